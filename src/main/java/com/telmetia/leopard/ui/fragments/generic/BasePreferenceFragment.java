/*
 * Base for settings screens that show a preference list above one bottom button. It loads a fixed
 * preference XML, binds the surrounding layout in onViewCreated and styles the button there. It
 * also offers helpers that look preferences up by string resource id and change their listeners,
 * summaries, titles, visibility or checked state. Many helpers return early when the fragment is
 * not added, because turning a resource id into a key needs an attached context. The binding
 * exists only from onViewCreated until onDestroyView or onDetach, so button helpers belong in that
 * window. Permission results go to mPermissionManager when one is set.
 */
package com.telmetia.leopard.ui.fragments.generic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.SwitchPreference;

import app.reflect.PermissionResultDispatcher;
import app.reflect.PermissionShouldCallSuperBridge;
import app.reflect.SettingsWithBottomButtonBinder;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.databinding.FragmentSettingsWithBottomButtonBinding;
import com.telmetia.leopard.interfaces.PermissionResultListener;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.LongItemClickablePreference;
import com.telmetia.leopard.utilities.permission.PermissionManager;

import javax.inject.Inject;

@SuppressWarnings({"unused"})
public abstract class BasePreferenceFragment extends Hilt_BasePreferenceFragment implements PermissionResultListener {
    // Null unless a subclass assigns it; while null, every permission result falls through to the
    // superclass.
    protected PermissionManager mPermissionManager;
    // Set in onViewCreated and cleared in onDestroyView and onDetach, so it is null before the
    // view exists and after it is torn down.
    protected FragmentSettingsWithBottomButtonBinding binding;
    // Filled in through BasePreferenceFragment_MembersInjector.injectSettings, which writes this
    // package-visible field directly.
    @Inject
    Settings settings;
    // Stays null until withFragmentHandler is called, and fragmentHandler() returns it as is.
    private FragmentHandler fragmentHandler;

    // Returns null when the fragment is detached or its host is not a BaseActivity, which turns
    // the navigation helpers into no-ops.
    private BaseActivity getBaseActivity() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    // Compares the preference's key without regard to case against the string that the resource id
    // resolves to; a null preference never matches.
    public boolean equalsPreference(Preference pref, @StringRes int key) {
        if (pref == null)
            return false;
        return pref.getKey().equalsIgnoreCase(getStringSafely(key));
    }

    // Overloads the library's key-based lookup so that callers can pass a string resource id,
    // resolved through getStringSafely.
    public Preference findPreference(@StringRes int key) {
        return findPreference(getStringSafely(key));
    }

    public FragmentHandler fragmentHandler() {
        return this.fragmentHandler;
    }

    /**
     * @return The activity if available, otherwise the application context
     */
    @Override
    public Context getContext() {
        // Falls back to the application context instead of returning null while detached;
        // onViewCreated uses requireContext because the view exists only while attached.
        if (getActivity() != null) {
            return getActivity();
        }
        return MainApp.getInstance().getApplicationContext();
    }

    // Fragment.getString throws when the fragment is not attached, so this returns an empty string
    // in that case.
    protected String getStringSafely(@StringRes int key) {
        if (!this.isAdded()) {
            return "";
        }
        return this.getString(key);
    }

    protected String getStringSafely(@StringRes int key, Object... formatArgs) {
        if (!this.isAdded()) {
            return "";
        }
        return this.getString(key, formatArgs);
    }

    // Checks binding as well as isAdded, because the fragment can still be added after its view
    // has been destroyed.
    public void hideDeleteOption() {
        if (!this.isAdded()) {
            return;
        }
        if (binding != null) {
            binding.btnDelete.setVisibility(View.GONE);
        }
    }

    // Has no effect when the host is not a BaseActivity.
    public void hideNavigation() {
        BaseActivity activity = this.getBaseActivity();
        if (activity != null) {
            activity.hideNavigation();
        }
    }

    // Subclasses override this; the base version returns false on every call.
    @SuppressWarnings("WeakerAccess")
    public boolean onBackPressed() {
        return false;
    }

    // Every subclass that does not override this loads the same preference XML, rooted at rootKey.
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.bridge_settings_prefrences_refreshed, rootKey);
    }

    // Clears the binding on detach as well as in onDestroyView.
    @Override
    public void onDetach() {
        super.onDetach();
        if (binding != null) {
            binding = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is gone while the fragment may stay on the back stack, so drop the binding too.
        binding = null;
    }

    // When a manager is set and the bridge reports that the super call is not needed, only
    // requestCode and grantResults go to the manager, and the permissions array is dropped. In
    // every other case, including a null manager, the superclass handles the result.
    @Override
    @CallSuper
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Route to permission manager first
        if (mPermissionManager != null && !PermissionShouldCallSuperBridge.shouldCallSuper(mPermissionManager, requestCode)) {
            PermissionResultDispatcher.onRequestPermissionsResult(mPermissionManager, requestCode, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @SuppressLint("MissingPermission")
    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        // Reads the grant again on each resume and stores it in the shared settings, so a change
        // made while the screen was paused shows up on return.
        boolean isBluetoothConnectGranted = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED;
        MainApp.getSettingsInstance().setBlePermissionFlag(isBluetoothConnectGranted);
    }

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setting up View
        binding = SettingsWithBottomButtonBinder.bind(view);
        // Runs after the binding is set, so any later code in this method can rely on binding
        // being non-null.
        showNavigation();

        // Reports this fragment to analytics each time its view is created, including after
        // returning from the back stack.
        MainApp.getAnalyticsInstance().trackScreenName(this);

        // The button colours come from selector resources, so they follow the pressed and disabled
        // states.
        binding.btnDelete.setTextColor(ContextCompat.getColorStateList(requireContext(), R.color.prefrence_delete_button_selector));
        binding.btnDelete.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.destructive_button_secondary_background_selector));
        binding.btnDelete.setTextSize(18);
        // View.setPadding takes raw pixels, so these values are not scaled for screen density;
        // setTextSize above takes sp.
        binding.buttonContainer.setPadding(16, 16, 16, 42);
        binding.rlSettingsContainer.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.color_background));
        // Turning the item animator off stops the list from animating rows when preferences are
        // shown, hidden or changed.
        if (getListView() != null) {
            getListView().setItemAnimator(null);
        }
    }

    @Override
    public void permissionDenied(String[] permissions) {
        // Do nothing unless overriden
    }

    @Override
    public void permissionGranted(String[] permissions) {
        // Do nothing unless overriden
    }

    // Removes only direct children of the preference screen; preferences inside a category need
    // removePreferenceFromCategoryPreference. Ids that match nothing are skipped.
    public void removePreference(@StringRes int... key) {
        for (@StringRes int s : key) {
            Preference preference = this.findPreference(s);
            if (preference != null) {
                this.getPreferenceScreen().removePreference(preference);
            }
        }
    }

    // The outer id must name a PreferenceCategory, because the generic lookup casts its result to
    // that type. Each sub id is searched within that category and removed from it.
    public void removePreferenceFromCategoryPreference(@StringRes int preferenceKey,
                                                       @StringRes int... subPreferences) {
        PreferenceCategory category = this.findPreference(getStringSafely(preferenceKey));
        if (category != null) {
            for (@StringRes int sub : subPreferences) {
                Preference preference = category.findPreference(getStringSafely(sub));
                if (preference != null) {
                    category.removePreference(preference);
                }
            }
        }
    }

    // Has no binding null check, so it must be called between onViewCreated and onDestroyView.
    public void setOnClickListener(View.OnClickListener listener) {
        if (!this.isAdded()) {
            return;
        }
        binding.btnDelete.setOnClickListener(listener);
    }

    // Applies one listener to every listed preference that exists; missing keys are skipped
    // silently.
    public void setOnPreferenceChangeListener(Preference.OnPreferenceChangeListener listener,
                                              @StringRes int... key) {
        if (!this.isAdded()) {
            return;
        }
        for (@StringRes int s : key) {
            Preference preference = this.findPreference(s);
            if (preference != null) {
                preference.setOnPreferenceChangeListener(listener);
            }
        }
    }

    public void setOnPreferenceClickListener(Preference.OnPreferenceClickListener listener,
                                             @StringRes int... key) {
        if (!this.isAdded()) {
            return;
        }
        for (@StringRes int s : key) {
            Preference preference = this.findPreference(s);
            if (preference != null) {
                preference.setOnPreferenceClickListener(listener);
            }
        }
    }

    // Only preferences of type LongItemClickablePreference receive the listener; preferences of
    // other types are skipped.
    public void setOnPreferenceLongClickListener(View.OnLongClickListener onLongClickListener,
                                                 @StringRes int... keys) {
        if (!this.isAdded()) {
            return;
        }
        for (@StringRes int s : keys) {
            Preference preference = this.findPreference(s);
            if (preference instanceof LongItemClickablePreference) {
                ((LongItemClickablePreference) preference).setOnLongTouchListener(onLongClickListener);
            }
        }
    }

    // Applies only to SwitchPreference; other preference types under the key are left unchanged.
    public void setPreferenceChecked(@StringRes int key, boolean checked) {
        if (!this.isAdded()) {
            return;
        }
        Preference preference = this.findPreference(this.getStringSafely(key));
        if (preference != null) {
            if (preference instanceof SwitchPreference) {
                SwitchPreference.class.cast(preference).setChecked(checked);
            }
        }
    }

    public void setPreferenceSummary(@StringRes int preferenceKey, @StringRes int summaryRes) {
        if (!this.isAdded()) {
            return;
        }
        // The isAdded check above makes this getString call safe to make, and the result then goes
        // to the String overload.
        this.setPreferenceSummary(preferenceKey, this.getString(summaryRes));
    }

    public void setPreferenceSummary(@StringRes int preferenceKey, String summary) {
        if (!this.isAdded()) {
            return;
        }
        Preference preference = this.findPreference(this.getStringSafely(preferenceKey));
        if (preference != null) {
            preference.setSummary(summary);
        }
    }

    public void setPreferenceTitle(@StringRes int preferenceKey, String title) {
        if (!this.isAdded()) {
            return;
        }
        Preference preference = this.findPreference(this.getStringSafely(preferenceKey));
        if (preference != null) {
            preference.setTitle(title);
        }
    }

    public void setPreferenceVisibility(@StringRes int preferenceKey, boolean visible) {
        if (!this.isAdded()) {
            return;
        }
        Preference preference = this.findPreference(this.getStringSafely(preferenceKey));
        if (preference != null) {
            preference.setVisible(visible);
        }
    }

    // Sets the host activity's title through the platform method when an activity is present.
    public void setTitle(String title) {
        if (this.getActivity() != null) {
            this.getActivity().setTitle(title);
        }
    }

    // Takes effect only when the host is a MainActivity; for any other host nothing happens.
    public void setTitleWithNoMutation(String title) {
        FragmentActivity activity = this.getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setTitleWithNoMutation(title);
        }
    }

    // Like setOnClickListener, this relies on the binding existing; the text is a string resource
    // id.
    public void showDeleteOption(@StringRes int text) {
        if (!this.isAdded()) {
            return;
        }
        binding.btnDelete.setVisibility(View.VISIBLE);
        binding.btnDelete.setText(text);
    }

    public void showNavigation() {
        BaseActivity activity = this.getBaseActivity();
        if (activity != null) {
            activity.showNavigation();
        }
    }

    // Returns this so the handler can be set in a chained call right after construction.
    protected BasePreferenceFragment withFragmentHandler(FragmentHandler fragmentHandler) {
        this.fragmentHandler = fragmentHandler;
        return this;
    }
}
