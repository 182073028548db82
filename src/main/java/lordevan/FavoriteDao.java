package lordevan;

import java.util.List;

/**
 * The saved favorite phrases. Each call does database work: call it off the UI thread.
 */
public interface FavoriteDao
{
    /**
     * Every stored favorite; the list is empty when nothing is starred.
     */
    List<FavoriteEntity> getAll();

    /**
     * Saves a phrase's star: a favorite is stored (once per category and sound), a cleared one
     * is removed.
     */
    void save(FavoriteEntity favorite);
}
