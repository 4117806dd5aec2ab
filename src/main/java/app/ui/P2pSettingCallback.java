package app.ui;

import android.content.SharedPreferences;

import org.json.JSONObject;

import c2.q_2;
import c2.r_2;
import c2.t;

/**
 * Stores whether P2P is on for this client, using the server reply or an error.
 */
public final class P2pSettingCallback implements r_2, q_2 {
    public final SharedPreferences.Editor editor;

    public P2pSettingCallback(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void a(Object result) {
        SharedPreferences.Editor prefsEditor = this.editor;
        JSONObject response = (JSONObject)result;
        try {
            // Any nonzero "p2p" value enables P2P.
            boolean p2pEnabled = response.getInt("p2p") != 0;
            prefsEditor.putBoolean("p2pEnabledForClient", p2pEnabled);
            prefsEditor.apply();
        } catch (Exception e) {
            // A missing or malformed field falls back to enabled.
            editor.putBoolean("p2pEnabledForClient", true);
            editor.apply();
        }
    }

    @Override
    public final void d(t error) {
        SharedPreferences.Editor prefsEditor = this.editor;

        // A request error also leaves P2P enabled.
        prefsEditor.putBoolean("p2pEnabledForClient", true);
        prefsEditor.apply();
    }
}
