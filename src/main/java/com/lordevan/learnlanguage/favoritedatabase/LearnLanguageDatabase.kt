/*
 * Stores and reads the starred phrases in one SQLite table, which SQLiteOpenHelper creates on the
 * first open. getAll reads every row back into FavoriteEntity objects by column position. save
 * deletes a row or inserts/replaces it, depending on the entity's star, so rows written through
 * save are always starred. getInstance hands out one shared helper per application context, and
 * favoriteDao returns that same helper as the DAO.
 */
package com.lordevan.learnlanguage.favoritedatabase

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import lordevan.FavoriteDao
import lordevan.FavoriteEntity

/**
 * The favorites database, on Android's own SQLite; it is its own FavoriteDao. A phrase is keyed
 * by its category id and sound name.
 */
class LearnLanguageDatabase private constructor(private val application: Context) :
        SQLiteOpenHelper(application, DATABASE_NAME, null, 1), FavoriteDao {

    override fun onCreate(db: SQLiteDatabase) {
        // The composite primary key on categoryId and sound lets save's CONFLICT_REPLACE overwrite
        // an existing row for the same phrase instead of adding a second one.
        db.execSQL("CREATE TABLE $TABLE (categoryId INTEGER NOT NULL, iconId INTEGER NOT NULL, category TEXT, "
                + "nativeText TEXT, foreignText TEXT, quizText TEXT, sound TEXT NOT NULL, isFavorite INTEGER NOT NULL, "
                + "PRIMARY KEY (categoryId, sound))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    fun favoriteDao(): FavoriteDao = this

    override fun getAll(): List<FavoriteEntity> {
        val favorites = ArrayList<FavoriteEntity>()
        // A null column list selects the columns in table order, so indexes 0 to 7 below follow
        // the CREATE TABLE order, from categoryId to isFavorite; use closes the cursor even if
        // reading throws.
        readableDatabase.query(TABLE, null, null, null, null, null, null).use { cursor ->
            while (cursor.moveToNext()) {
                // isFavorite is stored as an integer, and any non-zero value is read as true.
                favorites.add(FavoriteEntity(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7) != 0))
            }
        }
        return favorites
    }

    override fun save(favorite: FavoriteEntity) {
        // Clearing a star deletes the row with the same key instead of storing a false flag; if no
        // row has that key, nothing is removed.
        if (!favorite.isFavorite) {
            writableDatabase.delete(TABLE, "categoryId = ? AND sound = ?", arrayOf(favorite.categoryId.toString(), favorite.sound))
            return
        }
        val values = ContentValues()
        values.put("categoryId", favorite.categoryId)
        values.put("iconId", favorite.iconId)
        values.put("category", favorite.category)
        values.put("nativeText", favorite.nativeText)
        values.put("foreignText", favorite.foreignText)
        values.put("quizText", favorite.quizText)
        values.put("sound", favorite.sound)
        values.put("isFavorite", favorite.isFavorite)
        // isFavorite is always true here; if the (categoryId, sound) key already exists, the old
        // row is replaced, so starring a phrase twice keeps one row.
        writableDatabase.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    companion object {
        private const val DATABASE_NAME = "favorites.db"
        private const val TABLE = "favorite"
        private var instance: LearnLanguageDatabase? = null

        /**
         * One database per app.
         */
        @Synchronized
        fun getInstance(context: Context): LearnLanguageDatabase {
            // The helper keeps the application context, so an activity passed in is not held by
            // the cached instance.
            val application = context.applicationContext
            val database = instance
            // The cached helper is reused only if it was built for the same application context;
            // otherwise a new one is built and cached. @Synchronized lets only one thread at a
            // time run this check.
            if (database != null && database.application === application) {
                return database
            }
            return LearnLanguageDatabase(application).also { instance = it }
        }
    }
}
