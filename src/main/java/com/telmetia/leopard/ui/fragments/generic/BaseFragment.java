/*
 * Supplies the shared base for the app's fragments. It tracks the screen name on create, refreshes
 * the stored BLE-connect permission flag on every resume, hides the keyboard on pause and clears
 * every registered RxJava subscription on destroy. Subclasses register work through addDisposable,
 * navigate with the FragmentHandler given to withFragmentHandler, and drive the host's toolbar,
 * navigation and progress through forwarding helpers. Two flags decide whether options-menu items
 * are enabled and visible; the toggle methods change a flag and then invalidate the menu so
 * onPrepareOptionsMenu applies it again. Permission results go to the PermissionManager unless it
 * is absent or asks for default handling.
 */
package com.telmetia.leopard.ui.fragments.generic;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.reflect.PermissionShouldCallSuperBridge;
import app.reflect.PermissionResultDispatcher;
import app.reflect.BaseFragmentContextGetter;
import app.reflect.BaseFragmentAddedChecker;
import app.reflect.BaseFragmentFormattedStringGetter;
import app.reflect.BaseFragmentStringGetter;
import app.reflect.BaseFragmentProgressDismisser;
import app.reflect.BaseFragmentRemovingChecker;
import app.reflect.BaseFragmentDetachedChecker;
import app.reflect.BaseFragmentViewGetter;
import app.reflect.KeyboardHider;
import app.reflect.BaseFragmentNavigationShower;
import app.reflect.BaseFragmentArgumentsSetter;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.interfaces.PermissionResultListener;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockCommissioningSuccessFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockHandingFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.Settings;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;
import com.telmetia.leopard.utilities.permission.PermissionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.apache.commons.lang3.ArrayUtils;

public class BaseFragment extends Fragment implements PermissionResultListener {

    /* *****************************************************************************************/
    /* *******************************  Private Fields and Variables *****************************/
    /* *****************************************************************************************/
    protected PermissionManager permissionManager;
    /**
     * Null until withFragmentHandler is called; fragmentHandler() returns it unchanged and
     * goToFragment passes it to the new fragments.
     */
    private FragmentHandler fragmentHandler;
    /**
     * Read for every menu item in onPrepareOptionsMenu; starts true, so items are enabled until
     * disableOptionItems runs.
     */
    private boolean enableOptionsMenu = true;
    /**
     * Holds the last title passed to setTitle or setTitleWithNoMutation, even if no activity was
     * attached then.
     */
    protected String title;
    /**
     * Filled by BaseFragment_MembersInjector. onResume instead reads MainApp's settings into a
     * local variable of the same name, which shadows this field there.
     */
    @Inject
    Settings settings;
    /**
     * Read together with enableOptionsMenu; starts true, so items are visible by default.
     */
    private boolean showOptionsMenu = true;

    /* *****************************************************************************************/
    /* ******************************** View Model Fields and Variables *************************/
    /* *****************************************************************************************/
    protected boolean isViewBindingEnabled = false;
    /**
     * Created in the constructor so addDisposable works before onCreate. onDestroy clears it
     * rather than disposing it, so the container stays usable afterwards.
     */
    protected CompositeDisposable disposables;

    public BaseFragment() {
        disposables = new CompositeDisposable();
    }

    /* *****************************************************************************************/
    /* *********************************** Fragment Lifecycle ***********************************/
    /* *****************************************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on every creation, including recreation with a saved state, so a restored fragment
        // is tracked again.
        MainApp.getAnalyticsInstance().trackScreenName(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Settings settings = MainApp.getSettingsInstance();

        // Written on every resume, so a BLUETOOTH_CONNECT grant changed in system settings is
        // picked up when the user comes back.
        boolean permGiven =
                ContextCompat.checkSelfPermission(
                        BaseFragmentContextGetter.getContext(this),
                        android.Manifest.permission.BLUETOOTH_CONNECT) ==
                        PackageManager.PERMISSION_GRANTED;

        settings.setBlePermissionFlag(permGiven);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard whenever the fragment pauses, so it does not stay open over the next
        // screen.
        KeyboardHider.hideSoftKeyboard(getBaseActivity());
    }

    @Override
    public void onDestroy() {
        // Disposes every subscription added through addDisposable. For example, an association
        // request still running when the screen is destroyed stops delivering callbacks.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseFragmentNavigationShower.showNavigation(this);
    }

    /* *****************************************************************************************/
    /* *********************************** Property Getters *************************************/
    /* *****************************************************************************************/

    private BaseActivity getBaseActivity() {
        // Returns null both when detached and when the host is not a BaseActivity; the toolbar and
        // navigation helpers below check for null.
        if (getActivity() != null) {
            if (getActivity() instanceof BaseActivity) {
                return (BaseActivity) getActivity();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * All five checks must pass. For example, a fragment that is added but whose view was already
     * destroyed returns false.
     */
    protected boolean isFragmentPresent() {
        // checking whether this fragment present to original activity or not.!
        return !BaseFragmentRemovingChecker.isRemoving(this) &&
                getActivity() != null &&
                !BaseFragmentDetachedChecker.isDetached(this) &&
                BaseFragmentAddedChecker.isAdded(this) &&
                BaseFragmentViewGetter.getView(this) != null;
    }

    /**
     * Returns an empty array rather than null when there is no context, so callers can iterate
     * without a check.
     */
    protected String[] getStringArraySafely(int resId) {
        if (BaseFragmentContextGetter.getContext(this) != null) {
            return BaseFragmentContextGetter.getContext(this).getResources().getStringArray(resId);
        }
        return new String[0];
    }
    /**
     * Returns an empty string when not added. ArrayUtils.isEmpty treats null like an empty array,
     * so getStringSafely(id, 3) formats with 3, while getStringSafely(id) reads the plain string.
     */
    protected String getStringSafely(int resId, Object... mArgs) {
        if (!BaseFragmentAddedChecker.isAdded(this)) {
            return "";
        }
        if (!(ArrayUtils.isEmpty(mArgs))) {
            return BaseFragmentFormattedStringGetter.getFormattedString(this, resId, mArgs);
        } else {
            return BaseFragmentStringGetter.getString(this, resId);
        }
    }
    public FragmentHandler fragmentHandler(){
        return fragmentHandler;
    }

    /* **************************** View Model Methods **************************************/
    protected BaseFragment withFragmentHandler(FragmentHandler fragmentHandler) {
        // Returns this so the call can be chained right after construction.
        this.fragmentHandler = fragmentHandler;

        return this;
    }
    public BaseFragment withBundle(Bundle data) throws Throwable{
        // Set data to bundle
        BaseFragmentArgumentsSetter.setArguments(this, data);
        return this;
    }
    /**
     * Dismisses progress first, then builds and pushes only the two lock-commissioning fragments
     * it recognises, passing this fragment's handler and the bundle. Any other class pushes
     * nothing, though progress is already gone.
     */
    public void goToFragment(Class<? extends Fragment> clazz, Bundle bundle, FragmentTransition fragmentTransition) {

        BaseFragmentProgressDismisser.dismissProgress(this);

        BannerDetailFragment baseFragment = null;
        if (NewLockCommissioningSuccessFragment.class.equals(clazz)) {
            baseFragment = NewLockCommissioningSuccessFragment.newInstance(fragmentHandler, bundle);
        } else if (NewLockHandingFragment.class.equals(clazz)) {
            baseFragment = NewLockHandingFragment.newInstance(fragmentHandler, bundle);
        }
        if (baseFragment != null) {
            fragmentHandler().push(getActivity(), baseFragment, fragmentTransition);
        }
    }

    /**
     * Everything added here is disposed in onDestroy.
     */
    protected void addDisposable(Disposable request) {
        disposables.add(request);
    }

    /* *****************************************************************************************/
    /* *********************************** Option Items *****************************************/
    /* *****************************************************************************************/
    public void disableOptionItems() {
        // A flag change reaches the menu only through invalidateOptionsMenu, which makes
        // onPrepareOptionsMenu run again. When detached, the flag is just stored and applied at
        // the next menu preparation.
        enableOptionsMenu = false;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /* enable options item things*/
    public void enableOptionItems() {
        enableOptionsMenu = true;

        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    public void showOptionsItems() {
        showOptionsMenu = true;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Only a MainActivity host has a toolbar icon to set; any other host ignores the call.
     */
    public void setTitleIcon(int icon) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setToolbarIcon(icon);
        }
    }

    /**
     * Unlike setTitle, this passes the title to MainActivity's own setter instead of the platform
     * Activity.setTitle.
     */
    public void setTitleWithNoMutation(String title) {
        this.title = title;
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).setTitleWithNoMutation(title);
        }
    }

    public void setTitle(String title) {
        this.title = title;
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Applies both flags to every item alike, so items cannot be enabled or shown one by one
        // here.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setEnabled(enableOptionsMenu);
            menu.getItem(i).setVisible(showOptionsMenu);
        }

    }

    /**
     * Dismisses any visible snackbar and always returns false.
     */
    public boolean onBackPressed() throws NoSuchMethodException{
        SnackBarUtility.dismiss();
        return false;
    }
    /* *****************************************************************************************/
    /* **********************************  Sense Toolbar Methods *****************************/
    /* *****************************************************************************************/
    public void setSenseToolbarTitle(String title){
        // Does nothing unless the host is a BaseActivity.
        if(getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).setSenseToolbarTitle(title);
    }

    public void setSenseToolbarTitle(@StringRes int title){
        if(getActivity() instanceof BaseActivity)
            ((BaseActivity) getActivity()).setSenseToolbarTitle(title);
    }

    public void hideNavigation() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) baseActivity.hideNavigation();
    }

    public void hideSenseToolbar() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) baseActivity.hideSenseToolbar();
    }

    public void showSenseToolbar() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) baseActivity.showSenseToolbar();
    }

    public void showNavigation() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) baseActivity.showNavigation();
    }
    public void showToolBarNavigation() {
        BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) baseActivity.showToolBarNavigation();
    }

    /**
     * Hides the soft keyboard before showing the progress indicator on the host activity.
     */
    public void showProgress() {
        //remove soft keyboard
        KeyboardHider.hideSoftKeyboard(getActivity());
        ProgressUtility.setProgress(getActivity());
    }

    public void showProgress(String message) {
        //remove soft keyboard
        KeyboardHider.hideSoftKeyboard(getActivity());
        ProgressUtility.setProgress(getActivity(), message);
    }

    /**
     * Takes no activity, unlike showProgress, and simply forwards to ProgressUtility.
     */
    public void dismissProgress() {
        ProgressUtility.dismissProgress();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the request code and grant results to the PermissionManager unless it is null or
        // shouldCallSuper asks for the default Fragment handling. The permissions array is not
        // passed to the manager.
        if (permissionManager != null && !PermissionShouldCallSuperBridge.shouldCallSuper(permissionManager, requestCode))
            PermissionResultDispatcher.onRequestPermissionsResult(permissionManager, requestCode, grantResults);
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty implementations of PermissionResultListener; subclasses override them to react.
     */
    @Override
    public void permissionGranted(String[] permissions) {
        //nothing to do
    }

    @Override
    public void permissionDenied(String[] unauthorizedPermissions) {
        //nothing to do
    }
}
