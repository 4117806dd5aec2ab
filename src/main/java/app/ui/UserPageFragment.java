/*
 * Builds the user page, showing the stored user name, expiry date and a backdrop image. The name
 * and date are read from private SharedPreferences in encrypted form and decrypted with a key from
 * KeyStoreManager, which is generated if none exists. The backdrop URL is read as plain text and
 * loaded with Picasso, with a bundled drawable as the fallback.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import crypto.KeyStoreManager;
import crypto.StringCrypto;

import javax.crypto.SecretKey;

import live.onlyp.mltppdp.R;

import strings.StringDecoder;

public class UserPageFragment extends androidx.fragment.app.Fragment {
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_user_page, viewGroup, false);
        int[] values = {};
        for (int i = 0; i < values.length; i++) {
            int value = values[i];
        }
        TextView usernameText = (TextView) inflate.findViewById(R.id.username);
        TextView expireDateText = (TextView) inflate.findViewById(R.id.expire_date);
        KeyStoreManager keyStore = new KeyStoreManager(inflate.getContext());
        // A newly generated key cannot decrypt values saved under an earlier key, so stored values
        // stay readable only while the same key persists.
        if (!keyStore.hasKey()) {
            keyStore.generateKey(StringDecoder.decode(new byte[]{}));
        }
        SecretKey secretKey = keyStore.getKey(StringDecoder.decode(new byte[]{}));
        StringCrypto stringCrypto = new StringCrypto();
        SharedPreferences sharedPreferences = inflate.getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        String encryptedUsername = sharedPreferences.getString(StringDecoder.decode(new byte[]{}), null);
        String encryptedExpireDate = sharedPreferences.getString(StringDecoder.decode(new byte[]{}), null);
        String backdropUrl = sharedPreferences.getString(StringDecoder.decode(new byte[]{}), null);
        ImageView backdropView = (ImageView) inflate.findViewById(R.id.userpage_backdrop);
        // Null, empty, "null" and "NULL" all count as no backdrop and show the bundled drawable
        // directly; any other string is loaded as an image URL.
        if (backdropUrl == null || backdropUrl.equals("") || backdropUrl.equals("null") || backdropUrl.equals("NULL")) {
            backdropView.setImageDrawable(requireContext().getDrawable(R.drawable.userpagebg));
        } else {
            com.squareup.picasso.RequestCreator request = Picasso.get().load(backdropUrl);
            // The same drawable is shown while the image loads and, through errorResId, if the
            // load fails.
            request.placeholder(R.drawable.userpagebg);
            request.errorResId = R.drawable.userpagebg;
            request.into(backdropView);
        }
        // Both values are decrypted only when both are present; if either is missing, both text
        // views keep whatever text the layout gave them.
        if (encryptedUsername != null && encryptedExpireDate != null) {
            String username = stringCrypto.decrypt(encryptedUsername, secretKey);
            String expireDate = stringCrypto.decrypt(encryptedExpireDate, secretKey);
            usernameText.setText(username);
            expireDateText.setText(expireDate);
        }
        return inflate;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
