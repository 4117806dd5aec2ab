/*
 * Shows the account screen. It inflates the layout and fills the version text from a string built
 * in place and passed through StaticLoader.SCAVV. It then decrypts two stored values, using a key
 * from KeyStoreManager, into the username and expiry views. The logout button gets a ClickHandler
 * in mode 0 that holds this fragment and the same preferences object.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import javax.crypto.SecretKey;

import live.onlyp.hypersonic.StaticLoader;
import live.onlyp.mltppdp.R;

import crypto.KeyStoreManager;
import crypto.StringCrypto;

public class AccountInfoFragment extends Fragment {
    public View view;

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Kept in a field because ClickHandler reads this view for its context when logging out.
        this.view = layoutInflater.inflate(R.layout.fragment_accountinfo, viewGroup, false);
        TextView usernameText = (TextView) this.view.findViewById(R.id.username);
        TextView expireDateText = (TextView) this.view.findViewById(R.id.expire_date);
        TextView appVersionText = (TextView) this.view.findViewById(R.id.app_version);
        StringBuilder sb = new StringBuilder();
        int[] codes = {};
        for (int i = 0; i < codes.length; i++) {
            int code = codes[i];
            // The low 16 bits of each code have their two bytes swapped to form one char; for
            // example, 0x1234 becomes 0x3412.
            sb.append((char) ((((code & 65535) << 8) | ((code & 65535) >> 8)) & 65535));
        }
        appVersionText.setText(StaticLoader.SCAVV(sb.toString()));
        KeyStoreManager keyStore = new KeyStoreManager(this.view.getContext());
        // A key is generated only when hasKey reports none, so the getKey call below has one to
        // return.
        if (!keyStore.hasKey()) {
            keyStore.generateKey(strings.StringDecoder.decode(new byte[]{}));
        }
        SecretKey key = keyStore.getKey(strings.StringDecoder.decode(new byte[]{}));
        StringCrypto crypto = new StringCrypto();
        SharedPreferences sharedPreferences = this.view.getContext().getSharedPreferences(strings.StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String encryptedUsername = sharedPreferences.getString(strings.StringDecoder.decode(new byte[]{}), null);
        String encryptedExpireDate = sharedPreferences.getString(strings.StringDecoder.decode(new byte[]{}), null);
        // Both values must be present; if either is missing, nothing is decrypted and both views
        // keep their layout text.
        if (encryptedUsername != null && encryptedExpireDate != null) {
            String username = crypto.decrypt(encryptedUsername, key);
            String expireDate = crypto.decrypt(encryptedExpireDate, key);
            usernameText.setText(username);
            expireDateText.setText(expireDate);
        }
        ((Button) this.view.findViewById(R.id.logoutButton)).setOnClickListener(new ClickHandler(0, this, sharedPreferences));
        return this.view;
    }
}
