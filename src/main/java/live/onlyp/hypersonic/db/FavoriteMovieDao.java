/*
 * Declares the favorite-movie operations that FavoriteMovieDao_Impl implements. The reads are
 * scoped by profile, and getOne looks a row up by stream id and profile together.
 */
package live.onlyp.hypersonic.db;

import java.util.List;

public abstract class FavoriteMovieDao {

    public abstract List<FavoriteMovie> getAll(int profile);

    public abstract List<Movie> getAllWithData(int profile);

    public abstract List<Movie> getAllWithDataAZ(int profile);

    public abstract List<Movie> getAllWithDataZA(int profile);

    public abstract void insert(FavoriteMovie favoriteMovie);

    public abstract void delete(FavoriteMovie favoriteMovie);

    public abstract void update(FavoriteMovie favoriteMovie);

    /**
     * The implementation returns null when no row matches both values.
     */
    public abstract FavoriteMovie getOne(int streamId, int profile);
}
