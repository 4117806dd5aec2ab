package app.ui;

import android.view.View;

import live.onlyp.hypersonic.TVPlayerActivity;

import org.json.JSONObject;

import c2.q_2;
import c2.r_2;
import c2.t;

/** Loads the promo image/message. */
public final class PromoLoader implements q_2, r_2 {
    public final TVPlayerActivity activity;

    @Override
    public final void a(Object obj) {
        TVPlayerActivity tVPlayerActivity = this.activity;
        JSONObject jSONObject = (JSONObject) obj;
        try {
            String string = jSONObject.getString("promotionalImage");
            if (!string.equals("")) {
                l5.a0_2.d().e(string).a(tVPlayerActivity.promoImage);
                tVPlayerActivity.promoImage.setVisibility(View.VISIBLE);
            } else {
                tVPlayerActivity.promoImage.setVisibility(View.GONE);
            }
            tVPlayerActivity.homeMessageButton.setOnClickListener(new ClickHandler(1, tVPlayerActivity, jSONObject.getString("homeMessage")));
        } catch (Exception unused) {
        }
    }

    public PromoLoader(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(t error) {
        TVPlayerActivity tVPlayerActivity = this.activity;
        tVPlayerActivity.runOnUiThread(new TvPlayerRunnable(tVPlayerActivity, 11));
    }
}
