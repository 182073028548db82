/*
 * Builds the settings screen and sends taps on its five rows to the application object: language
 * change, contact, rating, sharing and more apps. One click listener serves all five views and
 * picks its action by view id. Language change opens a single-choice dialog built from the
 * application's languages, sorted with LanguageItemComparator. Picking one applies its code,
 * stores its position, then starts MainActivity and finishes the hosting activity. Each handler
 * needs the fragment to be attached, since a null context throws NullPointerException.
 */
package lordevan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordevan.learnlanguage.LearnLanguageApplication;
import com.lordevan.learnlanguage.main.MainActivity;
import com.lordevan.learnspanish.R;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsFragment extends Fragment
{
    public static final void onChangeLanguageClick(SettingsFragment $this)
    {
        // Static entry the click listener uses to open the language dialog, which is private.
        $this.showLanguageDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager places the returned view into
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
        this.bindClickListeners(rootView);
        return rootView;
    }

    private final void bindClickListeners(View rootView)
    {
        // None of these lookups is checked, so fragment_settings must contain all five ids, or
        // setOnClickListener below throws NullPointerException.
        final TextView changeLanguageView = (TextView)rootView.findViewById(R.id.tvChangeLanguage);
        final TextView contactView = (TextView)rootView.findViewById(R.id.tvContact);
        final TextView rateAppView = (TextView)rootView.findViewById(R.id.tvRateApp);
        final TextView shareAppView = (TextView)rootView.findViewById(R.id.tvShareApp);
        final TextView moreAppView = (TextView)rootView.findViewById(R.id.tvMoreApp);
        final View.OnClickListener clickListener = (View.OnClickListener)(new View.OnClickListener()
        {
            @Override
            public final void onClick(View v)
            {
                // A null view gives a null id, which matches no branch, so the tap does nothing.
                Integer viewId = v != null?Integer.valueOf(v.getId()):null;
                if(viewId != null && viewId.intValue() == R.id.tvChangeLanguage)
                {
                    SettingsFragment.onChangeLanguageClick(SettingsFragment.this);
                }
                else
                {
                    if(viewId != null && viewId.intValue() == R.id.tvContact)
                    {
                        LearnLanguageApplication application = LearnLanguageApplication.Companion.getInstance();
                        Context context = SettingsFragment.this.getContext();
                        if(context == null)
                        {
                            // Throws NullPointerException when the fragment has no context, rather
                            // than passing null on.
                            Intrinsics.throwNpe();
                        }

                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        application.contactUs(context);
                        return;
                    }

                    if(viewId != null && viewId.intValue() == R.id.tvRateApp)
                    {
                        LearnLanguageApplication application = LearnLanguageApplication.Companion.getInstance();
                        Context context = SettingsFragment.this.getContext();
                        if(context == null)
                        {
                            Intrinsics.throwNpe();
                        }

                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        context = SettingsFragment.this.getContext();
                        if(context == null)
                        {
                            Intrinsics.throwNpe();
                        }

                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        // rateApp receives this app's own package name alongside the context;
                        // shareApp below is given the same.
                        String packageName = context.getPackageName();
                        Intrinsics.checkExpressionValueIsNotNull(packageName, "context!!.packageName");
                        application.rateApp(context, packageName);
                        return;
                    }

                    if(viewId != null && viewId.intValue() == R.id.tvShareApp)
                    {
                        LearnLanguageApplication application = LearnLanguageApplication.Companion.getInstance();
                        Context context = SettingsFragment.this.getContext();
                        if(context == null)
                        {
                            Intrinsics.throwNpe();
                        }

                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        context = SettingsFragment.this.getContext();
                        if(context == null)
                        {
                            Intrinsics.throwNpe();
                        }

                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        String packageName = context.getPackageName();
                        Intrinsics.checkExpressionValueIsNotNull(packageName, "context!!.packageName");
                        application.shareApp(context, packageName);
                        return;
                    }

                    if(viewId != null && viewId.intValue() == R.id.tvMoreApp)
                    {
                        LearnLanguageApplication application = LearnLanguageApplication.Companion.getInstance();
                        Context context = SettingsFragment.this.getContext();
                        if(context == null)
                        {
                            Intrinsics.throwNpe();
                        }

                        Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                        application.showMoreApps(context);
                        return;
                    }
                }

            }
        });
        // All five views share this one listener, which dispatches on the view id.
        changeLanguageView.setOnClickListener(clickListener);
        contactView.setOnClickListener(clickListener);
        rateAppView.setOnClickListener(clickListener);
        shareAppView.setOnClickListener(clickListener);
        moreAppView.setOnClickListener(clickListener);
    }

    private final void showLanguageDialog()
    {
        Context context = this.getContext();
        if(context == null)
        {
            Intrinsics.throwNpe();
        }

        AlertDialog.Builder languageDialogBuilder = new AlertDialog.Builder(context);
        final ArrayList languageItems = LearnLanguageApplication.Companion.getInstance().getLanguages();
        // Sorting happens before the labels are built, so dialog positions and the stored language
        // index both refer to the sorted order. Changing LanguageItemComparator would make a
        // stored index point to a different language.
        CollectionsKt.sortWith(languageItems, new LanguageItemComparator());
        // Sized from the list, so both loops below cover the same range. Example: with three
        // languages, labels "0", "1", "2" are set first and each is then overwritten by that
        // position's name.
        final CharSequence[] languageItemArr = new CharSequence[languageItems.size()];
        int i = 0;

        // Placeholder labels, replaced by the language names below
        int count;
        for(count = languageItemArr.length; i < count; ++i)
        {
            languageItemArr[i] = String.valueOf(i);
        }

        i = 0;

        for(count = languageItems.size(); i < count; ++i)
        {
            languageItemArr[i] = ((LanguageItem)languageItems.get(i)).getName();
        }

        // The index from LanguagePreferences decides which row starts checked; it is a position in
        // the sorted list, the same kind setSelectedLanguageIndex stores below.
        languageDialogBuilder.setSingleChoiceItems(languageItemArr, LanguagePreferences.Companion.getInstance().getSelectedLanguageIndex((Context)this.getContext()), (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener()
        {
            @Override
            public final void onClick(DialogInterface dialog, int whichButton)
            {
                LearnLanguageApplication application = LearnLanguageApplication.Companion.getInstance();
                Context context = SettingsFragment.this.getContext();
                if(context == null)
                {
                    Intrinsics.throwNpe();
                }

                Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
                // whichButton is the tapped row's position, so it indexes the same sorted list the
                // labels came from.
                application.changeLanguage(context, ((LanguageItem)languageItems.get(whichButton)).getCode());
                LanguagePreferences.Companion.getInstance().setSelectedLanguageIndex((Context)SettingsFragment.this.getContext(), whichButton);
                dialog.dismiss();
                context = SettingsFragment.this.getContext();
                if(context == null)
                {
                    Intrinsics.throwNpe();
                }

                // Starting MainActivity and finishing the host activity puts a newly created main
                // screen in place of the current one after the change.
                Intent intent = new Intent(context, MainActivity.class);
                SettingsFragment.this.startActivity(intent);
                FragmentActivity activity = SettingsFragment.this.getActivity();
                if(activity != null)
                {
                    activity.finish();
                }

            }
        }));
        // Selection is handled only in the listener above; closing the dialog any other way
        // changes nothing.
        languageDialogBuilder.create().show();
    }

    public void clearViewCache()
    {
        if(this.viewCache != null)
        {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Runs after the base class has torn down the view, then empties viewCache only if it
        // exists.
        this.clearViewCache();
    }

    private HashMap viewCache;
}
