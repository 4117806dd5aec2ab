/*
 * Declares favorite-channel storage operations; getAll is scoped to one profile, and getOne picks
 * an entry by stream and profile.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class FavoriteChannelDao {

    public abstract void insert(FavoriteChannel favoriteChannel);

    public abstract void update(FavoriteChannel favoriteChannel);

    public abstract void delete(FavoriteChannel favoriteChannel);

    public abstract List<FavoriteChannel> getAll(int profile);

    public abstract FavoriteChannel getOne(int streamId, int profile);

}
