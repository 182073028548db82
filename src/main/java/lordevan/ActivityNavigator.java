/*
 * Starts the app's screens with explicit intents and a shared slide animation. Each public method
 * rejects null arguments through Kotlin's Intrinsics checks and builds an intent for one target
 * activity. It attaches the chosen category, game type or both as Serializable extras, starts the
 * activity and then replaces the default transition with slide_up and slide_down. Callers reach it
 * through the single static instance. Every context they pass must be an AppCompatActivity, since
 * each method casts it to one after starting the screen.
 */
package lordevan;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.lordevan.learnlanguage.categorydetail.CategoryDetailActivity;
import com.lordevan.learnlanguage.games.ListeningQuizActivity;
import com.lordevan.learnlanguage.games.MultiQuizActivity;
import com.lordevan.learnlanguage.games.SelectCategoryActivity;
import com.lordevan.learnlanguage.listfavorite.ListFavoriteActivity;
import com.lordevan.learnlanguage.search.SearchActivity;
import com.lordevan.learnspanish.R;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityNavigator
{

    public final void openCategoryDetail(Context context, Category category)
    {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intent categoryDetailIntent = new Intent(context, CategoryDetailActivity.class);
        // The category travels under the key from ExtraKeys, so the receiving screen must read it
        // with that same key.
        categoryDetailIntent.putExtra(ExtraKeys.getCategoryKey(), (Serializable)category);
        // overridePendingTransition only affects a transition that has just been requested, so it
        // has to follow startActivity. A context that is not an AppCompatActivity makes the cast
        // below throw ClassCastException, after the screen has already been started.
        context.startActivity(categoryDetailIntent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public final void openFavorites(Context context)
    {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent intent = new Intent(context, ListFavoriteActivity.class);
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public final void openSearch(Context context)
    {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public final void openGameSelection(Context context, GameType gameType)
    {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(gameType, "gameType");
        Intent intent = new Intent(context, SelectCategoryActivity.class);
        // Game selection gets only the game type and no category, unlike the two quiz screens.
        intent.putExtra(GAME_TYPE, (Serializable)gameType);
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public final void openListeningQuiz(Context context, Category category, GameType gameType)
    {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(gameType, "gameType");
        Intent intent = new Intent(context, ListeningQuizActivity.class);
        intent.putExtra(ExtraKeys.getCategoryKey(), (Serializable)category);
        intent.putExtra(GAME_TYPE, (Serializable)gameType);
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    public final void openMultiQuiz(Context context, Category category, GameType gameType)
    {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(category, "category");
        Intrinsics.checkParameterIsNotNull(gameType, "gameType");
        Intent intent = new Intent(context, MultiQuizActivity.class);
        intent.putExtra(ExtraKeys.getCategoryKey(), (Serializable)category);
        intent.putExtra(GAME_TYPE, (Serializable)gameType);
        context.startActivity(intent);
        ((AppCompatActivity)context).overridePendingTransition(R.anim.slide_up, R.anim.slide_down);
    }

    /**
     * Private, so the static instance below is the only one; the class has no instance fields, so
     * all callers can share it.
     */
    private ActivityNavigator()
    {
    }

    public static final ActivityNavigator instance = new ActivityNavigator();
    /**
     * Extra key for the game type, shared by the three methods that attach one; receiving screens
     * must read with the same string.
     */
    private static final String GAME_TYPE = "game_type";
}
