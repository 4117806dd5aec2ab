/*
 * Acts as two callbacks for the TV player, casting payload and extra to different types depending
 * on which callback fires. As a bandwidth listener, it marks P2P as connected on the first sample
 * and shows a speed figure when the estimate is high enough. As a Volley response listener, it
 * decrypts two JSON fields and compares one with a hex digest of the input string and the other
 * with the activity's license key. On any mismatch or error it finishes the player through
 * TvPlayerRunnable codes 8 to 10.
 */
package app.ui;

import android.util.Base64;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import live.onlyp.hypersonic.TVPlayerActivity;
import live.onlyp.mltppdp.R;

import org.json.JSONException;
import org.json.JSONObject;

public final class P2pCallback implements BandwidthMeter.EventListener, com.android.volley.Response.Listener {
    public final TVPlayerActivity activity;
    public final Object payload;
    public final Object extra;

    public P2pCallback(TVPlayerActivity activity, Object payload, Object extra) {
        this.activity = activity;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onBandwidthSample(int elapsedMs, long bytesTransferred, long bitrateEstimate) {
        TVPlayerActivity activity = this.activity;
        TextView textView = (TextView) this.payload;
        LinearLayout linearLayout = (LinearLayout) this.extra;
        // The text check makes this restyle happen once; later samples skip it. A visibility of 8
        // is View.GONE.
        if (!activity.p2pStatusText.getText().equals("P2P conectado")) {
            activity.p2pStatusText.setText("P2P conectado");
            activity.p2pStatusText.setTextColor(activity.getResources().getColor(R.color.pdnConnectedColor));
            activity.p2pProgressView.setVisibility(8);
            activity.p2pStatusText.setPadding(0, 40, 0, 0);
            activity.p2pStatusText.setTextSize(20.0f);
        }
        try {
            // Shown when the estimate exceeds 8,000,000, or exceeds 4,000,000 while the text is
            // still empty. For example, 5,000,000 updates it only the first time; after that, only
            // values above 8,000,000 do.
            if (bitrateEstimate > 8000000 || (bitrateEstimate > 4000000 && textView.getText().equals(""))) {
                linearLayout.setVisibility(0);
                textView.setText(String.format("", Long.valueOf(bitrateEstimate / 200000)));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final void onResponse(Object response) {
        TVPlayerActivity activity = this.activity;
        Cipher cipher = (Cipher) this.payload;
        String input = (String) this.extra;
        JSONObject json = (JSONObject) response;
        // Decrypts the server's hash and key and closes the player if either does not match
        try {
            byte[] decrypted = cipher.doFinal(Base64.decode(json.getString(""), 0));
            String decryptedHash = new String(decrypted);
            MessageDigest digest = MessageDigest.getInstance("");
            digest.update(input.getBytes(), 0, input.length());
            // A signum of 1 makes BigInteger treat the digest bytes as positive, and toString(16)
            // gives lowercase hex with no leading zeros.
            if (decryptedHash.equals(new BigInteger(1, digest.digest()).toString(16))) {
                byte[] decryptedKey = cipher.doFinal(Base64.decode(json.getString(""), 0));
                // A matching key returns without action, leaving the player open.
                if (activity.licenseKey.equals(new String(decryptedKey))) {
                    return;
                }
                activity.runOnUiThread(new TvPlayerRunnable(activity, 8));
                return;
            }
            activity.runOnUiThread(new TvPlayerRunnable(activity, 9));
        } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            activity.runOnUiThread(new TvPlayerRunnable(activity, 10));
        }
    }
}
