/*
 * Binds PhraseItem objects to item_phrase rows and lets the user play a phrase's clip or toggle
 * its star. Two lists are kept: allItems is the full list from the constructor, and items is the
 * list shown now. getFilter rebuilds items from allItems, so narrowing never loses rows. A star
 * tap changes the item in memory, redraws the star at once and passes a FavoriteEntity to a
 * background thread, which writes it through LearnLanguageDatabase. Sound taps go through the
 * application's single player, so starting a clip stops the one before.
 */
package lordevan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordevan.learnlanguage.LearnLanguageApplication;
import com.lordevan.learnlanguage.favoritedatabase.LearnLanguageDatabase;
import com.lordevan.learnspanish.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Phrase rows: the category icon, the texts, a sound button that plays the phrase's clip and a
 * star that saves the phrase as a favorite. getFilter narrows the rows to a typed text.
 */
public class PhraseAdapter extends RecyclerView.Adapter<PhraseAdapter.PhraseViewHolder> implements Filterable
{
    @Override
    public PhraseAdapter.PhraseViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new PhraseAdapter.PhraseViewHolder(this.inflater.inflate(R.layout.item_phrase, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhraseAdapter.PhraseViewHolder holder, int position)
    {
        // The listeners below capture the phrase bound now, and they are set again on every bind,
        // so a recycled row never acts on its earlier phrase.
        final PhraseItem item = this.items.get(position);
        holder.icon.setImageResource(item.getIconId());
        holder.nativeText.setText(item.getNativeText());
        holder.foreignText.setText(item.getForeignText());
        holder.quizText.setText(item.getQuizText());
        // The star is set on every bind, on or off, so a recycled row never keeps the previous
        // phrase's star.
        holder.favorite.setImageResource(item.isFavorite() ? R.drawable.ic_star_on : R.drawable.ic_star_off);
        holder.sound.setOnClickListener((View.OnClickListener)(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // The clip is looked up and played with the adapter's context, by the sound name
                // stored in the phrase.
                LearnLanguageApplication.Companion.getInstance().playSound(PhraseAdapter.this.context, item.getSound());
            }
        }));
        holder.favorite.setOnClickListener((View.OnClickListener)(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // The flag is flipped on the item object itself, so the row shows the new star if
                // it is bound again; the database write follows separately.
                item.setFavorite(!item.isFavorite());
                holder.favorite.setImageResource(item.isFavorite() ? R.drawable.ic_star_on : R.drawable.ic_star_off);
                PhraseAdapter.this.saveFavorite(item);
            }
        }));
    }

    /**
     * Writes the star on a worker thread, since database work must not block the UI thread.
     */
    private final void saveFavorite(PhraseItem item)
    {
        // The icon id fills both the category id and the icon id, matching CategoryWord, where a
        // category's id is its icon's id. So the stored key is (icon id, sound).
        final FavoriteEntity favorite = new FavoriteEntity(item.getIconId(), item.getIconId(), item.getCategory(), item.getNativeText(), item.getForeignText(), item.getQuizText(), item.getSound(), item.isFavorite());
        final Context context = this.context;
        // The entity is built on the UI thread before the thread starts, so the value written is
        // the star as it was at this tap.
        new Thread(new Runnable()
        {
            @Override
            public final void run()
            {
                // Any of these save threads may run getInstance; since it is synchronized, they
                // run it one at a time.
                LearnLanguageDatabase.Companion.getInstance(context).favoriteDao().save(favorite);
            }
        }).start();
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

    /**
     * Keeps the phrases whose Spanish or English text holds the typed text, ignoring case; an
     * empty text keeps them all.
     */
    @Override
    public Filter getFilter()
    {
        return new Filter()
        {
            @Override
            protected FilterResults performFiltering(CharSequence constraint)
            {
                // Lower-casing both the query and the texts, in the default locale, makes the
                // match case-insensitive: "GRACIAS" matches "Muy bien, gracias".
                String query = String.valueOf(constraint).toLowerCase();
                ArrayList<PhraseItem> found = new ArrayList<>();
                // Filtering always starts from allItems, not from the rows shown now, so typing a
                // broader text after a narrower one brings rows back.
                for (PhraseItem item : PhraseAdapter.this.allItems)
                {
                    // Only nativeText and foreignText are searched; the category and the quiz text
                    // are not.
                    if (item.getNativeText().toLowerCase().contains(query) || item.getForeignText().toLowerCase().contains(query))
                    {
                        found.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                // performFiltering runs on the Filter's worker thread, so it builds a new list and
                // only publishResults touches the adapter.
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results)
            {
                // The unchecked cast matches the ArrayList<PhraseItem> built above;
                // notifyDataSetChanged redraws every row, since the change is not tracked row by
                // row.
                PhraseAdapter.this.items = (List<? extends PhraseItem>)results.values;
                PhraseAdapter.this.notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds one row's six views, looked up once when the row view is created rather than on every
     * bind.
     */
    public static final class PhraseViewHolder extends RecyclerView.ViewHolder
    {
        private final ImageView icon;
        private final TextView nativeText;
        private final TextView foreignText;
        private final TextView quizText;
        private final ImageButton sound;
        private final ImageButton favorite;

        public PhraseViewHolder(View itemView)
        {
            super(itemView);
            // Each id must name a view of the cast type in item_phrase; a missing id leaves its
            // field null.
            this.icon = (ImageView)itemView.findViewById(R.id.ivIcon);
            this.nativeText = (TextView)itemView.findViewById(R.id.tvNative);
            this.foreignText = (TextView)itemView.findViewById(R.id.tvForeign);
            this.quizText = (TextView)itemView.findViewById(R.id.tvQuiz);
            this.sound = (ImageButton)itemView.findViewById(R.id.btnSound);
            this.favorite = (ImageButton)itemView.findViewById(R.id.btnFavorite);
        }
    }

    public PhraseAdapter(List<? extends PhraseItem> items, Context context)
    {
        Intrinsics.checkParameterIsNotNull(items, "items");
        Intrinsics.checkParameterIsNotNull(context, "context");
        // Both lists start as the same list; only items is replaced later, by publishResults.
        this.allItems = items;
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    private final List<? extends PhraseItem> allItems;
    private List<? extends PhraseItem> items;
    private final Context context;
    private final LayoutInflater inflater;
}
