/*
 * Feeds a RecyclerView from one of two sources, fixed by which constructor ran. The JSON
 * constructor stores the array in selected, and each object's title, description, cover image and
 * logo are bound into an app row. The list constructor stores episodes in items and the current
 * episode in selected. Episode rows show the title, a played overlay, and a cover that falls back
 * to the parent series cover, and focus moves to the current episode. Both shapes share the
 * untyped items and selected fields, so every method casts them according to mode.
 */
package app.ui;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import live.onlyp.hypersonic.db.DatabaseClient;
import live.onlyp.hypersonic.db.Series;
import live.onlyp.hypersonic.db.SeriesEpisode;
import live.onlyp.mltppdp.R;

import org.json.JSONArray;
import org.json.JSONObject;

// Mode 0 lists app entries from a JSON array, mode 1 lists the episodes of a series.
public final class SeriesEpisodeAdapter extends RecyclerView.Adapter {
    public final int mode;
    /**
     * Holds the episode list in mode 1. In mode 0 it starts null and is overwritten with the
     * parent view each time a holder is created.
     */
    public Object items;
    /**
     * Holds the JSON app array in mode 0 and the episode to focus in mode 1, which may be null.
     */
    public Object selected;
    /**
     * Set to whichever listener the chosen constructor received.
     */
    public final View.OnClickListener clickListener;

    public SeriesEpisodeAdapter(List<SeriesEpisode> episodeList, SeriesEpisode currentSeriesEpisode, EpisodeClickListener clickListener) {
        this.mode = 1;
        this.items = episodeList;
        this.selected = currentSeriesEpisode;
        this.clickListener = clickListener;
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                {
                    JSONArray apps = (JSONArray) selected;
                    // A null array yields an empty list instead of an exception.
                    return apps == null ? 0 : apps.length();
                }
            default:
                return ((List) items).size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent) {
        switch (mode) {
            case 0:
                {
                    this.items = parent;
                    ConstraintLayout appView = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.app_itemlist, parent, false);
                    return new AppViewHolder(this, appView);
                }
            default:
                {
                    ConstraintLayout episodeView = (ConstraintLayout) LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.series_episode, parent, false);
                    return new EpisodeViewHolder(this, episodeView);
                }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (mode) {
            case 0:
                {
                    AppViewHolder appHolder = (AppViewHolder) holder;
                    try {
                        // A missing key makes getString throw. The empty catch then leaves the
                        // rest of that row unfilled.
                        JSONObject jsonObject = ((JSONArray) selected).getJSONObject(position);
                        appHolder.nameText.setText(jsonObject.getString("title"));
                        appHolder.descriptionText.setText(jsonObject.getString("description"));
                        Picasso.get().load(jsonObject.getString("cover_image")).into(appHolder.coverImage);
                        Picasso.get().load(jsonObject.getString("logo")).into(appHolder.logoImage);
                    } catch (Exception e) { }
                    return;
                }
            default:
                {
                    EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
                    List<SeriesEpisode> episodeList = (List<SeriesEpisode>) items;
                    final SeriesEpisode episode = episodeList.get(position);
                    // The parent series is fetched from the database on every bind by series id,
                    // only to serve as the cover fallback below. It may be null.
                    Series parent = DatabaseClient.getInstance(episodeHolder.rootView.getContext()).getAppDatabase().seriesDao().getOneBySeriesId(episode.getSeriesId());
                    episodeHolder.titleText.setText(episode.getTitle());
                    // The overlay drawable is looked up by name at runtime. View.setForeground
                    // exists only from API 23 (M), so on older devices watched episodes show no
                    // overlay.
                    if(episode.isWatched() && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        episodeHolder.coverImage.setForeground(episodeHolder.rootView.getResources().getDrawable(episodeHolder.rootView.getResources().getIdentifier("seriesepisodeplayed", "drawable",
                                episodeHolder.rootView.getContext().getPackageName()), null));

                    // A cover made only of spaces counts as blank, and the series cover is tried
                    // instead. The fallback inside the catch runs only when building the request
                    // throws, not when a download later fails.
                    if(episode.getCover() != null && !episode.getCover().replaceAll(" ", "").equals("")) {
                        try {
                            com.squareup.picasso.RequestCreator requestCreator = Picasso.get().load(episode.getCover());
                            requestCreator.placeholder(R.drawable.cover_placeholder);
                            requestCreator.into(episodeHolder.coverImage);
                        } catch(Exception e) {
                            if(parent != null && parent.getCover() != null && !parent.getCover().replaceAll(" ", "").equals("")) {
                                try {
                                    com.squareup.picasso.RequestCreator requestCreator = Picasso.get().load(parent.getCover());
                                    requestCreator.placeholder(R.drawable.cover_placeholder);
                                    requestCreator.into(episodeHolder.coverImage);
                                } catch(Exception e2) { }
                            }
                        }
                    } else {
                        if(parent != null && parent.getCover() != null && !parent.getCover().replaceAll(" ", "").equals("")) {
                            try {
                                com.squareup.picasso.RequestCreator requestCreator = Picasso.get().load(parent.getCover());
                                requestCreator.placeholder(R.drawable.cover_placeholder);
                                requestCreator.into(episodeHolder.coverImage);
                            } catch(Exception e) { }
                        }
                    }
                    try {
                        // Focus goes to the row whose id matches the current episode. With no
                        // current episode, every bound row requests focus, so the last one bound
                        // keeps it. A null id throws inside equals, and the catch skips focusing
                        // that row.
                        if((selected != null && episode.getId().equals(((SeriesEpisode) selected).getId())) || selected == null)
                            episodeHolder.rootView.requestFocus();
                    } catch(Exception e) { }
                    return;
                }
        }
    }

    /**
     * In mode 0, items stays null until onCreateViewHolder assigns it.
     */
    public SeriesEpisodeAdapter(JSONArray apps, AppItemClickListener clickListener) {
        this.mode = 0;
        this.selected = apps;
        this.clickListener = clickListener;
    }
}
