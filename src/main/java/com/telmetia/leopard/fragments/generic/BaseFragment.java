/*
 * Base Fragment that ties ButterKnife view binding to the fragment lifecycle, reports each created
 * screen to analytics, and hides the keyboard on pause. It also keeps an enabled flag for all
 * options-menu items, applied on every menu preparation. It forwards navigation, progress, title
 * and drawer-item requests to the hosting activity, each guarded by a null or type check. The goto
 * methods push commissioning screens through fragmentHandler, which must first be set with
 * withFragmentHandler.
 */
package com.telmetia.leopard.fragments.generic;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.activities.generic.BaseActivity;
import com.telmetia.leopard.activities.generic.DrawerBaseActivity;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.NewLockCommissioningSuccessFragment;
import com.telmetia.leopard.fragments.NewLockHandingFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.KeyboardUtility;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;

import org.apache.commons.lang3.ArrayUtils;

public class BaseFragment extends Fragment {

    /**
     * Holds the ButterKnife binding from onViewCreated; null when no view is bound.
     */
    public Unbinder unbinder;
    /**
     * Read by onPrepareOptionsMenu; toggled by disableOptionItems and enableOptionItems.
     */
    public boolean enableOptionsMenu = true;
    /**
     * Null until withFragmentHandler is called. The goto methods dereference it without a check.
     */
    public FragmentHandler fragmentHandler;
    public String title;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation, including recreation after a configuration change.
        MainApp.getAnalyticsInstance().trackScreenName(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unbinding normally happens in onDestroyView. The unbinder is null if no view is bound.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps the keyboard from staying open over the next screen.
        KeyboardUtility.hideSoftKeyboard(getBaseActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Bound after super so subclass fields annotated for ButterKnife are ready. Navigation is
        // shown on every view creation, so a subclass that wants it hidden must call
        // hideNavigation after super.onViewCreated.
        unbinder = ButterKnife.bind(this, view);
        showNavigation();
    }

    /**
     * @return the formatted string, or an empty string if the fragment is not added.
     */
    public String getStringSafely(final int id, final Object... args) {
        // getString needs an attached context, so a detached fragment gets "" instead of an
        // exception.
        if (!isAdded()) {
            return "";
        } else if (!ArrayUtils.isEmpty(args)) {
            return getString(id, args);
        } else {
            return getString(id);
        }
    }

    public String[] getStringArraySafely(@ArrayRes int id) {
        // An empty array stands in when the fragment has no context.
        return getContext() != null ? getContext().getResources().getStringArray(id) : new String[]{};
    }

    /**
     * Chainable setter for the fragment's arguments.
     */
    public BaseFragment withBundle(Bundle bundle) {
        this.setArguments(bundle);
        return this;
    }

    public BaseFragment withFragmentHandler(FragmentHandler fragmentHandler) {
        this.fragmentHandler = fragmentHandler;
        return this;
    }

    /**
     * Dismisses any showing snackbar; the base version always reports false.
     */
    public boolean onBackPressed() {
        SnackBarUtility.dismiss();
        return false;
    }

    /**
     * Call this inside a fragment to disable all option items.
     * It will still pass through the menu thing and generate it,
     * but it'll just disable the click events so that options
     * that would open new activities don't.
     */
    public void disableOptionItems() {
        enableOptionsMenu = false;
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();

    }

    /**
     * This reverses the disableOptionItems() call above.
     */
    public void enableOptionItems() {
        enableOptionsMenu = true;
        if (getActivity() != null)
            getActivity().invalidateOptionsMenu();
    }

    public void hideNavigation() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideNavigation();
        }
    }

    public void showNavigation() {
        if (getBaseActivity() != null) {
            getBaseActivity().showNavigation();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Items stay visible; only their enabled state follows the flag.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(enableOptionsMenu);
        }
    }

    public final BaseActivity getBaseActivity() {
        // Null when detached or when the host is not a BaseActivity, which the navigation helpers
        // rely on.
        return getActivity() != null && getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public void showProgress() {
        // Hides the keyboard first so it does not cover the progress indicator.
        KeyboardUtility.hideSoftKeyboard(getActivity());
        ProgressUtility.setProgress(getActivity());
    }

    public void showProgress(final String title) {
        KeyboardUtility.hideSoftKeyboard(getActivity());
        ProgressUtility.setProgress(getActivity(), title);
    }

    public void dismissProgress() {
        ProgressUtility.dismissProgress();
    }

    public FragmentHandler fragmentHandler() {
        return this.fragmentHandler;
    }

    public void gotoHandingFragment(final SenseDevice device) {
        // Closes any progress shown during the preceding step before pushing the next screen with
        // a sliding transition.
        dismissProgress();
        this.fragmentHandler().push(getActivity(), NewLockHandingFragment.newInstance(fragmentHandler(), device),
                FragmentTransition.sliding());
    }

    public void gotoSuccessFragment(final SenseDevice device) {
        dismissProgress();
        this.fragmentHandler().push(getActivity(), NewLockCommissioningSuccessFragment.newInstance(fragmentHandler(), device),
                FragmentTransition.sliding());
    }

    /**
     * Stores the title and applies it to the hosting activity.
     */
    public void setTitle(final String title) {
        // The title is stored even without an activity, so callers can read it later.
        this.title = title;
        if (getActivity() != null)
            getActivity().setTitle(title);
    }

    /**
     * Asks the hosting DrawerBaseActivity to add the "Works with" drawer item.
     */
    public void addWorksWithDrawerItem(boolean isFromDeepLink) {
        if (getActivity() != null && getActivity() instanceof DrawerBaseActivity) {
            ((DrawerBaseActivity) getActivity()).addWorksWithDrawerItem(isFromDeepLink);
        }
    }

    /**
     * Asks the hosting DrawerBaseActivity to remove the "Works with" drawer item.
     */
    public void removeWorksWithDrawerItem() {
        if (getActivity() != null && getActivity() instanceof DrawerBaseActivity) {
            ((DrawerBaseActivity) getActivity()).removeWorksWithDrawerItem();
        }
    }
}
