/*
 * Timer task that, when it runs, asks its synthesizer to check progress, passing its afterHttp
 * flag and true.
 */
package com.alravo.core.p2p;

import java.util.TimerTask;

/**
 * Synthesizer deadline: re-checks its progress when the timer fires.
 */
public final class TimeoutTask extends TimerTask {
    public final Synthesizer synthesizer;
    public final boolean afterHttp;

    public TimeoutTask(Synthesizer synthesizer, boolean afterHttp) {
        this.synthesizer = synthesizer;
        this.afterHttp = afterHttp;
    }

    @Override
    public void run() {
        // This runs on the Timer's own thread, not on the thread that scheduled the task.
        synthesizer.checkProgress(afterHttp, true);
    }
}
