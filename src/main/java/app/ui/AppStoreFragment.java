/*
 * Shows a list of downloadable apps. When its view is created, the fragment makes sure
 * KeyStoreManager holds a key, reads an app-list address from private SharedPreferences and, if
 * one is stored, starts a DownloadTask on a new thread with that address. fetchAppList is a static
 * helper that turns such an address into a JSONArray by reading the whole response as UTF-8 text.
 * Of the view fields, only rootView and recyclerView are assigned in this class. The fragment also
 * asks for external storage permissions whenever write access is not yet granted.
 */
package app.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import strings.StringDecoder;
import crypto.KeyStoreManager;
import live.onlyp.mltppdp.R;
import permissions.PermissionHelper;

import org.json.JSONArray;
import org.json.JSONException;

public class AppStoreFragment extends Fragment {
    public View rootView;
    public Thread thread;
    /**
     * Starts null and is never assigned in this class, so any code that reads it must handle the
     * case where no list has arrived.
     */
    public JSONArray apps = null;
    public ProgressBar progressBar;
    public TextView statusText;
    public RecyclerView recyclerView;
    public AlertDialog progressDialog;
    /**
     * Built when the fragment is, with a reference back to this fragment, so the listener can
     * reach the fragment's fields.
     */
    public final AppDownloadClickListener appClickListener = new AppDownloadClickListener(this);
    /**
     * Read and write storage are requested together, with request code 1, but only the write
     * permission is checked before asking.
     */
    public static final String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Opens the URL, reads the body one character at a time into a StringBuilder and parses the
     * full text as a JSON array. A bad URL or a network failure surfaces as IOException, and text
     * that is not a top-level array surfaces as JSONException. The try-with-resources block closes
     * the stream on both the normal and the failing path.
     */
    public static JSONArray fetchAppList(final String link) throws IOException, JSONException {
        final URL url = new URL(link);
        try (InputStream inputStream = url.openStream()) {
            final BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            StringBuilder jsonData = new StringBuilder();
            int read;
            while ((read = reader.read()) != -1) {
                jsonData.append((char) read);
            }

            // Parse JSON from the collected response
            final String data = jsonData.toString();
            return new JSONArray(data);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_appstore, container, false);

        recyclerView = rootView.findViewById(R.id.appList);

        // A key is generated only when none exists yet, so on later runs getKey finds the key made
        // on the first run.
        final KeyStoreManager dataAlert = new KeyStoreManager(rootView.getContext());
        if (!dataAlert.hasKey()) {
            dataAlert.generateKey(StringDecoder.decode(new byte[]{}));
        }
        dataAlert.getKey(StringDecoder.decode(new byte[]{}));

        final SharedPreferences prefs = rootView.getContext().getSharedPreferences(
                StringDecoder.decode(new byte[]{}), Context.MODE_PRIVATE);
        // A null result means no address is stored; in that case no download starts and the list
        // is left empty.
        final String appListUrl = prefs.getString(StringDecoder.decode(new byte[]{}), null);
        if (appListUrl != null) {
            // The download gets its own thread so that onCreateView returns without waiting; this
            // Thread lives only in the local variable and is not stored in the thread field.
            final Thread thread = new Thread(new DownloadTask(this, appListUrl, 0));
            thread.start();
        }

        // The context is null when the fragment has no host, that is, when it is not attached to
        // an activity.
        final FragmentActivity context = mHost == null ? null : (FragmentActivity) mHost.mActivity;
        if (PermissionHelper.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // We don't have storage permissions so request them
            PermissionHelper.requestPermissions(context, storagePermissions, 1);
        }

        return rootView;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
