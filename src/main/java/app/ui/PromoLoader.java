/*
 * Serves as both Volley listener and error listener for the promo request. A response updates the
 * promo image and the home-message button, and an error posts a TvPlayerRunnable with mode 11 to
 * the UI thread.
 */
package app.ui;

import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import live.onlyp.hypersonic.TVPlayerActivity;

import org.json.JSONObject;

/** Loads the promo image/message. */
public final class PromoLoader implements ErrorListener, Listener {
    public final TVPlayerActivity activity;

    @Override
    public final void onResponse(Object result) {
        TVPlayerActivity activity = this.activity;
        JSONObject response = (JSONObject) result;
        try {
            String promoImageUrl = response.getString("promotionalImage");
            // When promotionalImage is empty the view is hidden; otherwise Picasso loads the URL
            // and the view is shown.
            if (!promoImageUrl.equals("")) {
                com.squareup.picasso.Picasso.get().load(promoImageUrl).into(activity.promoImage);
                activity.promoImage.setVisibility(View.VISIBLE);
            } else {
                activity.promoImage.setVisibility(View.GONE);
            }
            // A missing homeMessage throws before the listener is set, after the image step has
            // already run; the catch below swallows such JSON errors.
            activity.homeMessageButton.setOnClickListener(new ClickHandler(1, activity, response.getString("homeMessage")));
        } catch (Exception ignored) {
        }
    }

    public PromoLoader(TVPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        TVPlayerActivity activity = this.activity;
        activity.runOnUiThread(new TvPlayerRunnable(activity, 11));
    }
}
