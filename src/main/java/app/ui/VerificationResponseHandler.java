/*
 * A Volley response listener that checks a server's answer to a challenge and then acts on it. The
 * response carries an encrypted, Base64-encoded reply, which is decrypted with the supplied Cipher
 * and compared with the hex digest of the challenge string; only when they match is a second
 * encrypted field decrypted and compared with a token stored in preferences. Kind 0 handles a
 * login on LoginActivity, where prefs and crypto carry the username and password. Other kinds
 * treat the activity as MainActivity and those two fields as SharedPreferences and StringCrypto,
 * and both paths report outcomes by posting runnables to the UI thread.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import strings.StringDecoder;
import crypto.StringCrypto;
import live.onlyp.hypersonic.LoginActivity;
import live.onlyp.hypersonic.MainActivity;
import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerificationResponseHandler implements Listener {
    public final int kind;
    public final Cipher cipher;
    public final Activity activity;
    public final String challenge;
    /**
     * Holds SharedPreferences for the verification kinds but the username String for kind 0; the
     * casts below only succeed if the value matches the kind passed to the constructor.
     */
    public final Object prefs;
    /**
     * Holds StringCrypto for the verification kinds but the password String for kind 0.
     */
    public final Object crypto;

    public VerificationResponseHandler(final Activity activity, final Cipher cipher, final String challenge, final Object prefs, final Object crypto, final int kind) {
        this.kind = kind;
        this.activity = activity;
        this.cipher = cipher;
        this.challenge = challenge;
        this.prefs = prefs;
        this.crypto = crypto;
    }

    /**
     * The verification path for MainActivity. When the digest matches, it shows the server's home
     * message and compares the stored token with the decrypted one and with the server address. It
     * posts MainActivityRunnable action 6, 7 or 8 for each mismatch it finds, action 9 when no
     * token is stored, and action 10 when the digest does not match.
     */
    private void handleVerification(final Object responseObj) {
        final MainActivity activity = (MainActivity) this.activity;
        final Cipher cipher = this.cipher;
        final String challenge = this.challenge;
        final SharedPreferences prefs = (SharedPreferences) this.prefs;
        final StringCrypto crypto = (StringCrypto) this.crypto;
        final JSONObject response = (JSONObject) responseObj;
        try {
            final byte[] decryptedChallengeResponse = cipher.doFinal(Base64.decode(response.getString(""), Base64.DEFAULT));
            final String challengeResponse = new String(decryptedChallengeResponse);
            final MessageDigest messageDigest = MessageDigest.getInstance("");
            messageDigest.update(challenge.getBytes(), 0, challenge.length());
            // The digest becomes an unsigned BigInteger printed in base 16, which drops leading
            // zeros; a digest whose first byte is 0x0a, for example, gives a string beginning with
            // a rather than 0a, so the decrypted reply must be formatted the same way for equals
            // to succeed.
            final String hashCode = new BigInteger(1, messageDigest.digest()).toString(16);
            if (challengeResponse.equals(hashCode)) {
                final byte[] decryptedOnlyToken = cipher.doFinal(Base64.decode(response.getString(""), Base64.DEFAULT));
                activity.homeMessageView.setText(response.getString("homeMessage"));
                activity.homeMessageView.setSelected(true);
                final String onlyToken = prefs.getString("", null);
                if (onlyToken != null) {
                    final String existingTokenPlain = crypto.decrypt(onlyToken, activity.key);
                    if (!existingTokenPlain.equals(new String(decryptedOnlyToken))) {
                        // The three checks are independent, so one response can post more than one
                        // action.
                        activity.runOnUiThread(new MainActivityRunnable(activity, 6));
                    }
                    if (!existingTokenPlain.equals(activity.serverUrl)) {
                        activity.runOnUiThread(new MainActivityRunnable(activity, 7));
                    }
                    if (!activity.serverUrl.equals(activity.apiClient.getBaseURL())) {
                        activity.runOnUiThread(new MainActivityRunnable(activity, 8));
                    }
                }
                else {
                    activity.runOnUiThread(new MainActivityRunnable(activity, 9));
                }
            }
            else {
                activity.runOnUiThread(new MainActivityRunnable(activity, 10));
            }
        }
        catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
            // Any parse, padding, block-size or algorithm failure ends the whole process with
            // status 1 instead of reporting an error.
            System.exit(1);
        }
    }

    @Override
    public final void onResponse(final Object responseObj) {
        // Kind 0 runs the login check inline; any other value hands the response to
        // handleVerification.
        switch (kind) {
            case 0:
                final LoginActivity activity = (LoginActivity) this.activity;
                final Cipher cipher = this.cipher;
                final String challenge = this.challenge;
                final String username = (String) this.prefs;
                final String password = (String) this.crypto;
                final JSONObject response = (JSONObject) responseObj;
                try {
                    final byte[] decodedChallengeResponse = cipher.doFinal(Base64.decode(response.getString(StringDecoder.decode(new byte[]{})), Base64.DEFAULT));
                    final String challengeResponse = new String(decodedChallengeResponse);
                    final MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}));
                    messageDigest.update(challenge.getBytes(), 0, challenge.length());
                    final String hashCode = new BigInteger(1, messageDigest.digest()).toString(16);
                    // As in handleVerification, the second encrypted field is read only when the
                    // decrypted reply matches the challenge digest.
                    if (challengeResponse.equals(hashCode)) {
                        final byte[] decryptedResponseData = cipher.doFinal(Base64.decode(response.getString(StringDecoder.decode(new byte[]{})), Base64.DEFAULT));
                        final String onlyToken = activity.preferences.getString(StringDecoder.decode(new byte[]{}), null);
                        // With no stored token, the login is refused with action 4 before the
                        // status field is read.
                        if (onlyToken != null) {
                            final String existingTokenPlain = activity.crypto.decrypt(onlyToken, activity.key);
                            if (!existingTokenPlain.equals(new String(decryptedResponseData))) {
                                // A token mismatch posts an action that finishes the login
                                // activity, but the code below still runs, reads the status and
                                // may save the credentials.
                                activity.runOnUiThread(new LoginUpdater(activity, 2));
                            }
                            final String httpStatusCode = response.getString(StringDecoder.decode(new byte[]{}));
                            final String userData = response.getString(StringDecoder.decode(new byte[]{}));
                            // In the accepted-status branch, the username, password and user data
                            // are each encrypted with the activity key and saved; MainActivity
                            // then starts with the profile selector open and the login screen
                            // closes. A status of incorrect posts action 3, and any other status
                            // posts nothing.
                            if (httpStatusCode.equals("")) {
                                final SharedPreferences.Editor editor = activity.preferences.edit();
                                editor.putString(StringDecoder.decode(new byte[]{}), activity.crypto.encrypt(username, activity.key));
                                editor.putString(StringDecoder.decode(new byte[]{}), activity.crypto.encrypt(password, activity.key));
                                editor.putString(StringDecoder.decode(new byte[]{}), activity.crypto.encrypt(userData, activity.key));
                                editor.apply();
                                final Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("open_profile_selector", true);
                                // The saved values are applied before the new activity starts, so
                                // MainActivity can read them from the in-memory preferences.
                                activity.startActivity(intent);
                                activity.finish();
                            } else if (httpStatusCode.equals("incorrect")) {
                                activity.runOnUiThread(new LoginUpdater(activity, 3));
                            }
                        }
                        else {
                            activity.runOnUiThread(new LoginUpdater(activity, 4));
                        }
                    }
                    else {
                        activity.runOnUiThread(new LoginUpdater(activity, 5));
                    }
                }
                catch (JSONException | BadPaddingException | IllegalBlockSizeException | NoSuchAlgorithmException e) {
                    // Unlike the verification path, a failure here only shows a message through
                    // action 6 and leaves the app running.
                    activity.runOnUiThread(new LoginUpdater(activity, 6));
                }

                break;
            default:
                handleVerification (responseObj);

                break;
        }
    }
}
