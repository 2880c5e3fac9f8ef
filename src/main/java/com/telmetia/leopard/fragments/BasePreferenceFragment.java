/*
 * Base class for preference screens that finds preferences by string-resource key and changes
 * their summary, title, visibility, checked state and listeners. Each resource id is turned into a
 * key through getStringSafely, and most setters return early unless the fragment is added, so
 * calls made while detached do nothing. onViewCreated binds the annotated views with ButterKnife
 * and keeps the Unbinder, and onDetach releases them, so btnDelete can only be used between those
 * two calls. Subclass factories attach the navigation handler through withFragmentHandler, which
 * returns this so the result can be cast back to the subclass.
 */
package com.telmetia.leopard.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.activities.generic.BaseActivity;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.LongItemClickablePreference;

public abstract class BasePreferenceFragment extends PreferenceFragmentCompat {

    /**
     * Filled by ButterKnife.bind in onViewCreated and stays null before that, so the delete-option
     * methods must run after the view exists.
     */
    @BindView(R.id.btn_delete)
    public Button btnDelete;

    /**
     * Navigation handler assigned only by withFragmentHandler and returned by fragmentHandler().
     */
    public FragmentHandler fragmentHandler;

    /**
     * Set in onViewCreated; onDetach unbinds it when it is non-null.
     */
    public Unbinder unbinder;

    /**
     * Compares the key case-insensitively with the resolved resource string; a null preference
     * gives false instead of being dereferenced.
     */
    public boolean equalsPreference(Preference p, @StringRes int resId) {
        if (p == null) {
            return false;
        }
        return p.getKey().equalsIgnoreCase(getStringSafely(resId));
    }

    @Nullable
    public Preference findPreference(@StringRes int resId) {
        // Turns the resource id into its key string, then calls the String-keyed lookup inherited
        // from PreferenceFragmentCompat.
        return findPreference(getStringSafely(resId));
    }

    public FragmentHandler fragmentHandler() {
        return fragmentHandler;
    }

    @Nullable
    public final BaseActivity getBaseActivity() {
        // Returns the host only when it is a BaseActivity, so hideNavigation and showNavigation
        // skip hosts of any other type.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return ((BaseActivity) getActivity());
        } else {
            return null;
        }
    }


    @Override
    public Context getContext() {
        // While detached this returns the application context from MainApp rather than null.
        if (getActivity() != null) {
            return getActivity();
        } else {
            return MainApp.getInstance().getApplicationContext();
        }
    }

    // Use the 2 getStringSafely methods instead of getString whenever possible.
    // See comments below in these methods.
    public String getStringSafely(@StringRes int resId, Object... args) {
        // Formats only while added; otherwise returns an empty string without calling getString,
        // which throws on a fragment with no host.
        return isAdded() ? getString(resId, args) : "";
    }

    public void hideDeleteOption() {
        // btnDelete is only touched once the fragment is added.
        if (!isAdded()) {
            return;
        }
        btnDelete.setVisibility(View.GONE);
    }

    public void hideNavigation() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideNavigation();
        }
    }

    public boolean onBackPressed() {
        return false;
    }


    @Override
    public void onDetach() {
        super.onDetach();

        // Null when no view was ever created, because binding happens only in onViewCreated.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binds the annotated fields first, then shows navigation and reports this screen to
        // analytics.
        unbinder = ButterKnife.bind(this, view);
        showNavigation();
        MainApp.getAnalyticsInstance().trackScreenName(this);
        if (getListView() != null) {
            // Disable the list's item animations.
            getListView().setItemAnimator(null);
        }
    }

    /**
     * Each id is looked up and removed on its own, and ids with no matching preference are
     * skipped. Unlike the setters below, this has no isAdded guard.
     */
    public void removePreference(@StringRes int... resIds) {
        Preference p;
        for (int resId : resIds) {
            p = findPreference(getStringSafely(resId));
            if (p != null) {
                getPreferenceScreen().removePreference(p);
            }
        }
    }

    /**
     * The same listener is attached to every preference found among the ids; ids with no match are
     * skipped.
     */
    public void setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener changeListener, int... resIds) {
        if (!isAdded()) {
            return;
        }
        Preference p;
        for (int resId : resIds) {
            p = findPreference(getStringSafely(resId));
            if (p != null) {
                p.setOnPreferenceChangeListener(changeListener);
            }
        }
    }

    public void setOnPreferenceClickListener(Preference.OnPreferenceClickListener clickListener, int... resIds) {
        if (!isAdded()) {
            return;
        }
        Preference p;
        for (int resId : resIds) {
            p = findPreference(getStringSafely(resId));
            if (p != null) {
                p.setOnPreferenceClickListener(clickListener);
            }
        }
    }

    /**
     * Only preferences that are LongItemClickablePreference get the listener. A null lookup also
     * fails the instanceof test, so missing keys are skipped.
     */
    public void setOnPreferenceLongClickListener(View.OnLongClickListener longClickListener, int... resIds) {
        if (!isAdded()) {
            return;
        }
        Preference p;
        for (int resId : resIds) {
            p = findPreference(getStringSafely(resId));
            if (p instanceof LongItemClickablePreference) {
                ((LongItemClickablePreference) p).setOnLongTouchListener(longClickListener);
            }
        }
    }

    /**
     * Only SwitchPreference is affected; the show argument becomes its checked state.
     */
    public void setPreferenceChecked(@StringRes int resId, boolean show) {
        if (!isAdded()) {
            return;
        }
        Preference p = findPreference(getStringSafely(resId));
        if (p != null && p instanceof SwitchPreference) {
            SwitchPreference sp = SwitchPreference.class.cast(p);
            sp.setChecked(show);
        }
    }

    public void setPreferenceSummary(@StringRes int resId, String summary) {
        if (!isAdded()) {
            return;
        }
        Preference p = findPreference(getStringSafely(resId));
        if (p != null) {
            p.setSummary(summary);
        }
    }

    public void setPreferenceTitle(@StringRes int resId, String title) {
        if (!isAdded()) {
            return;
        }
        Preference p = findPreference(getStringSafely(resId));
        if (p != null) {
            p.setTitle(title);
        }
    }

    /**
     * Hides or shows the preference without removing it, so unlike removePreference it can be
     * shown again later.
     */
    public void setPreferenceVisibility(@StringRes int resId, boolean show) {
        if (!isAdded()) {
            return;
        }
        Preference p = findPreference(getStringSafely(resId));
        if (p != null) {
            p.setVisible(show);
        }
    }


    public void setTitle(String title) {
        // Without a host activity the title is not set.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    /**
     * Makes the delete button visible and sets its label from the resource; btnDelete must already
     * be bound.
     */
    public void showDeleteOption(@StringRes int resText) {
        if (!isAdded()) {
            return;
        }
        btnDelete.setVisibility(View.VISIBLE);
        btnDelete.setText(resText);
    }

    public void showNavigation() {
        if (getBaseActivity() != null) {
            getBaseActivity().showNavigation();
        }
    }

    /**
     * Returns this so factories can chain the call and cast the result, as
     * BridgeInformationFragment.newInstance does.
     */
    public BasePreferenceFragment withFragmentHandler(FragmentHandler fragmentHandler) {
        this.fragmentHandler = fragmentHandler;
        return this;
    }

    // Use the 2 getStringSafely methods instead of getString whenever possible.
    //
    // When using the following methods, be careful to still check isAdded() first if there's further
    // logic needed after calling getString().
    public String getStringSafely(@StringRes int resId) {
        return isAdded() ? getString(resId) : "";
    }

    // *** WARNING: To be used very carefully! ***
    public void setPreferenceSummary(@StringRes int resId, @StringRes int summaryId) {
        if (!isAdded()) {
            return;
        }
        // The plain getString call here is guarded by the isAdded check just above.
        setPreferenceSummary(resId, getString(summaryId));
    }
}
