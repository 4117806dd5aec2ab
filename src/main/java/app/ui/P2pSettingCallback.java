/*
 * Records in shared preferences whether peer-to-peer delivery is on for this client, based on a
 * JSON response's p2p field.
 */
package app.ui;

import android.content.SharedPreferences;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class P2pSettingCallback implements Listener, ErrorListener {
    public final SharedPreferences.Editor editor;

    public P2pSettingCallback(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onResponse(Object result) {
        SharedPreferences.Editor prefsEditor = this.editor;
        JSONObject response = (JSONObject)result;
        try {
            // Any nonzero number turns it on, so {"p2p":0} stores false and {"p2p":1} stores true.
            // A missing or non-numeric field lands in the catch, which stores true.
            boolean p2pEnabled = response.getInt("p2p") != 0;
            prefsEditor.putBoolean("p2pEnabledForClient", p2pEnabled);
            prefsEditor.apply();
        } catch (Exception e) {
            editor.putBoolean("p2pEnabledForClient", true);
            editor.apply();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // A failed request also stores true.
        SharedPreferences.Editor prefsEditor = this.editor;

        prefsEditor.putBoolean("p2pEnabledForClient", true);
        prefsEditor.apply();
    }
}
