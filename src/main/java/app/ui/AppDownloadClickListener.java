/*
 * One listener per app store screen. It maps the clicked row to its entry in the fragment's apps
 * JSON array and starts a background download of that entry's download_url.
 */
package app.ui;

import android.view.View;

import org.json.JSONException;

// Click on an app row of the app store starts the download of that app's file.
public final class AppDownloadClickListener implements AppItemClickListener {
    public final AppStoreFragment fragment;

    public AppDownloadClickListener(AppStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppStoreFragment appStoreFragment = this.fragment;
        // The row's tag is its view holder, and its adapter position is the index into apps.
        int position = ((AppViewHolder) view.getTag()).getAdapterPosition();
        try {
            String url = appStoreFragment.apps.getJSONObject(position).getString("download_url");
            // The thread is kept on the fragment so the download can be reached later, for example
            // when the download is cancelled.
            appStoreFragment.thread = new Thread(new DownloadTask(appStoreFragment, url, 1));
            appStoreFragment.thread.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
