package app.ui;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import live.onlyp.hypersonic.TVPlayerActivity;

import org.json.JSONObject;

/** Loads the promo image/message. */
public final class PromoLoader implements ErrorListener, Listener {
    public final TVPlayerActivity activity;

    @Override
    public final void onResponse(Object obj) {
        TVPlayerActivity tVPlayerActivity = this.activity;
        JSONObject jSONObject = (JSONObject) obj;
        try {
            String string = jSONObject.getString("promotionalImage");
            if (!string.equals("")) {
                com.squareup.picasso.Picasso.get().load(string).into(tVPlayerActivity.promoImage);
                tVPlayerActivity.promoImage.setVisibility(0);
            } else {
                tVPlayerActivity.promoImage.setVisibility(8);
            }
            tVPlayerActivity.homeMessageButton.setOnClickListener(new ClickHandler(1, tVPlayerActivity, jSONObject.getString("homeMessage")));
        } catch (Exception unused) {
        }
    }

    public PromoLoader(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        TVPlayerActivity tVPlayerActivity = this.activity;
        tVPlayerActivity.runOnUiThread(new TvPlayerTask2(tVPlayerActivity, 11));
    }
}
