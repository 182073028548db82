/*
 * Lists every phrase from the resource categories in a searchable list that carries each phrase's
 * saved favorite state. onCreate opens the database and starts loadCategories. On a worker thread,
 * loadCategories appends each category's phrases to items through addCategoryItems and overlays
 * the stored favorites. On the UI thread it then builds the adapter and hides the progress bar.
 * Text typed into the search box goes to the adapter's Filter, and until the adapter exists,
 * typing has no effect. findViewCached memoizes view lookups.
 */
package com.lordevan.learnlanguage.search;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ProgressBar;

import com.lordevan.learnlanguage.BaseActivity;
import com.lordevan.learnlanguage.LearnLanguageApplication;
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

public final class SearchActivity extends BaseActivity {
    /**
     * Set in onCreate before the loading thread starts, and read once by that thread.
     */
    private LearnLanguageDatabase database;
    /**
     * Id-to-view cache for findViewCached, created on first use.
     */
    private HashMap viewCache;

    /**
     * Owned by the activity and appended to only on the worker thread; it is handed to the adapter
     * only after all appends and the favorite overlay are done.
     */
    private final ArrayList<PhraseItem> items = new ArrayList<>();

    /**
     * Stays null until the loading thread's UI-thread step runs; onTextChanged checks it before
     * filtering.
     */
    private PhraseAdapter adapter;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Assigned before loadCategories, whose thread reads this field; with the calls swapped,
        // the thread could read null and skip the favorite overlay.
        this.database = LearnLanguageDatabase.Companion.getInstance(this);
        this.loadCategories();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            String title = this.getString(android.support.v7.appcompat.R.string.search_menu_title);
            actionBar.setTitle(title);
        }

        // Attached while loading may still be running; the watcher skips filtering until the
        // adapter has been set.
        this.setupSearchWatcher();
        this.setupActionBar();
    }

    private final void setupSearchWatcher() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (SearchActivity.this.adapter != null) {
                    PhraseAdapter currentAdapter = SearchActivity.this.adapter;
                    Filter filter;
                    if (currentAdapter != null) {
                        filter = currentAdapter.getFilter();
                        if (filter != null) {
                            String query = (String.valueOf(s));
                            // Filter.filter runs asynchronously and returns at once; results reach
                            // the list later through the adapter.
                            filter.filter(query);
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        EditText edt_search = (EditText) findViewCached(R.id.edtSearch);
        edt_search.addTextChangedListener(watcher);
    }

    /**
     * Loads 27 categories in a fixed order, which is also the order of the phrases in the list,
     * then overlays favorites and hands off to the UI thread.
     */
    public final void loadCategories() {
        new Thread(new Runnable() {
            @Override
            public final void run() {
                SearchActivity activity = SearchActivity.this;
                String title = SearchActivity.this.getString(R.string.greetings);
                // Each call passes the category's foreign array twice, so the quiz text equals the
                // foreign text for every phrase.
                activity.addCategoryItems(title, R.drawable.ic_greetings, R.array.greetings_native, R.array.greetings_foreign, R.array.greetings_foreign);
                title = SearchActivity.this.getString(R.string.introductions);
                activity.addCategoryItems(title, R.drawable.ic_introduction, R.array.introductions_native, R.array.introductions_foreign, R.array.introductions_foreign);
                title = SearchActivity.this.getString(R.string.frequent);
                activity.addCategoryItems(title, R.drawable.ic_frequent, R.array.frequent_native, R.array.frequent_foreign, R.array.frequent_foreign);
                title = SearchActivity.this.getString(R.string.directions);
                activity.addCategoryItems(title, R.drawable.ic_directions, R.array.directions_native, R.array.directions_foreign, R.array.directions_foreign);
                title = SearchActivity.this.getString(R.string.weather);
                activity.addCategoryItems(title, R.drawable.ic_weather, R.array.weather_native, R.array.weather_foreign, R.array.weather_foreign);
                title = SearchActivity.this.getString(R.string.doctor);
                activity.addCategoryItems(title, R.drawable.ic_doctor, R.array.doctor_native, R.array.doctor_foreign, R.array.doctor_foreign);
                title = SearchActivity.this.getString(R.string.market);
                activity.addCategoryItems(title, R.drawable.ic_market, R.array.market_native, R.array.market_foreign, R.array.market_foreign);
                title = SearchActivity.this.getString(R.string.numbers);
                activity.addCategoryItems(title, R.drawable.ic_numbers, R.array.numbers_native, R.array.numbers_foreign, R.array.numbers_foreign);
                title = SearchActivity.this.getString(R.string.problems);
                activity.addCategoryItems(title, R.drawable.ic_problem, R.array.problems_native, R.array.problems_foreign, R.array.problems_foreign);
                title = SearchActivity.this.getString(R.string.transportation);
                activity.addCategoryItems(title, R.drawable.ic_transportation, R.array.transportation_native, R.array.transportation_foreign, R.array.transportation_foreign);
                title = SearchActivity.this.getString(R.string.questions);
                activity.addCategoryItems(title, R.drawable.ic_question, R.array.questions_native, R.array.questions_foreign, R.array.questions_foreign);
                title = SearchActivity.this.getString(R.string.feelings);
                activity.addCategoryItems(title, R.drawable.ic_feeling, R.array.feelings_native, R.array.feelings_foreign, R.array.feelings_foreign);
                title = SearchActivity.this.getString(R.string.hotel);
                activity.addCategoryItems(title, R.drawable.ic_hotel, R.array.hotel_native, R.array.hotel_foreign, R.array.hotel_foreign);
                title = SearchActivity.this.getString(R.string.shopping);
                activity.addCategoryItems(title, R.drawable.ic_shopping, R.array.shopping_native, R.array.shopping_foreign, R.array.shopping_foreign);
                title = SearchActivity.this.getString(R.string.restaurant);
                activity.addCategoryItems(title, R.drawable.ic_restaurant, R.array.restaurant_native, R.array.restaurant_foreign, R.array.restaurant_foreign);
                title = SearchActivity.this.getString(R.string.time);
                activity.addCategoryItems(title, R.drawable.ic_time, R.array.time_native, R.array.time_foreign, R.array.time_foreign);
                title = SearchActivity.this.getString(R.string.date);
                activity.addCategoryItems(title, R.drawable.ic_date, R.array.date_native, R.array.date_foreign, R.array.date_foreign);
                title = SearchActivity.this.getString(R.string.sports);
                activity.addCategoryItems(title, R.drawable.ic_sports, R.array.sports_native, R.array.sports_foreign, R.array.sports_foreign);
                title = SearchActivity.this.getString(R.string.colors);
                activity.addCategoryItems(title, R.drawable.ic_colours, R.array.colors_native, R.array.colors_foreign, R.array.colors_foreign);
                title = SearchActivity.this.getString(R.string.animals);
                activity.addCategoryItems(title, R.drawable.ic_animals, R.array.animals_native, R.array.animals_foreign, R.array.animals_foreign);
                title = SearchActivity.this.getString(R.string.body);
                activity.addCategoryItems(title, R.drawable.ic_body, R.array.body_native, R.array.body_foreign, R.array.body_foreign);
                title = SearchActivity.this.getString(R.string.nature);
                activity.addCategoryItems(title, R.drawable.ic_nature, R.array.nature_native, R.array.nature_foreign, R.array.nature_foreign);
                title = SearchActivity.this.getString(R.string.school);
                activity.addCategoryItems(title, R.drawable.ic_school, R.array.school_native, R.array.school_foreign, R.array.school_foreign);
                title = SearchActivity.this.getString(R.string.astrology);
                activity.addCategoryItems(title, R.drawable.ic_astrology, R.array.astrology_native, R.array.astrology_foreign, R.array.astrology_foreign);
                title = SearchActivity.this.getString(R.string.interview);
                activity.addCategoryItems(title, R.drawable.ic_interview, R.array.interview_native, R.array.interview_foreign, R.array.interview_foreign);
                title = SearchActivity.this.getString(R.string.car);
                activity.addCategoryItems(title, R.drawable.ic_car, R.array.car_native, R.array.car_foreign, R.array.car_foreign);
                title = SearchActivity.this.getString(R.string.work);
                activity.addCategoryItems(title, R.drawable.ic_work, R.array.work_native, R.array.work_foreign, R.array.work_foreign);
                // Favorites are read only after all categories are added, so every phrase exists
                // to be matched; a null database or DAO leaves every phrase unfavorited.
                LearnLanguageDatabase database = SearchActivity.this.database;
                List entities = null;
                FavoriteDao dao;
                if (database != null) {
                    dao = database.favoriteDao();
                    if (dao != null) {
                        entities = dao.getAll();
                    }
                }

                // Copy the saved favorite state onto the matching phrases
                if (entities != null && !entities.isEmpty()) {
                    // Each favorite is compared with every phrase, so the work grows as favorites
                    // times phrases: 5 favorites and 400 phrases make 2000 comparisons. A favorite
                    // with no match changes nothing, and every matching phrase is updated, not
                    // just the first.
                    Iterator it = entities.iterator();

                    while (it.hasNext()) {
                        FavoriteEntity entity = (FavoriteEntity) it.next();
                        Iterator iterator = SearchActivity.this.items.iterator();

                        while (iterator.hasNext()) {
                            PhraseItem item = (PhraseItem) iterator.next();
                            // A phrase is matched by icon and sound together. The icon ids are
                            // plain ints, so == compares their values; getSound must not return
                            // null, or equals throws.
                            if (entity.getIconId() == item.getIconId() && entity.getSound().equals(item.getSound())) {
                                item.setFavorite(entity.isFavorite());
                            }
                        }
                    }
                }

                // Posted only after loading and the overlay finish, so the adapter starts from the
                // full list.
                SearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        // Assigning the field here, on the UI thread, is what enables filtering in
                        // onTextChanged.
                        SearchActivity.this.adapter = new PhraseAdapter(SearchActivity.this.items, SearchActivity.this);
                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(SearchActivity.this);
                        ((RecyclerView) SearchActivity.this.findViewCached(R.id.recyclerViewListSearch)).setLayoutManager(mLayoutManager);
                        ((RecyclerView) SearchActivity.this.findViewCached(R.id.recyclerViewListSearch)).setAdapter(SearchActivity.this.adapter);
                        ((ProgressBar) SearchActivity.this.findViewCached(R.id.progressbarSearch)).setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * Builds one PhraseItem per entry of the native array, pairing entries by index with the
     * foreign array, the quiz array and the sound list. Each of those must have at least as many
     * entries as the native array, or the index lookup throws. For a native array of 12 entries,
     * indices 0 to 11 produce 12 items appended in array order. Every item starts unfavorited.
     */
    private final void addCategoryItems(String categoryName, int iconId, int nativeArr, int foreignArr, int quizArr) {
        String[] arrayNative = LearnLanguageApplication.Companion.getInstance().getStringArray(nativeArr, this);
        String[] arrayForeign = LearnLanguageApplication.Companion.getInstance().getStringArray(foreignArr, this);
        String[] arrayQuiz = LearnLanguageApplication.Companion.getInstance().getStringArray(quizArr, this);
        // The sound list is requested with the native array's id and length, so it lines up entry
        // for entry with the native texts.
        ArrayList<String> listSound = LearnLanguageApplication.Companion.getInstance().getSoundList(nativeArr, arrayNative.length);
        int index = 0;

        for (int count = arrayNative.length; index < count; ++index) {
            String nativeText = arrayNative[index];
            String foreignText = arrayForeign[index];
            String quizText = arrayQuiz[index];
            String sound = listSound.get(index);
            PhraseItem item = new PhraseItem(iconId, categoryName, nativeText, foreignText, quizText, sound, false);
            this.items.add(item);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // super builds the shared menu; the search action is then hidden, and only if
        // getSearchMenuItem returns one.
        super.onCreateOptionsMenu(menu);
        MenuItem searchMenuItem = getSearchMenuItem();
        if (searchMenuItem != null) {
            searchMenuItem.setVisible(false);
        }

        return true;
    }

    @Override
    public View findViewCached(int id) {
        // Caches each view by id after its first lookup; an id not found is stored as null and
        // looked up again on each call.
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
