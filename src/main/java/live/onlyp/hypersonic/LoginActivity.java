/*
 * Takes a username and password and, when neither is blank after trimming, posts them with a
 * random challenge to the URL built from StaticLoader.SCAL() and the app_key string. The answer
 * goes to VerificationResponseHandler along with the RSA decrypting cipher from licenceCipher().
 * The other screens also call licenceCipher() for their own server answers. The keystore key and
 * the preferences are prepared in onCreate, before the button can start a login.
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import java.security.KeyFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.json.JSONObject;

import app.ui.LoginUpdater;
import app.ui.VerificationResponseHandler;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import crypto.KeyStoreManager;
import crypto.StringCrypto;
import live.onlyp.mltppdp.R;
import strings.StringDecoder;

/** Sends the entered username and password to the backend and stores the account it confirms. */
public class LoginActivity extends Activity {
    public EditText inputField;
    public EditText passwordField;
    public View loginForm;
    public View loginButton;
    /**
     * preferences, crypto and key are set in onCreate; login() itself does not read them.
     */
    public SharedPreferences preferences;
    public StringCrypto crypto;
    public SecretKey key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        inputField = findViewById(R.id.inputField);
        passwordField = findViewById(R.id.passwordField);
        loginForm = findViewById(R.id.loginForm);
        loginButton = findViewById(R.id.loginButton);
        preferences = getSharedPreferences(StringDecoder.decode(new byte[]{}), 0);
        crypto = new StringCrypto();
        KeyStoreManager keyStore = new KeyStoreManager(getApplicationContext());
        // The key is generated only on the first run, so every screen that calls getKey gets the
        // same key for the stored values.
        if (!keyStore.hasKey()) {
            keyStore.generateKey(StringDecoder.decode(new byte[]{}));
        }
        key = keyStore.getKey(StringDecoder.decode(new byte[]{}));
        loginButton.setOnClickListener(v -> login());
    }

    /** RSA decryption (mode 2) with the app's private key, for the licence server's answers. */
    public static Cipher licenceCipher() throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        try {
            // Exceptions other than InvalidKeySpecException, such as a missing algorithm,
            // propagate to the callers, whose catch blocks take their error paths.
            cipher.init(2, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode("", 0))));
        } catch (InvalidKeySpecException e) {
        }
        return cipher;
    }

    private void login() {
        // Both inputs are trimmed, so a field of only spaces counts as empty and posts
        // LoginUpdater(0) without any request.
        String username = inputField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        if (username.isEmpty() || password.isEmpty()) {
            runOnUiThread(new LoginUpdater(this, 0));
            return;
        }
        // The form and button are hidden before the request is queued, so the same login cannot be
        // sent twice while one is pending.
        loginForm.setVisibility(View.GONE);
        loginButton.setVisibility(View.GONE);
        try {
            // The first eight characters of a UUID are hex digits. They are sent as cryptosecret1
            // and also given to the response handler.
            String challenge = UUID.randomUUID().toString().substring(0, 8);
            JSONObject body = new JSONObject();
            body.put("cryptosecret1", challenge);
            body.put("username", username);
            body.put("password", password);
            Cipher cipher = licenceCipher();
            String url = StaticLoader.SCAL() + getResources().getString(R.string.app_key);
            // Method 1 is POST. An HTTP or network error posts LoginUpdater(1), while a failure
            // building the request posts LoginUpdater(6).
            Volley.newRequestQueue(this).add(new JsonObjectRequest(1, url, body,
                    new VerificationResponseHandler(this, cipher, challenge, username, password, 0),
                    error -> runOnUiThread(new LoginUpdater(this, 1))));
        } catch (Exception e) {
            runOnUiThread(new LoginUpdater(this, 6));
        }
    }
}
