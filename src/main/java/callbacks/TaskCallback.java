package callbacks;

import android.view.View;

import app.ui.AppStoreFragment;
import app.ui.AppViewHolder;
import app.ui.DownloadTask;
import listeners.AppItemClickListener;

import org.json.JSONException;

// Kind 6: click on an app row of the app store starts the download of that app's file.
public final class TaskCallback implements AppItemClickListener {
    public final int kind;
    public final AppStoreFragment fragment;

    public TaskCallback(int kind, AppStoreFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        AppStoreFragment appStoreFragment = this.fragment;
        int position = ((AppViewHolder) view.getTag()).getAdapterPosition();
        try {
            String url = appStoreFragment.apps.getJSONObject(position).getString("download_url");
            appStoreFragment.thread = new Thread(new DownloadTask(appStoreFragment, url, 1));
            appStoreFragment.thread.start();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
