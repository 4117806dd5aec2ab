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
    public final void a(Object result) {
        TVPlayerActivity activity = this.activity;
        JSONObject response = (JSONObject) result;
        try {
            String promoImageUrl = response.getString("promotionalImage");
            if (!promoImageUrl.equals("")) {
                l5.a0_2.d().e(promoImageUrl).a(activity.promoImage);
                activity.promoImage.setVisibility(View.VISIBLE);
            } else {
                activity.promoImage.setVisibility(View.GONE);
            }
            activity.homeMessageButton.setOnClickListener(new ClickHandler(1, activity, response.getString("homeMessage")));
        } catch (Exception ignored) {
        }
    }

    public PromoLoader(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void d(t error) {
        TVPlayerActivity activity = this.activity;
        activity.runOnUiThread(new TvPlayerRunnable(activity, 11));
    }
}
