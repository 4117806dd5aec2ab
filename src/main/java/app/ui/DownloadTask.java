/*
 * Does background work for AppStoreFragment: either loading the app list or streaming a file to
 * external storage. Type 0 fetches the list, wraps it in an adapter and hands that adapter to the
 * UI thread through DispatchRunnable. Any other type opens an HTTP connection and replaces the
 * target file. It posts a start notice (UiDispatchRunnable 23) and then ProgressTask updates while
 * it copies. Views are touched only from the posted runnables, never from this thread directly.
 */
package app.ui;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;

import app.dispatch.DispatchRunnable;
import app.dispatch.UiDispatchRunnable;
import app.tasks.ProgressTask;
import strings.StringDecoder;

public final class DownloadTask implements Runnable {

    public final int taskType;
    public final String url;
    public final AppStoreFragment fragment;

    public DownloadTask(AppStoreFragment fragment, String url, int taskType) {
        this.taskType = taskType;
        this.url = url;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String url = this.url;
        AppStoreFragment appStoreFragment = this.fragment;
        switch (this.taskType) {
            case 0:
                try {
                    // On IOException or JSONException the error is only printed, and apps keeps
                    // its previous value; the adapter below is still built from that value.
                    appStoreFragment.apps = AppStoreFragment.fetchAppList(url);
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
                SeriesEpisodeAdapter appAdapter = new SeriesEpisodeAdapter(appStoreFragment.apps, appStoreFragment.appClickListener);
                appStoreFragment.requireActivity().runOnUiThread(new DispatchRunnable(17, appStoreFragment, appAdapter));
                System.out.println(appStoreFragment.apps);
                return;
            default:
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(StringDecoder.decode(new byte[]{}));
                    connection.setDoOutput(true);
                    connection.connect();
                    File dir = new File(Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}));
                    // mkdirs also creates missing parent directories. Its result is not checked,
                    // so a failure shows up later as an IOException when the FileOutputStream is
                    // opened.
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File file = new File(dir, StringDecoder.decode(new byte[]{}));
                    if (file.exists()) {
                        file.delete();
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    InputStream is = connection.getInputStream();
                    // getContentLength returns -1 when the server sends no length; total then
                    // never equals it, and progress is reported only on the 300-chunk cadence.
                    int length = connection.getContentLength();
                    byte[] data = new byte[1024];
                    appStoreFragment.requireActivity().runOnUiThread(new UiDispatchRunnable(23, appStoreFragment));
                    int total = 0;
                    int sinceUpdate = 0;
                    while (true) {
                        int count = is.read(data);
                        // read returns -1 at the end of the stream; a result of 0 also ends the
                        // loop here.
                        if (count <= 0) {
                            break;
                        }
                        fos.write(data, 0, count);
                        total += count;
                        // Report progress every 300 chunks and once the download is complete
                        if (sinceUpdate == 300 || total == length) {
                            // sinceUpdate is checked before it is incremented, so reports fire
                            // after chunks 301, 601, 901 and so on. Each chunk holds at most 1024
                            // bytes.
                            appStoreFragment.requireActivity().runOnUiThread(new ProgressTask(appStoreFragment, total, length, 2));
                            sinceUpdate = 0;
                        }
                        sinceUpdate++;
                    }
                    fos.close();
                    return;
                } catch (IOException e2) {
                    e2.printStackTrace();
                    return;
                }
        }
    }
}
