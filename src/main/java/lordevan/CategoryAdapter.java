/*
 * Shows a list of Category or LessonEntry objects in item_category rows and decides, when a row is
 * tapped, which screen ActivityNavigator opens. The untyped adapter methods hand off to
 * createCategoryViewHolder and bindCategoryViewHolder, which work with CategoryViewHolder. The
 * category type and game type from the setters are read when a row is tapped, not when it is
 * bound. So they must be set before the user taps, but changing them needs no rebind. Category
 * taps depend on both settings, while LessonEntry taps open game selection.
 */
package lordevan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.learnspanish.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CategoryAdapter extends RecyclerView.Adapter
{
    public CategoryAdapter.CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is passed so
        // the layout params of item_category apply.
        return new CategoryAdapter.CategoryViewHolder(mInflater.inflate(R.layout.item_category, parent, false));
    }

    public final void setCategoryType(CategoryType categoryType)
    {
        // CATEGORY_LESSION makes Category taps open the detail screen and
        // CATEGORY_SELECT_LESSION_TO_QUIZ makes them open a quiz. Any other value, including null,
        // leaves Category taps with no effect.
        this.categoryType = categoryType;
    }

    public final void setGameType(GameType gameType)
    {
        // Consulted only for Category taps in select-to-quiz mode; a null or unlisted game type
        // there opens nothing.
        this.gameType = gameType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createCategoryViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The cast holds because every holder this adapter receives was made by
        // createCategoryViewHolder.
        bindCategoryViewHolder((CategoryAdapter.CategoryViewHolder)holder, position);
    }

    // Accessors used by the item click listener
    public static final CategoryType access$getCategoryType$p(CategoryAdapter $this)
    {
        return $this.categoryType;
    }

    public static final Context access$getContext$p(CategoryAdapter $this)
    {
        return $this.context;
    }

    public static final GameType access$getGameType$p(CategoryAdapter $this)
    {
        return $this.gameType;
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView icon;
        private final TextView title;

        public final ImageView getIcon()
        {
            return this.icon;
        }

        public final TextView getTitle()
        {
            return this.title;
        }

        public CategoryViewHolder(View itemView)
        {
            super(itemView);
            // Looks up the image and title views once per row. If item_category lacks either id,
            // that field is null, and bindCategoryViewHolder then skips the view.
            this.icon = itemView != null?(ImageView)itemView.findViewById(R.id.ivCategory):null;
            this.title = itemView != null?(TextView)itemView.findViewById(R.id.tvCategoryName):null;
        }
    }

    public CategoryAdapter(List<? extends Object> categories, Context context)
    {
        this.categories = categories;
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(this.context);
        Intrinsics.checkExpressionValueIsNotNull(inflater, "LayoutInflater.from(context)");
        // Built once from the constructor's context and reused for every new row.
        this.mInflater = inflater;
    }

    @Override
    public int getItemCount()
    {
        // Counts the stored list itself rather than a copy, so changes to that list only show
        // after the adapter is notified.
        return this.categories.size();
    }

    public void bindCategoryViewHolder(CategoryAdapter.CategoryViewHolder holder, int position)
    {
        // An item that is neither a Category nor a LessonEntry leaves the recycled row showing its
        // previous image and text, and its click listener does nothing.
        final Object item = this.categories.get(position);
        if(item instanceof Category)
        {
            ImageView icon = holder.getIcon();
            if(icon != null)
            {
                icon.setImageResource(((Category)item).getImageResId());
            }
            TextView title = holder.getTitle();
            if(title != null)
            {
                title.setText(((Category)item).getName());
            }
        }
        else if(item instanceof LessonEntry)
        {
            ImageView icon = holder.getIcon();
            if(icon != null)
            {
                icon.setImageResource(((LessonEntry)item).getImageResId());
            }
            TextView title = holder.getTitle();
            if(title != null)
            {
                title.setText(((LessonEntry)item).getName());
            }
        }

        // Each bind replaces the row's previous listener with one that captures this bind's item,
        // so a recycled row acts on the item it currently shows.
        holder.itemView.setOnClickListener((View.OnClickListener)(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                ActivityNavigator navigator;
                if(item instanceof Category)
                {
                    if(CategoryType.CATEGORY_LESSION == CategoryAdapter.access$getCategoryType$p(CategoryAdapter.this))
                    {
                        navigator = ActivityNavigator.instance;
                        navigator.openCategoryDetail(CategoryAdapter.access$getContext$p(CategoryAdapter.this), (Category)item);
                    }
                    else if(CategoryType.CATEGORY_SELECT_LESSION_TO_QUIZ == CategoryAdapter.access$getCategoryType$p(CategoryAdapter.this))
                    {
                        // Example: LISTENING_QUIZ1_ANSWER_IS_NATIVE fails this test and reaches
                        // the else branch, which opens ListeningQuizActivity.
                        // MULTI_QUIZ3_QUESTION_SPELL_ANSWER_IS_NATIVE passes it and matches the
                        // inner test, which opens MultiQuizActivity. Any other game type passes
                        // but matches nothing, so the tap is ignored.
                        if(GameType.LISTENING_QUIZ1_ANSWER_IS_NATIVE != CategoryAdapter.access$getGameType$p(CategoryAdapter.this) && GameType.LISTENING_QUIZ2_ANSWER_IS_FOREIGN != CategoryAdapter.access$getGameType$p(CategoryAdapter.this))
                        {
                            if(GameType.MULTI_QUIZ1_QUESTION_NATIVE_ANSWER_IS_FOREIGN == CategoryAdapter.access$getGameType$p(CategoryAdapter.this) || GameType.MULTI_QUIZ2_QUESTION_FOREIGN_ANSWER_IS_NATIVE == CategoryAdapter.access$getGameType$p(CategoryAdapter.this) || GameType.MULTI_QUIZ3_QUESTION_SPELL_ANSWER_IS_NATIVE == CategoryAdapter.access$getGameType$p(CategoryAdapter.this) || GameType.MULTI_QUIZ4_QUESTION_SPELL_ANSWER_IS_FOREIGN == CategoryAdapter.access$getGameType$p(CategoryAdapter.this))
                            {
                                navigator = ActivityNavigator.instance;
                                navigator.openMultiQuiz(CategoryAdapter.access$getContext$p(CategoryAdapter.this), (Category)item, CategoryAdapter.access$getGameType$p(CategoryAdapter.this));
                            }
                        }
                        else
                        {
                            navigator = ActivityNavigator.instance;
                            navigator.openListeningQuiz(CategoryAdapter.access$getContext$p(CategoryAdapter.this), (Category)item, CategoryAdapter.access$getGameType$p(CategoryAdapter.this));
                        }
                    }
                }
                else if(item instanceof LessonEntry)
                {
                    navigator = ActivityNavigator.instance;
                    // LessonEntry taps ignore both adapter settings and use the entry's own game
                    // type.
                    navigator.openGameSelection(CategoryAdapter.access$getContext$p(CategoryAdapter.this), ((LessonEntry)item).getGameType());
                }

            }
        }));
    }

    private LayoutInflater mInflater;
    private CategoryType categoryType;
    private GameType gameType;
    private List<? extends Object> categories;
    private Context context;
}
