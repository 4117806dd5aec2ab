package app.ui;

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
        TextView textView = (TextView) inflate.findViewById(R.id.username);
        TextView textView2 = (TextView) inflate.findViewById(R.id.expire_date);
        KeyStoreManager keyStore = new KeyStoreManager(inflate.getContext());
        if (!keyStore.hasKey()) {
            keyStore.generateKey(StringDecoder.decode(new byte[]{}));
        }
        SecretKey secretKey = keyStore.getKey(StringDecoder.decode(new byte[]{}));
        StringCrypto stringCrypto = new StringCrypto();
        SharedPreferences sharedPreferences = inflate.getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}), 0);
        String string = sharedPreferences.getString(StringDecoder.decode(new byte[]{}), null);
        String string2 = sharedPreferences.getString(StringDecoder.decode(new byte[]{}), null);
        String string3 = sharedPreferences.getString(StringDecoder.decode(new byte[]{}), null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.userpage_backdrop);
        if (string3 == null || string3.equals("") || string3.equals("null") || string3.equals("NULL")) {
            imageView.setImageDrawable(requireContext().getDrawable(R.drawable.userpagebg));
        } else {
            com.squareup.picasso.RequestCreator e = Picasso.get().load(string3);
            e.placeholder(R.drawable.userpagebg);
            e.errorResId = R.drawable.userpagebg;
            e.into(imageView);
        }
        if (string != null && string2 != null) {
            String decrypt = stringCrypto.decrypt(string, secretKey);
            String decrypt2 = stringCrypto.decrypt(string2, secretKey);
            textView.setText(decrypt);
            textView2.setText(decrypt2);
        }
        return inflate;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
