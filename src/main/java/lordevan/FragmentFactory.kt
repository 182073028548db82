/*
 * Builds one page of the main pager as a RecyclerView of rows, chosen from the arguments that
 * newInstance stores. onCreateView reads the category type and game type back. CATEGORY_GAME lists
 * the LessonEntry game rows, and any other type lists the Category rows. Both types go on to
 * CategoryAdapter, which handles the row taps. The fragment must be made through newInstance,
 * since onCreateView expects both arguments to be present.
 */
package lordevan

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordevan.learnspanish.R

/**
 * A category list page: the lessons, the games, or the lessons to play a game on. A row tap is
 * handled by CategoryAdapter, which is given both types.
 */
class FragmentFactory : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The !! and the casts throw if the fragment has no arguments or they hold another type.
        // Android restores a fragment's arguments when it re-creates it, so both values survive a
        // configuration change.
        val categoryType = arguments!!.getSerializable(CATEGORY_TYPE) as CategoryType
        val gameType = arguments!!.getSerializable(GAME_TYPE) as GameType
        // Example: newInstance(CATEGORY_GAME, NONE) lists the six game rows;
        // CATEGORY_SELECT_LESSION_TO_QUIZ with a game type lists the 27 categories, and that game
        // type is handed to the adapter.
        val items = if (categoryType == CategoryType.CATEGORY_GAME) games() else categories()
        // The adapter gets the hosting activity as its context.
        val adapter = CategoryAdapter(items, activity!!)
        adapter.setCategoryType(categoryType)
        adapter.setGameType(gameType)
        // The layout's root must be a RecyclerView, or the cast fails; attachToRoot is false
        // because the fragment manager adds the returned view to the container itself.
        val recyclerView = inflater.inflate(R.layout.fragment_category, container, false) as RecyclerView
        // A LinearLayoutManager stacks the rows in one vertical list.
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = adapter
        return recyclerView
    }

    /**
     * A category's id is its icon's id; its third texts are its translations again.
     */
    private fun category(nameId: Int, iconId: Int, nativeArrayId: Int, foreignArrayId: Int) =
            Category(iconId, getString(nameId), iconId, nativeArrayId, foreignArrayId, foreignArrayId)

    /**
     * The 27 categories, in the order SearchActivity adds them.
     */
    private fun categories() = listOf(
            category(R.string.greetings, R.drawable.ic_greetings, R.array.greetings_native, R.array.greetings_foreign),
            category(R.string.introductions, R.drawable.ic_introduction, R.array.introductions_native, R.array.introductions_foreign),
            category(R.string.frequent, R.drawable.ic_frequent, R.array.frequent_native, R.array.frequent_foreign),
            category(R.string.directions, R.drawable.ic_directions, R.array.directions_native, R.array.directions_foreign),
            category(R.string.weather, R.drawable.ic_weather, R.array.weather_native, R.array.weather_foreign),
            category(R.string.doctor, R.drawable.ic_doctor, R.array.doctor_native, R.array.doctor_foreign),
            category(R.string.market, R.drawable.ic_market, R.array.market_native, R.array.market_foreign),
            category(R.string.numbers, R.drawable.ic_numbers, R.array.numbers_native, R.array.numbers_foreign),
            category(R.string.problems, R.drawable.ic_problem, R.array.problems_native, R.array.problems_foreign),
            category(R.string.transportation, R.drawable.ic_transportation, R.array.transportation_native, R.array.transportation_foreign),
            category(R.string.questions, R.drawable.ic_question, R.array.questions_native, R.array.questions_foreign),
            category(R.string.feelings, R.drawable.ic_feeling, R.array.feelings_native, R.array.feelings_foreign),
            category(R.string.hotel, R.drawable.ic_hotel, R.array.hotel_native, R.array.hotel_foreign),
            category(R.string.shopping, R.drawable.ic_shopping, R.array.shopping_native, R.array.shopping_foreign),
            category(R.string.restaurant, R.drawable.ic_restaurant, R.array.restaurant_native, R.array.restaurant_foreign),
            category(R.string.time, R.drawable.ic_time, R.array.time_native, R.array.time_foreign),
            category(R.string.date, R.drawable.ic_date, R.array.date_native, R.array.date_foreign),
            category(R.string.sports, R.drawable.ic_sports, R.array.sports_native, R.array.sports_foreign),
            category(R.string.colors, R.drawable.ic_colours, R.array.colors_native, R.array.colors_foreign),
            category(R.string.animals, R.drawable.ic_animals, R.array.animals_native, R.array.animals_foreign),
            category(R.string.body, R.drawable.ic_body, R.array.body_native, R.array.body_foreign),
            category(R.string.nature, R.drawable.ic_nature, R.array.nature_native, R.array.nature_foreign),
            category(R.string.school, R.drawable.ic_school, R.array.school_native, R.array.school_foreign),
            category(R.string.astrology, R.drawable.ic_astrology, R.array.astrology_native, R.array.astrology_foreign),
            category(R.string.interview, R.drawable.ic_interview, R.array.interview_native, R.array.interview_foreign),
            category(R.string.car, R.drawable.ic_car, R.array.car_native, R.array.car_foreign),
            category(R.string.work, R.drawable.ic_work, R.array.work_native, R.array.work_foreign))

    /**
     * One entry per game type but NONE.
     */
    private fun games() = listOf(
            LessonEntry(getString(R.string.listening_quiz_1), R.drawable.ic_game_listening_1, GameType.LISTENING_QUIZ1_ANSWER_IS_NATIVE),
            LessonEntry(getString(R.string.listening_quiz_2), R.drawable.ic_game_listening_2, GameType.LISTENING_QUIZ2_ANSWER_IS_FOREIGN),
            LessonEntry(getString(R.string.multi_quiz_1), R.drawable.ic_game_multi_1, GameType.MULTI_QUIZ1_QUESTION_NATIVE_ANSWER_IS_FOREIGN),
            LessonEntry(getString(R.string.multi_quiz_2), R.drawable.ic_game_multi_2, GameType.MULTI_QUIZ2_QUESTION_FOREIGN_ANSWER_IS_NATIVE),
            LessonEntry(getString(R.string.multi_quiz_3), R.drawable.ic_game_multi_3, GameType.MULTI_QUIZ3_QUESTION_SPELL_ANSWER_IS_NATIVE),
            LessonEntry(getString(R.string.multi_quiz_4), R.drawable.ic_game_multi_4, GameType.MULTI_QUIZ4_QUESTION_SPELL_ANSWER_IS_FOREIGN))

    /**
     * The argument keys are private, so newInstance is the only code that fills them under the
     * names onCreateView reads.
     */
    companion object {
        private const val CATEGORY_TYPE = "category_type"
        private const val GAME_TYPE = "game_type"

        // Both enums are stored as Serializable. A game type must be passed even for lists that
        // open no game (NONE), because onCreateView casts it without a null check.
        fun newInstance(categoryType: CategoryType, gameType: GameType): FragmentFactory {
            val arguments = Bundle()
            arguments.putSerializable(CATEGORY_TYPE, categoryType)
            arguments.putSerializable(GAME_TYPE, gameType)
            // The arguments are set on the new fragment before it is returned, so they exist when
            // onCreateView runs.
            val fragment = FragmentFactory()
            fragment.arguments = arguments
            return fragment
        }
    }
}
