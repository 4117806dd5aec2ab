/*
 * Runs the launcher check: it shows a progress state, starts a LoadingTask on its own thread, and
 * posts the stored username, decrypted with the keystore key, to the backend along with a random
 * challenge. The answer goes to LoginResponseHandler together with the RSA cipher, the challenge,
 * the preferences, the crypto helper and the key. A network error goes to LoadingResultCallback. A
 * failure while building the request posts LoadingTask(13) on the UI thread instead. The retry
 * button opens a dialog that repeats the status text, and its positive button runs
 * DialogAction(this, 0).
 */
package live.onlyp.hypersonic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;

import org.json.JSONObject;

import app.ui.DialogAction;
import app.ui.LoadingResultCallback;
import app.ui.LoadingTask;
import app.ui.LoginResponseHandler;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import crypto.KeyStoreManager;
import crypto.StringCrypto;
import live.onlyp.mltppdp.R;
import strings.StringDecoder;

/** Launcher: checks the stored account with the backend, then opens the home or the login screen. */
public class LoadingActivity extends Activity {
    public TextView statusText;
    public ProgressBar progressBar;
    public View errorView;
    public Button retryButton;
    public Thread loadingThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        statusText = findViewById(R.id.statusText);
        progressBar = findViewById(R.id.progressBar);
        errorView = findViewById(R.id.errorView);
        retryButton = findViewById(R.id.retryButton);
        // The dialog message is read when the button is clicked, so it repeats whatever the
        // loading tasks last put in statusText.
        retryButton.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(statusText.getText())
                .setPositiveButton(R.string.retry, new DialogAction(this, 0))
                .show());
        startLoading();
    }

    public void startLoading() {
        // Resets the screen to its loading state at the start of every attempt, so a retry begins
        // from the same view.
        progressBar.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        runOnUiThread(new LoadingTask(this, 0));
        // The thread is kept in a field, and its task runs alongside the request built below.
        loadingThread = new Thread(new LoadingTask(this, 3));
        loadingThread.start();
        try {
            KeyStoreManager keyStore = new KeyStoreManager(getApplicationContext());
            // The key is generated only on the first run. Later runs reuse it, and it must be the
            // same key that encrypted the saved username, or decrypt below cannot recover it.
            if (!keyStore.hasKey()) {
                keyStore.generateKey(StringDecoder.decode(new byte[]{}));
            }
            SecretKey key = keyStore.getKey(StringDecoder.decode(new byte[]{}));
            StringCrypto crypto = new StringCrypto();
            SharedPreferences prefs = getSharedPreferences(StringDecoder.decode(new byte[]{}), 0);
            String username = prefs.getString(StringDecoder.decode(new byte[]{}), null);
            // The first eight characters of a UUID string are always hex digits, because its first
            // dash comes at index 8. The same value is sent as cryptosecret1 and handed to the
            // response handler.
            String challenge = UUID.randomUUID().toString().substring(0, 8);
            JSONObject body = new JSONObject();
            body.put("cryptosecret1", challenge);
            // With no stored username, an empty string is sent rather than leaving the field out.
            body.put("username", username == null ? "" : crypto.decrypt(username, key));
            Cipher cipher = LoginActivity.licenceCipher();
            String url = StaticLoader.SCAA() + getResources().getString(R.string.app_key);
            // Method 1 is Volley's POST.
            Volley.newRequestQueue(this).add(new JsonObjectRequest(1, url, body,
                    new LoginResponseHandler(this, cipher, challenge, prefs, crypto, key, prefs.edit()),
                    new LoadingResultCallback(this, 1)));
        } catch (Exception e) {
            // Any exception from key, preference, JSON or request setup lands here, and no request
            // is sent.
            runOnUiThread(new LoadingTask(this, 13));
        }
    }
}
