/*
 * Gives screens a shared set of default behaviours built on two abstract hooks, fragmentHandler()
 * and getActivity(). Fragment navigation is forwarded to the handler. Dialogs, progress,
 * snackbars, toasts, permissions and receivers go through the activity or the static
 * DialogUtility, ProgressUtility and SnackBarUtility helpers. Most methods first check that the
 * activity or context exists and quietly do nothing when it is gone, so calls made after
 * detachment are dropped rather than failing. Most dialog and snackbar methods dismiss any
 * progress indicator first. The ShowActionRequiredParams overload picks a dialog shape by matching
 * which button titles and listeners are set, using the private predicates at the end.
 */
package com.telmetia.leopard.view_presenters.generic.view;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.reflect.KeyboardHider;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.model.generic.ShowActionRequiredParams;
import com.telmetia.leopard.model.generic.ShowErrorParams;
import com.telmetia.leopard.rx.RxOptional;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.activities.generic.BaseActivity;
import com.telmetia.leopard.ui.fragments.dialogs.UserInputDialogFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment;
import com.telmetia.leopard.ui.fragments.manager.FragmentHandler;
import com.telmetia.leopard.ui.fragments.manager.FragmentTransition;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.custom_views.ProgressUtility;
import com.telmetia.leopard.utilities.custom_views.SnackBarUtility;

import io.reactivex.Single;

import com.telmetia.core.exception.BleException;

import org.threeten.bp.LocalDateTime;

public interface BaseView {

    /**
     * Returns false without querying when either the handler or the activity is absent, so a
     * detached view reports the fragment as not present.
     */
    default  <T extends Fragment> boolean containsFragment(Class<T> fragment) {
        return fragmentHandler() != null && getActivity() != null && fragmentHandler().containsFragment(getActivity(), fragment);
    }

    default void dismissDialog() {
        DialogUtility.dismissDialog();
    }

    default void dismissProgress() {
        ProgressUtility.dismissProgress();
    }

    default void dismissSnackBar() {
        SnackBarUtility.dismiss();
    }

    /**
     * Supplies the navigation handler; the pop and push defaults return without effect when this
     * yields null.
     */
    FragmentHandler fragmentHandler();

    FragmentActivity getActivity();

    /**
     * Yields null both when there is no activity and when the activity is of another type, so
     * callers such as hideNavigation must check the result.
     */
    default BaseActivity getBaseActivity() {
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        }
        return null;
    }

    /**
     * By default the context is the activity itself, so each getContext() != null test below
     * amounts to testing getActivity().
     */
    default Context getContext() {
        return getActivity();
    }

    /**
     * Unlike containsFragment, this calls the handler without first checking it for null.
     */
    default <T extends Fragment> RxOptional<T> findFragment(Class<T> fragmentTag) {
        return fragmentHandler().findFragment(getActivity(), fragmentTag);
    }

    /**
     * Follows the same null-on-mismatch rule as getBaseActivity, tested against MainActivity.
     */
    default MainActivity getMainActivity() {
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            return (MainActivity) getActivity();
        }
        return null;
    }

    /**
     * The default returns this only when the implementer is itself a View, and null otherwise;
     * snackbar methods that test getView() show nothing when it is null.
     */
    default View getView() {
        if (this instanceof View) {
            return View.class.cast(this);
        }
        return null;
    }

    /**
     * Empty default: navigating by class does nothing unless an implementer overrides it.
     */
    default void goToFragment(Class<? extends Fragment> fragmentClass, Bundle data, FragmentTransition fragmentTransition) { }

    /**
     * Stops at the first permission that is not granted. The result starts as false, so it is
     * false with no activity or with an empty argument list. Example: hasPermissions("A", "B")
     * with only A granted sets true for A, then false for B, and returns false.
     */
    default boolean hasPermissions(String... reqPermissions) {
        boolean hasPermission = false;
        if (getActivity() != null) {
            for (String perm : reqPermissions) {
                hasPermission = getActivity().checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
                if (!hasPermission) {
                    break;
                }
            }
        }
        return hasPermission;
    }

    default void hideNavigation() {
        if (getBaseActivity() != null) {
            getBaseActivity().hideNavigation();
        }
    }

    default void hideSoftKeyboard() {
        if (getActivity() != null) {
            KeyboardHider.hideSoftKeyboard(getActivity());
        }
    }

    /**
     * Treats a missing activity as finishing, so callers that skip work while finishing also skip
     * it when detached.
     */
    default boolean isActivityFinishing() {
        if  (getActivity() != null) {
            return getActivity().isFinishing();
        }
        return true;
    }

    /**
     * Acts only when the host is a MainActivity; any other activity, or none, leaves the call
     * ignored.
     */
    default void logOut(String logoutMessage, boolean isSessionExpired) {
        if (getActivity() instanceof MainActivity) {
            MainActivity ma = (MainActivity) getActivity();
            ma.onLogout(getContext(), logoutMessage, isSessionExpired);
        }
    }

    /**
     * The pop and push methods from here on return silently when there is no handler, and
     * otherwise pass the current activity, which may be null, to it.
     */
    default void popAllFragment() {
        if (fragmentHandler() == null) return;
        fragmentHandler().popAll(getActivity());
    }

    default void popFragment() {
        if (fragmentHandler() == null) return;
        fragmentHandler().pop(getActivity());
    }

    default void popFragmentWithResult(Fragment currentFragment, int requestId, int resultCode, Bundle data, String requestKey) {
        if (fragmentHandler() == null) return;
        fragmentHandler().popWithResult(getActivity(), currentFragment, requestId, resultCode, data, requestKey);
    }

    /**
     * Pops back through LockSettingsFragment with the INCLUSIVE strategy, whereas the one-argument
     * popTo uses EXCLUSIVE.
     */
    default void popFromLockSettings() {
        if (fragmentHandler() == null) return;
        fragmentHandler().popTo(getActivity(), LockSettingsFragment.class, FragmentHandler.POP_STRATEGY.INCLUSIVE);
    }

    /**
     * Unlike most navigation defaults, both popTo overloads also skip the call when there is no
     * activity.
     */
    default <T extends Fragment> void popTo(Class<T> fragment) {
        if (fragmentHandler() == null) return;
        if (getActivity() != null) {
            fragmentHandler().popTo(getActivity(), fragment, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
        }
    }

    default <T extends Fragment> void popTo(Class<T> fragment, FragmentHandler.POP_STRATEGY strategy) {
        if (fragmentHandler() == null) return;
        if (getActivity() != null) {
            fragmentHandler().popTo(getActivity(), fragment, strategy);
        }
    }

    default void popToRootFragment() {
        if (fragmentHandler() == null) return;
        fragmentHandler().popToRoot(getActivity());
    }

    default void pushFragment(Fragment fragment, FragmentTransition fragmentTransition) {
        if (fragmentHandler() == null) return;
        fragmentHandler().push(getActivity(), fragment, fragmentTransition);
    }

    default void pushFragmentForResult(Fragment fragmentToPush, Fragment targetFragment, int requestCode, FragmentTransition fragmentTransition) {
        if (fragmentHandler() == null) return;
        fragmentHandler().pushFragmentForResult(getActivity(), fragmentToPush, targetFragment, requestCode, fragmentTransition);
    }

    default void pushFragmentForResultWithCustomAnimation(Fragment fragment, Fragment targetFragment, int requestCode, int animIn, int animOut, int animPopIn, int animPopOut) {
        if (fragmentHandler() == null) return;
        fragmentHandler().pushFragmentForResultWithCustomAnimation(getActivity(), fragment, targetFragment, requestCode, animIn, animOut, animPopIn, animPopOut);
    }

    default void pushFragmentWithCustomAnimation(Fragment fragmentToPush, int enterAnim, int exitAnim, int popEnterAnim, int popExitAnim) {
        if (fragmentHandler() == null) return;
        fragmentHandler().pushWithCustomAnimation(getActivity(), fragmentToPush, enterAnim, exitAnim, popEnterAnim, popExitAnim);
    }

    /**
     * Falls back to the application instance when no activity exists. unregisterReceiver picks its
     * context by the same test, so both calls reach the same context only if activity presence has
     * not changed between them.
     */
    default void registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
        if (getActivity() != null) {
            getActivity().registerReceiver(receiver, intentFilter);
        } else {
            MainApp.getInstance().registerReceiver(receiver, intentFilter);
        }
    }

    void requestPermissions(String[] permissions, int requestCode);

    /**
     * Resolves the resource to text and falls back to an empty title when there is no context.
     */
    default void setTitle(int titleStringRes) {
        setTitle(getContext() != null ? getContext().getString(titleStringRes) : "");
    }

    void setTitle(String title);

    void setTitleWithNoMutation(String title);

    /**
     * Resolves all three strings and hands them to the String overload, which dismisses progress
     * again; nothing is shown without a context.
     */
    default void showActionRequired(int titleRes, int messageRes, int positiveButtonTitleRes, final DialogInterface.OnClickListener listener) {
        dismissProgress();
        if (getContext() != null) {
            showActionRequired(getContext().getString(titleRes),
                    getContext().getString(messageRes),
                    getContext().getString(positiveButtonTitleRes), listener);
        }
    }

    /**
     * Resolves only the message here and delegates to the overload that takes a String message;
     * that overload resolves the title and both button labels.
     */
    default void showActionRequired(int titleRes, int messageRes, int positiveButtonTitleRes, final DialogInterface.OnClickListener positiveClickListener,
                                    int negativeButtonTitleRes, final DialogInterface.OnClickListener negativeClickListener) {
        dismissProgress();

        if (getContext() != null) {
            showActionRequired(
                    titleRes,
                    getContext().getString(messageRes),
                    positiveButtonTitleRes, positiveClickListener,
                    negativeButtonTitleRes, negativeClickListener);
        }
    }

    /**
     * Among the showActionRequired variants, only this one also dismisses any open dialog before
     * showing its single-button dialog.
     */
    default void showActionRequired(int titleRes, int messageRes, DialogInterface.OnClickListener positiveButtonClickListener) {
        dismissProgress();
        dismissDialog();
        if (getContext() != null) {
            DialogUtility.showActionRequired(getActivity(), getContext().getString(titleRes),
                    getContext().getString(messageRes),
                    positiveButtonClickListener);
        }
    }

    default void showActionRequired(int titleRes, int messageRes, DialogInterface.OnClickListener positiveButtonClickListener, DialogInterface.OnClickListener negativeButtonClickListener) {
        dismissProgress();
        if (getContext() != null) {
            DialogUtility.showActionRequired(getActivity(), getContext().getString(titleRes), getContext().getString(messageRes), positiveButtonClickListener, negativeButtonClickListener);
        }
    }

    default void showActionRequired(int titleRes, String message, int positiveButtonTitleRes, final DialogInterface.OnClickListener positiveClickListener,
                                    int negativeButtonTitleRes, final DialogInterface.OnClickListener negativeClickListener) {
        dismissProgress();
        if (getContext() != null) {
            DialogUtility.showActionRequired(getActivity(),
                    getContext().getString(titleRes), message,
                    getContext().getString(positiveButtonTitleRes), positiveClickListener,
                    getContext().getString(negativeButtonTitleRes), negativeClickListener);
        }
    }

    /**
     * Resolves title and message before the context check, then shows exactly one dialog shape
     * chosen by which positive and negative titles and listeners are non-null. The predicates are
     * mutually exclusive, so their order does not change the outcome. Example: a positive title
     * and listener with both negatives null gives the titled one-button dialog. A combination that
     * matches no predicate, such as a positive title without its listener, shows nothing once
     * progress is dismissed.
     */
    default void showActionRequired(ShowActionRequiredParams constants) {

        String title = constants.getTitle().getText(getContext()).toString();
        String message = constants.getMessage().getText(getContext()).toString();

        if (getContext() == null) {
            return;
        }
        dismissProgress();
        if (isSinglePositiveButton(constants)) {
            DialogUtility.showActionRequired(getActivity(), title, message, constants.getPositiveButtonClickListener());

        } else if (isPositiveButtonWithTitle(constants)) {
            String positiveButtonTitle = constants.getPositiveButtonTitle().getText(getContext()).toString();
            DialogUtility.showActionRequired(getActivity(), title, message, positiveButtonTitle,
                    constants.getPositiveButtonClickListener());

        } else if (isPositiveAndNegativeButtonWithTitle(constants)) {
            String positiveButtonTitle = constants.getPositiveButtonTitle().getText(getContext()).toString();
            String negativeButtonTitle = constants.getNegativeButtonTitle().getText(getContext()).toString();
            DialogUtility.showActionRequired(getActivity(), title, message,
                    positiveButtonTitle,
                    constants.getPositiveButtonClickListener(),
                    negativeButtonTitle,
                    constants.getNegativeButtonClickListener());

        } else if (isPositiveAndNegativeButtonWithoutTitle(constants)) {
            DialogUtility.showActionRequired(getActivity(), title, message,
                    constants.getPositiveButtonClickListener(),
                    constants.getNegativeButtonClickListener());

        } else if (isPositiveWithNegativeButtonTitle(constants)) {
            String positiveButtonTitle = constants.getPositiveButtonTitle().getText(getContext()).toString();
            String negativeButtonTitle = constants.getNegativeButtonTitle().getText(getContext()).toString();
            DialogUtility.showActionRequired(getActivity(), title, message,
                    positiveButtonTitle,
                    constants.getPositiveButtonClickListener(),
                    negativeButtonTitle, null);
        } else if (isNeutralButton(constants)) {
            String neutralButtonTitle = constants.getNeutralButtonTitle().getText(getContext()).toString();
            DialogUtility.showNeutralActionRequired(getActivity(), title, message, neutralButtonTitle, constants.getNeutralButtonClickListener());
        }

    }

    /**
     * Has no context check, since title, message and label arrive as text.
     */
    default void showActionRequired(String title, String message, String buttonTitle, final DialogInterface.OnClickListener positiveButtonClickListener) {
        dismissProgress();
        DialogUtility.showActionRequired(getActivity(), title, message, buttonTitle, positiveButtonClickListener);
    }

    default void showActionRequired(String title, String message, String positiveButton, final DialogInterface.OnClickListener positiveClickListener,
                                    String negativeButton, final DialogInterface.OnClickListener negativeClickListener) {
        dismissProgress();
        DialogUtility.showActionRequired(getActivity(), title, message,
                positiveButton, positiveClickListener,
                negativeButton, negativeClickListener);
    }

    /**
     * Fails at once with an error when there is no context. Otherwise the dialog is shown on each
     * subscription, not at this call, and the Single succeeds with true when the button is
     * pressed; this code has no path that emits false or an error once the dialog is shown.
     */
    default Single<Boolean> showActionRequiredRx(int titleRes, int messageRes, int buttonRes) {
        if (getContext() == null) {
            return Single.error(new Throwable("Context is null"));
        }
        return Single.create(emitter -> {
            dismissProgress();
            DialogUtility.showActionRequired(getActivity(), getContext().getString(titleRes), getContext().getString(messageRes), getContext().getString(buttonRes),
                    (dialog, which) -> emitter.onSuccess(true));
        });
    }

    /**
     * Emits true for the positive button and false for the negative one; this overload shows the
     * dialog without checking the context.
     */
    default Single<Boolean> showActionRequiredRx(String title, String message, String positiveButton, String negativeButton) {
        return Single.create(emitter -> {
            dismissProgress();
            DialogUtility.showActionRequired(getActivity(), title, message,
                    positiveButton, (dialog, which) -> emitter.onSuccess(true),
                    negativeButton, (dialog, which) -> emitter.onSuccess(false));
        });
    }

    /**
     * Dismisses progress before the context check, so progress is cleared even when nothing is
     * shown.
     */
    default void showActionRequiredWithNeutral(ShowActionRequiredParams constants) {
        dismissProgress();
        if (getContext() == null) {
            return;
        }
        DialogUtility.showActionRequiredWithNeutral(getActivity(), constants);
    }

    /**
     * Passes the parameters straight through, without dismissing progress or checking for an
     * activity.
     */
    default void showActionRequiredWithParams(ShowActionRequiredParams constants) {
        DialogUtility.showActionRequiredWithParams(getActivity(), constants);
    }

    default void showAppBarBannerWithAnimation(String message) {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity ba = (BaseActivity) getActivity();
            ba.showAppBarBannerWithAnimation(message);
        }
    }

    default void showDatePickerDialog(LocalDateTime dateToDisplay, DatePickerDialog.OnDateSetListener listener) {
        DialogUtility.showDatePickerDialog(getActivity(), dateToDisplay, listener);
    }

    /**
     * Also closes any open dialog first, which the other showError overloads do not.
     */
    default void showError(int titleRes, int messageRes) {
        dismissProgress();
        dismissDialog();

        if (getContext() != null) {
            DialogUtility.showError(getActivity(), getContext().getString(titleRes), getContext().getString(messageRes));
        }
    }

    default void showError(int title, int message, final DialogInterface.OnClickListener onClickListener) {
        dismissProgress();
        if (getContext() != null) {
            DialogUtility.showError(getActivity(), getContext().getString(title), getContext().getString(message), onClickListener);
        }
    }

    default void showError(int title, String message) {
        dismissProgress();
        if (getContext() != null) {
            DialogUtility.showError(getActivity(), getContext().getString(title), message);
        }
    }

    /**
     * Uses the overload with a click listener only when one is set; title and message are resolved
     * after the context check.
     */
    default void showError(ShowErrorParams constants) {
        dismissProgress();
        if (getContext() == null) {
            return;
        }
        if (constants.getClickListener() != null) {
            DialogUtility.showError(getActivity(), constants.getTitle().getText(getContext()).toString(),
                    constants.getMessage().getText(getContext()).toString(), constants.getClickListener());
        } else {
            DialogUtility.showError(getActivity(), constants.getTitle().getText(getContext()).toString(),
                    constants.getMessage().getText(getContext()).toString());
        }
    }

    default void showInformation(String title, String message) {
        DialogUtility.showInformation(getActivity(), title, message);
    }

    default void showNoInternetBanner() {
        if (getActivity() instanceof BaseActivity) {
            BaseActivity ba = (BaseActivity) getActivity();
            ba.showNoInternetConnectionAnimation();
        }
    }

    /**
     * Builds a password-protected input dialog on the activity's support fragment manager,
     * resolving the title and button labels from resources while passing the description as given.
     * Both activity and context are required, otherwise nothing is built.
     */
    default void showPasswordPrompt(int titleRes, String passwordDescription, int positiveBtnRes, UserInputDialogFragment.UserInputDialogClickListener _positiveClickListener,
                                    int negativeBtnRes, UserInputDialogFragment.UserInputDialogClickListener _negativeClickListener,
                                  UserInputDialogFragment.UserInputValidationListener validationListener) {
        if (getActivity() != null && getContext() != null) {
            new UserInputDialogFragment.Builder(getActivity().getSupportFragmentManager(), getContext().getString(titleRes), passwordDescription)
                    .isPasswordProtected(true)
                    .positiveButtonTitle(getContext().getString(positiveBtnRes))
                    .positiveButtonListener(_positiveClickListener)
                    .negativeButtonTitle(getContext().getString(negativeBtnRes))
                    .negativeButtonListener(_negativeClickListener)
                    .userInputValidationListener(validationListener)
                    .build();
        }
    }

    /**
     * Each showProgress overload hides the soft keyboard before setting the indicator, and does
     * nothing without an activity.
     */
    default void showProgress() {
        if (getActivity() != null) {
            hideSoftKeyboard();
            ProgressUtility.setProgress(getActivity());
        }
    }

    default void showProgress(int message) {
        if (getActivity() != null) {
            hideSoftKeyboard();
            ProgressUtility.setProgress(getActivity(), getActivity().getString(message));
        }
    }

    default void showProgress(String message) {
        if (getActivity() != null) {
            hideSoftKeyboard();
            ProgressUtility.setProgress(getActivity(), message);
        }
    }

    /**
     * Needs both an activity and a non-null getView(); the resource is resolved through the
     * context, giving empty text if the context is missing.
     */
    default void showSnackBar(int message, int duration) {
        dismissProgress();
        if (getActivity() != null && getView() != null) {
            SnackBarUtility.showInformation(getActivity(), getContext() != null ? getContext().getString(message) : "", duration);
        }
    }

    /**
     * A null message is shown as empty text.
     */
    default void showSnackBar(String message, int duration) {
        dismissProgress();
        if (getActivity() != null && getView() != null) {
            SnackBarUtility.showInformation(getActivity(), message == null ? "" : message, duration);
        }
    }

    default void showTimePickerDialog(LocalDateTime dateToDisplay, TimePickerDialog.OnTimeSetListener listener) {
        DialogUtility.showTimePickerDialog(getActivity(), dateToDisplay, listener);
    }

    /**
     * The duration is handed to Toast.makeText unchanged.
     */
    default void showToast(int message, int duration) {
        if (getContext() != null) {
            Toast.makeText(getContext(), getContext().getString(message), duration).show();
        }
    }

    default void showToast(String message, int duration) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, duration).show();
        }
    }

    /**
     * Checks context and activity but not getView(), unlike the single-message overload below, so
     * it can show even when getView() is null.
     */
    default void snackBarConfirmation(int title, int message, int duration, View.OnClickListener undoListener) {
        dismissProgress();
        if (getContext() != null && getActivity() != null) {
            SnackBarUtility.showConfirmation(getActivity(), getContext().getString(title), getContext().getString(message), undoListener, duration);
        }
    }

    default void snackBarConfirmation(int message, View.OnClickListener undoListener) {
        dismissProgress();
        if (getActivity() != null && getView() != null) {
            SnackBarUtility.showConfirmation(getActivity(), getActivity().getString(message), undoListener);
        }
    }

    /**
     * Hands the exception and duration to SnackBarUtility, and is skipped unless both context and
     * activity exist.
     */
    default void snackBarException(BleException e, int duration) {
        dismissProgress();
        if (getContext() != null && getActivity() != null) {
            SnackBarUtility.handleBleException(getActivity(), e, getActivity(), duration);
        }
    }

    /**
     * Drops the intent silently when there is no activity, with no fallback to the application.
     */
    default void startActivity(Intent intent) {
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    default void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(broadcastReceiver);
        } else {
            MainApp.getInstance().unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Matches a positive title and listener with no negative title or listener.
     */
    private boolean isPositiveButtonWithTitle(ShowActionRequiredParams constants) {
        return constants.getPositiveButtonTitle() != null && constants.getPositiveButtonClickListener() != null &&
                constants.getNegativeButtonTitle() == null && constants.getNegativeButtonClickListener() == null;
    }

    /**
     * Matches a positive listener alone, with no title and no negative parts.
     */
    private boolean isSinglePositiveButton(ShowActionRequiredParams constants) {
        return constants.getPositiveButtonTitle() == null && constants.getPositiveButtonClickListener() != null &&
                constants.getNegativeButtonTitle() == null && constants.getNegativeButtonClickListener() == null;
    }

    /**
     * Matches all four positive and negative parts being set.
     */
    private boolean isPositiveAndNegativeButtonWithTitle(ShowActionRequiredParams constants) {
        return constants.getPositiveButtonTitle() != null && constants.getPositiveButtonClickListener() != null
                && constants.getNegativeButtonTitle() != null && constants.getNegativeButtonClickListener() != null;
    }

    /**
     * Matches both listeners with neither title.
     */
    private boolean isPositiveAndNegativeButtonWithoutTitle(ShowActionRequiredParams constants) {
        return constants.getPositiveButtonTitle() == null && constants.getPositiveButtonClickListener() != null
                && constants.getNegativeButtonTitle() == null && constants.getNegativeButtonClickListener() != null;
    }

    /**
     * Matches a positive title and listener plus a negative title that has no listener.
     */
    private boolean isPositiveWithNegativeButtonTitle(ShowActionRequiredParams constants) {
        return constants.getPositiveButtonTitle() != null && constants.getPositiveButtonClickListener() != null
                && constants.getNegativeButtonTitle() != null && constants.getNegativeButtonClickListener() == null;
    }

    /**
     * Matches a neutral title and listener with every positive and negative part unset.
     */
    private boolean isNeutralButton(ShowActionRequiredParams constants) {
        return constants.getPositiveButtonTitle() == null && constants.getPositiveButtonClickListener() == null
                && constants.getNegativeButtonTitle() == null && constants.getNegativeButtonClickListener() == null
                && constants.getNeutralButtonTitle() != null && constants.getNeutralButtonClickListener() != null;
    }

}
