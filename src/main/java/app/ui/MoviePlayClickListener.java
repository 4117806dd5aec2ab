/*
 * Starts a movie when its play control is pressed, first making sure the database has a record of
 * this movie for the current profile. With useExternalPlayer set, it decrypts saved server
 * credentials with a key from KeyStoreManager, builds a stream URL from them and hands it to any
 * app that can view it. Otherwise it launches ExoPlayerActivity with the movie's details. It shows
 * a resume dialog only when a record already existed with a nonzero position; DialogActionListener
 * or IntentDialogListener then handles the prepared intent.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import crypto.KeyStoreManager;
import crypto.StringCrypto;

import javax.crypto.SecretKey;

import live.onlyp.hypersonic.ExoPlayerActivity;
import live.onlyp.hypersonic.MovieActivity;
import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.WatchedMovie;

import strings.StringDecoder;

public final class MoviePlayClickListener implements View.OnClickListener {
    public final MovieActivity activity;
    public final boolean useExternalPlayer;
    public final SharedPreferences prefs;

    public MoviePlayClickListener(MovieActivity activity, boolean useExternalPlayer, SharedPreferences prefs, boolean z) {
        this.activity = activity;
        this.useExternalPlayer = useExternalPlayer;
        this.prefs = prefs;
    }

    @Override
    public final void onClick(View v) {
        MovieActivity activity = this.activity;
        boolean useExternalPlayer = this.useExternalPlayer;
        SharedPreferences prefs = this.prefs;

        // Check da memória do filme...
        boolean videoJaAssistido = true;
        // A null result means this profile has no record for the movie yet; videoJaAssistido stays
        // true only when a record was found.
        final WatchedMovie filmeLocal = DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().watchedMovieDao().getOne(activity.movie.getStreamId(), activity.profile);
        if (filmeLocal == null) {
            videoJaAssistido = false;
            // The new record is marked watched with the current time and no position, and any
            // insert failure is swallowed, so playback goes ahead either way.
            try {
                WatchedMovie newEntry = new WatchedMovie();
                newEntry.setMovieId(activity.movie.getStreamId());
                newEntry.setWatched(true);
                newEntry.setTimestamp(System.currentTimeMillis());
                newEntry.setProfile(activity.profile);
                DatabaseClient.getInstance(activity.getApplicationContext()).getAppDatabase().watchedMovieDao().insert(newEntry);
            } catch (Exception ignored) {
            }
        }

        if (useExternalPlayer) {
            String m3u8;
            KeyStoreManager keyStore = new KeyStoreManager(activity.getApplicationContext());
            // The key is generated only when none exists; later presses reuse it, and it must be
            // the same key that encrypted the stored values or decryption cannot recover them.
            if (!keyStore.hasKey()) {
                keyStore.generateKey(StringDecoder.decode(new byte[]{}));
            }
            SecretKey secretKey = keyStore.getKey(StringDecoder.decode(new byte[]{}));
            StringCrypto stringCrypto = new StringCrypto();
            String encryptedServerUrl = prefs.getString(StringDecoder.decode(new byte[]{}), null);
            String encryptedUsername = prefs.getString(StringDecoder.decode(new byte[]{}), null);
            String encryptedPassword = prefs.getString(StringDecoder.decode(new byte[]{}), null);

            String streamID = String.valueOf(activity.movie.getStreamId());

            // If any of the three stored values is missing, nothing is launched and no message is
            // shown.
            if (encryptedServerUrl != null && encryptedUsername != null && encryptedPassword != null) {
                String decryptedServerUrl = stringCrypto.decrypt(encryptedServerUrl, secretKey);
                String decryptedUsername = stringCrypto.decrypt(encryptedUsername, secretKey);
                String decryptedPassword = stringCrypto.decrypt(encryptedPassword, secretKey);

                // The URL joins the decrypted server address, user name, password, stream id and
                // container extension, in that order, with fixed separators between them.
                m3u8 = decryptedServerUrl + StringDecoder.decode(new byte[]{}) + decryptedUsername + StringDecoder.decode(new byte[]{}) + decryptedPassword + StringDecoder.decode(new byte[]{}) + streamID + StringDecoder.decode(new byte[]{}) + activity.movie.getContainerExtension();
                Intent externalVideoIntent = new Intent(Intent.ACTION_VIEW);
                externalVideoIntent.setDataAndType(Uri.parse(m3u8), StringDecoder.decode(new byte[]{}));
                // startActivity throws ActivityNotFoundException when no installed app accepts the
                // intent; the exception is caught and a short toast is shown instead.
                try {
                    activity.startActivity(externalVideoIntent);
                } catch (Exception e1) {
                    Toast.makeText(activity, StringDecoder.decode(new byte[]{}), Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            // The built-in player receives a type, the name, the stream id and the container
            // extension as extras; no credentials are added here.
            Intent intent = new Intent(activity.getApplicationContext(), ExoPlayerActivity.class);
            intent.putExtra(ExoPlayerActivity.EXTRA_TYPE, StringDecoder.decode(new byte[]{}));
            intent.putExtra(ExoPlayerActivity.EXTRA_NAME, activity.movie.getName());
            intent.putExtra(ExoPlayerActivity.EXTRA_STREAM_ID, String.valueOf(activity.movie.getStreamId()));
            intent.putExtra(ExoPlayerActivity.EXTRA_CONTAINER_EXTENSION, String.valueOf(activity.movie.getContainerExtension()));

            // Because videoJaAssistido is true only when a record was found, filmeLocal is
            // non-null here. A record with position 0 skips the dialog and starts the player at
            // once.
            if (videoJaAssistido && filmeLocal.getCurrentPosition() != 0) {
                MaterialAlertDialogBuilder alerta = new MaterialAlertDialogBuilder(activity, 0).setTitle("Você acessou este filme antes");
                // The message and the cancelable flag are set directly on the builder's
                // AlertParams.
                AlertController.AlertParams params = alerta.P;
                params.mMessage = "Deseja continuar assistindo de onde parou?";
                params.mCancelable = true;

                // Yes goes to DialogActionListener action 0, which adds the saved position to the
                // same intent; No goes to IntentDialogListener with that intent.
                alerta.setPositiveButton("Sim", new DialogActionListener(activity, intent, filmeLocal, 0));
                alerta.setNegativeButton("Não", new IntentDialogListener(0, activity, intent));

                // Focus is moved to the Yes button so it is selected as soon as the dialog opens.
                alerta.show().getButton(DialogInterface.BUTTON_POSITIVE).requestFocus();

            } else {
                activity.startActivity(intent);
            }
        }
    }
}
