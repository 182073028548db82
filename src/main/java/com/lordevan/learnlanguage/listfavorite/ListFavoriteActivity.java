/*
 * Shows the saved favorite phrases in a list. onCreate fetches the shared database, then calls
 * loadFavorites. loadFavorites reads every stored favorite on a worker thread and converts each
 * one to a PhraseItem. It then posts to the UI thread, which either attaches a PhraseAdapter to
 * the RecyclerView or shows the empty-state text. findViewCached memoizes view lookups in
 * viewCache for both of those UI paths.
 */
package com.lordevan.learnlanguage.listfavorite;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lordevan.learnlanguage.BaseActivity;
import com.lordevan.learnlanguage.favoritedatabase.LearnLanguageDatabase;
import com.lordevan.learnspanish.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import lordevan.FavoriteDao;
import lordevan.FavoriteEntity;
import lordevan.PhraseAdapter;
import lordevan.PhraseItem;

public final class ListFavoriteActivity extends BaseActivity {
    /**
     * Maps view ids to the views found by findViewCached; it is created lazily on the first
     * lookup.
     */
    private HashMap viewCache;

    /**
     * Assigned in onCreate and read from the worker thread in loadFavorites; a null value leads to
     * the empty state.
     */
    private LearnLanguageDatabase database;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_favorite);
        // Must be assigned before loadFavorites starts its thread, which reads this field once;
        // with the calls swapped, the thread could see null and show the empty state.
        this.database = LearnLanguageDatabase.Companion.getInstance(this);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.favorites));
        }
        loadFavorites();
        setupActionBar();
    }

    /**
     * Each call builds a fresh item list on a new thread, so calling it again reloads the data and
     * the new adapter replaces the previous one on the RecyclerView.
     */
    public final void loadFavorites() {
        // Filled only on the worker thread and handed to the adapter only after the loop ends, so
        // the UI thread always receives a finished list.
        ArrayList<PhraseItem> items = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public final void run() {
                LearnLanguageDatabase database = ListFavoriteActivity.this.database;
                List entities = null;
                FavoriteDao dao;
                // A null database or a null DAO is treated the same as having no favorites.
                if (database != null) {
                    dao = database.favoriteDao();
                    if (dao != null) {
                        entities = dao.getAll();
                    }
                }

                if (entities != null && !entities.isEmpty()) {

                    if (!entities.isEmpty()) {
                        Iterator it = entities.iterator();

                        while (it.hasNext()) {
                            FavoriteEntity entity = (FavoriteEntity) it.next();
                            Integer iconId = entity.getIconId();
                            String category = entity.getCategory();
                            String nativeText = entity.getNativeText();
                            String foreignText = entity.getForeignText();
                            String quizText = entity.getQuizText();
                            String sound = entity.getSound();
                            boolean favorite = entity.isFavorite();
                                    // Each entity maps field by field to a PhraseItem, keeping its
                                    // stored favorite flag rather than assuming true.
                                    PhraseItem item = new PhraseItem(iconId, category, nativeText, foreignText, quizText, sound, favorite);
                                    items.add(item);
                                    Log.d("abc", "native =" + entity.getNativeText());

                        }
                    }

                    // Posted after the loop, so the adapter is built from the complete list; the
                    // empty-state text is hidden so a state left by an earlier empty load is
                    // cleared.
                    ListFavoriteActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            PhraseAdapter adapter = new PhraseAdapter(items, ListFavoriteActivity.this);
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(ListFavoriteActivity.this);
                            ((RecyclerView) ListFavoriteActivity.this.findViewCached(R.id.recyclerViewListFavorite)).setLayoutManager(mLayoutManager);
                            ((RecyclerView) ListFavoriteActivity.this.findViewCached(R.id.recyclerViewListFavorite)).setAdapter(adapter);
                            TextView tvNoFavorite = (TextView) ListFavoriteActivity.this.findViewCached(R.id.tvNoFavorite);
                            tvNoFavorite.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // Views may only be touched on the UI thread
                    ListFavoriteActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            TextView tvNoFavorite = (TextView) ListFavoriteActivity.this.findViewCached(R.id.tvNoFavorite);
                            tvNoFavorite.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem favoriteMenuItem = getFavoriteMenuItem();
        if (favoriteMenuItem != null) {
            // The item is hidden only when getFavoriteMenuItem returns one; returning true keeps
            // the menu displayed.
            favoriteMenuItem.setVisible(false);
        }
        return true;
    }

    @Override
    public View findViewCached(int id) {
        // Looks up a view by id once and reuses it afterwards. A view missing from the layout is
        // stored as null, so its lookup runs again on every call.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
