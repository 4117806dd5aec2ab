package androidx.activity;

import app.ui.PlayerTimerTask;
import app.ui.TvPlayerTask2;

/** Merged UI-thread runnable; kinds 26-28 are the live-TV timer ticks (PlayerTimerTask). */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 26:
                new TvPlayerTask2(((PlayerTimerTask) this.target).activity, 0).run();
                return;
            case 27:
                new TvPlayerTask2(((PlayerTimerTask) this.target).activity, 1).run();
                return;
            case 28:
                new Thread(new TvPlayerTask2(((PlayerTimerTask) this.target).activity, 7)).start();
                return;
        }
    }
}
