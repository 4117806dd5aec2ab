/*
 * Checks a login server's JSON response and routes the user accordingly. onResponse decrypts a
 * password field with the given Cipher and compares it with a hex digest of passwordHash. It then
 * decrypts a credentials field and compares it with the username stored encrypted in prefs. If
 * both match, it formats the expiry timestamp and, by auth type, does one of three things: saves
 * the encrypted expiry and opens MainActivity, opens LoginActivity, or reports an error. Failures
 * post a LoadingTask with a distinct code to the UI thread, and the cipher must already be
 * initialised for decryption.
 */
package app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;

import live.onlyp.hypersonic.LoadingActivity;
import live.onlyp.hypersonic.LoginActivity;
import live.onlyp.hypersonic.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import crypto.StringCrypto;
import com.android.volley.Response.Listener;
import strings.StringDecoder;

public final class LoginResponseHandler implements Listener {

    public final LoadingActivity activity;
    public final Cipher cipher;
    public final String passwordHash;
    public final SharedPreferences prefs;
    public final StringCrypto crypto;
    public final SecretKey key;
    public final SharedPreferences.Editor editor;

    public LoginResponseHandler(LoadingActivity activity, Cipher cipher, String passwordHash, SharedPreferences prefs, StringCrypto crypto, SecretKey key, SharedPreferences.Editor editor) {
        this.activity = activity;
        this.cipher = cipher;
        this.passwordHash = passwordHash;
        this.prefs = prefs;
        this.crypto = crypto;
        this.key = key;
        this.editor = editor;
    }

    @Override
    public final void onResponse(Object result) {
        LoadingActivity activity = this.activity;
        Cipher cipher = this.cipher;
        String passwordHash = this.passwordHash;
        SharedPreferences prefs = this.prefs;
        StringCrypto crypto = this.crypto;
        SecretKey key = this.key;
        SharedPreferences.Editor editor = this.editor;
        JSONObject response = (JSONObject) result;

        try {
            byte[] passwordEncrypted = Base64.decode(response.getString(StringDecoder.decode(new byte[]{})), Base64.DEFAULT);
            byte[] passwordDecrypted = cipher.doFinal(passwordEncrypted);
            String passHashEnc = new String(passwordDecrypted);

            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}));
            md.update(passwordHash.getBytes(), 0, passwordHash.length());
            // Signum 1 makes the digest a positive number, and toString(16) drops leading zeros. A
            // digest starting with byte 0x0A therefore yields text starting with "a", and the
            // server's value must be formatted the same way to match.
            String passHash = new BigInteger(1, md.digest()).toString(16);
            if (!passHashEnc.equals(passHash)) {
                activity.runOnUiThread(new LoadingTask(activity, 12));
                return;
            }

            byte[] credentialsEncrypted = Base64.decode(response.getString(StringDecoder.decode(new byte[]{})), Base64.DEFAULT);
            byte[] credentialsDecrypted = cipher.doFinal(credentialsEncrypted);
            String credentialsEnc = new String(credentialsDecrypted);

            // A missing stored username posts code 11 before any username decryption is attempted.
            String username = prefs.getString(StringDecoder.decode(new byte[]{}), null);
            if (username == null) {
                activity.runOnUiThread(new LoadingTask(activity, 11));
                return;
            }

            String usernameDecrypted = crypto.decrypt(username, key);
            String credentials = usernameDecrypted;
            // A mismatch between the decrypted stored username and the decrypted credentials field
            // posts code 8 and stops.
            if (!credentials.equals(credentialsEnc)) {
                activity.runOnUiThread(new LoadingTask(activity, 8));
                return;
            }

            String authType = response.getString(StringDecoder.decode(new byte[]{}));
            String exp = response.getString(StringDecoder.decode(new byte[]{}));
            long unixTime = 0;
            try {
                // The field is read as seconds and multiplied by 1000 to give milliseconds for
                // Date; for example, 60 becomes 60000.
                unixTime = Long.parseLong(response.getString(StringDecoder.decode(new byte[]{}))) * 1000;
                SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}));
                exp = sdf.format(new Date(unixTime));
            } catch (Exception e) {
                // A non-numeric timestamp posts code 9, but processing continues and exp keeps the
                // raw string read just above.
                activity.runOnUiThread(new LoadingTask(activity, 9));
            }

            // An empty auth type is the success path: the loading thread is stopped first, and the
            // formatted expiry is stored encrypted with an asynchronous apply. MainActivity then
            // opens with the profile selector requested, and this activity finishes.
            if (authType.equals("")) {
                activity.loadingThread.interrupt();
                editor.putString(StringDecoder.decode(new byte[]{}), crypto.encrypt(exp, key));
                editor.apply();

                Intent intent = new Intent(activity, MainActivity.class);
                intent.putExtra("open_profile_selector", true);
                activity.startActivity(intent);
                activity.finish();
            } else if (authType.equals("incorrect")) {
                // The value "incorrect" opens LoginActivity without finishing this activity.
                activity.startActivity(new Intent(activity, LoginActivity.class));
            } else {
                activity.runOnUiThread(new LoadingTask(activity, 10));
            }
        } catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            // Missing JSON fields, a padding or block-size failure during decryption, and an
            // unavailable digest algorithm all end in code 13.
            activity.runOnUiThread(new LoadingTask(activity, 13));
        }
    }
}
