/*
 * Hosts a navigation drawer around a fragment stack. onCreate builds the drawer through
 * DrawerFactory, maps each drawer item to a fragment, and pushes LockFragment as the first root.
 * Back presses and back-stack changes switch between hamburger mode, with the drawer unlocked, and
 * back-arrow mode, with the drawer locked closed, depending on whether the current fragment is the
 * root. The badge methods recompute a badge for each drawer item and add them into one count on
 * the hamburger icon. Logout runs a network check, an MQTT disconnect, notification unregistration
 * and the login authenticator, then ends in onLogout, which clears settings and restarts at
 * ActivityLauncher.
 */
package com.telmetia.leopard.activities.generic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telmetia.leopard.MainApp;
import com.telmetia.leopard.R;
import com.telmetia.leopard.activities.ActivityLauncher;
import com.telmetia.leopard.api.login.ILoginAuthenticator;
import com.telmetia.leopard.api.login.LoginAuthenticator;
import com.telmetia.leopard.api.notification.service.NotificationApiService;
import com.telmetia.leopard.fragments.AccountInfoFragment;
import com.telmetia.leopard.fragments.HelpCenterFragment;
import com.telmetia.leopard.fragments.LockFragment;
import com.telmetia.leopard.fragments.ManageBridgeFragment;
import com.telmetia.leopard.fragments.SortLocksFragment;
import com.telmetia.leopard.fragments.SupportedOSVersionFragment;
import com.telmetia.leopard.fragments.WorksWithFragment;
import com.telmetia.leopard.fragments.generic.DrawerBaseFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.fragments.manager.FragmentTransition;
import com.telmetia.leopard.model.SchlageAccount;
import com.telmetia.leopard.remote.SenseDeviceMqttConnectionManager;
import com.telmetia.leopard.utilities.BadgeDrawerArrowDrawable;
import com.telmetia.leopard.utilities.DialogUtility;
import com.telmetia.leopard.utilities.DrawerFactory;
import com.telmetia.leopard.utilities.FallBackSessionManager;
import com.telmetia.leopard.utilities.NetworkUtility;
import com.telmetia.leopard.utilities.PerformanceTrackUtility;
import com.telmetia.leopard.utilities.ProgressUtility;
import com.telmetia.leopard.utilities.ResourceUtility;
import com.telmetia.leopard.utilities.SnackBarUtility;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.utilities.SystemUtility;
import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.fontawesome_typeface_library.FontAwesome;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.holder.BadgeStyle;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.ProfileDrawerItem;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Most methods go through drawer() and return early when it is null. showHamburgerMenu,
 * showNavigationMenu, showHamburgerBadge, the item badge updaters and onPostCreate do not check,
 * so they need onCreate to have built the drawer first.
 */
public class DrawerBaseActivity extends BaseActivity {

    /**
     * Built in onCreate from the action bar's themed context. showHamburgerBadge installs it into
     * the drawer toggle and turns its badge on or off.
     */
    public BadgeDrawerArrowDrawable badgeDrawable;

    //region MATERIAL DRAWER REGION
    public Drawer drawer;

    //endregion


    public void addWorksWithDrawerItem(final boolean enabled) {
        // Returns without doing anything before onCreate has built the drawer.
        if (drawer() == null) {
            return;
        }

        // The tag "workswith" is the lookup key. The first call inserts the item at position 5,
        // and later calls only flip its enabled state. Calling with true and then false leaves one
        // item, disabled.
        if (drawer().getDrawerItem("workswith") == null) {
            // removeWorksWithDrawerItem removes by this same identifier literal, not by tag, so
            // the two must stay equal.
            drawer().addItemAtPosition(new PrimaryDrawerItem()
                            .withName(getString(R.string.drawer_workswith))
                            .withIdentifier(2131821306L)
                            .withTag("workswith")
                            .withIcon(CommunityMaterial.Icon.cmd_ethernet)
                            .withEnabled(enabled)
                    , 5);
        } else {
            // The existing item is changed in place, so the adapter is then told to rebind its
            // rows.
            drawer().getDrawerItem("workswith").withEnabled(enabled);
            drawer().getAdapter().notifyAdapterDataSetChanged();
        }
    }

    /**
     * Asynchronous. The result arrives through the callback, and only the success path leaves this
     * activity, through onLogout.
     */
    public final void callLogout() {
        LoginAuthenticator.getInstance(this).logoutUser(new ILoginAuthenticator.LogoutAuthenticatorCallback() {
            @Override
            public void onLogoutSuccess() {
                // Passing true makes onLogout only mark the session expired and keep the stored
                // fingerprint and password settings. The null message means the launcher intent
                // gets no "logout" extra.
                onLogout(getApplicationContext(), null, true);
            }

            @Override
            public void onLogoutFailed(Exception e) {
                // The idLogout branch shows the progress before calling here, so the failure path
                // must dismiss it itself or it stays on screen.
                ProgressUtility.dismissProgress();
                DialogUtility.showError(DrawerBaseActivity.this,
                        getString(R.string.generic_error),
                        getString(R.string.alert_message_logout_failure));
            }
        });
    }

    /**
     * Allows subclasses to access the main drawer and manipulate it as needed.
     */
    public Drawer drawer() {
        // Null until onCreate assigns the result of DrawerFactory.buildDrawer.
        return drawer;
    }

    @Override
    public void hideNavigation() {
        // The layout may lack the custom toolbar, so each toolbar access in this class is
        // null-guarded.
        Toolbar toolbar = findViewById(R.id.sense_toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(null);

        }
    }

    @Override
    public void onBackPressed() {

        /**
         * If the drawer isn't enabled or its drawer indicator is disabled (i.e. there is no
         * way to go back to the drawer) then don't bother to try to handle going back to the drawer.
         */
        if (drawer() == null || !drawer().getActionBarDrawerToggle().isDrawerIndicatorEnabled()) {
            // With the indicator disabled the screen is in back-arrow mode, and the platform
            // default handles back.
            super.onBackPressed();
            return;
        }

        if (drawer().isDrawerOpen()) {
            // If the drawer is currently open, back should close it always...
            drawer().closeDrawer();
        } else {
            // The cast passes null through, so any non-null current fragment must be a
            // DrawerBaseFragment.
            DrawerBaseFragment currentFragment = DrawerBaseFragment.class.cast(fragmentHandler()
                    .currentFragmentOf(this));

            if (currentFragment == null) {
                // An empty fragment stack has nothing to go back to, so back reveals the drawer
                // instead.
                drawer().openDrawer();
            } else if (currentFragment.openDrawerOnBackPress()) {
                drawer().openDrawer();

            } else {
                // The fragment handles back itself when it does not ask for the drawer, for
                // example by popping its own state.
                currentFragment.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before the toolbar lookup, and the drawer must
        // be built before the badge drawable and the first fragment push.
        super.onCreate(savedInstanceState);
        Timber.i(this.getClass().getSimpleName() + " Created");

        setContentView(R.layout.activity_main);

        // Do custom preparations for the custom toolbar
        Toolbar toolbar = findViewById(R.id.sense_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            // Titles are shown through the custom toolbar_title view, set in both setTitle
            // overrides, so the default action bar title is hidden.
            getSupportActionBar().setDisplayShowTitleEnabled(false);

            // The toolbar's navigation icon goes through onBackPressed. With the hamburger it
            // opens or closes the drawer, and with the back arrow it goes back.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }

        // -- Build the navigation drawer and handle selection of its items.
        drawer = DrawerFactory.buildDrawer(
                this,
                toolbar,
                (view, position, drawerItem) -> {
                    // Clicks that arrive while the activity is finishing or destroyed return false
                    // and touch no fragments.
                    if (drawerItem != null && !isFinishing() && !isDestroyed()) {

                        // Delay the drawer closing temporarily, prevents UI from being weird and stupid and screwy...
                        if (!isFinishing() && !isDestroyed()) {
                            // Closing is posted 100 ms later on a Handler, so the fragment change
                            // below starts before the drawer animates shut.
                            new Handler().postDelayed(() -> drawer().closeDrawer(), 100);
                        }

                        // The cases compare the item identifier with string resource ids, so
                        // DrawerFactory's items must use those ids as identifiers. The long is
                        // narrowed to int.
                        switch ((int) drawerItem.getIdentifier()) {
                            case R.string.idAccount:
                                // The same pattern runs in each navigation case. If the fragment
                                // is already on the stack, the code pops back to it. Otherwise it
                                // clears the stack and pushes a new instance as the root. With
                                // stack Locks then Help, choosing Locks pops Help, while choosing
                                // Account clears both and pushes Account.
                                if (fragmentHandler().inBackStack(this, AccountInfoFragment.class)) {
                                    fragmentHandler().popTo(this, AccountInfoFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                                } else {
                                    fragmentHandler().popAll(this)
                                            .push(this, AccountInfoFragment.newInstance(fragmentHandler()),
                                                    FragmentTransition.appear());
                                }
                                break;
                            case R.string.idBridge:
                                if (fragmentHandler().inBackStack(this, ManageBridgeFragment.class)) {
                                    fragmentHandler().popTo(this, ManageBridgeFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                                } else {
                                    fragmentHandler().popAll(this)
                                            // We must always use the root
                                            .push(this, ManageBridgeFragment.newInstance(fragmentHandler()),
                                                    FragmentTransition.appear());
                                }
                                break;
                            case R.string.idHelp:
                                if (fragmentHandler().inBackStack(this, HelpCenterFragment.class)) {
                                    fragmentHandler().popTo(this, HelpCenterFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                                } else {
                                    fragmentHandler().popAll(this)
                                            .push(this, HelpCenterFragment.newInstance(fragmentHandler()),
                                                    FragmentTransition.appear());
                                }
                                break;
                            case R.string.idLocks:
                                if (fragmentHandler().inBackStack(this, LockFragment.class)) {
                                    fragmentHandler().popTo(this, LockFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                                } else {
                                    fragmentHandler().popAll(this)
                                            .push(this, LockFragment.newInstance(fragmentHandler()),
                                                    FragmentTransition.appear());
                                }
                                break;
                            case R.string.idLogout:
                                // When offline, only a snackbar appears: no progress and no
                                // logout, so the user stays signed in.
                                if (!NetworkUtility.isNetworkAvailable(this)) {
                                    SnackBarUtility.showInformation(findViewById(android.R.id.content),
                                            getString(R.string.offline_snackbar_message),
                                            Snackbar.LENGTH_SHORT);
                                } else {
                                    // The progress stays up until onLogout or callLogout's failure
                                    // callback dismisses it.
                                    ProgressUtility.setProgress(this);
                                    // The MQTT connection is closed before any logout call, on
                                    // every online logout path.
                                    SenseDeviceMqttConnectionManager.mqttConnectionManager().disconnect();
                                    // Unregistration runs on the io scheduler, and its result is
                                    // handled on the main thread, where callLogout and the UI work
                                    // must run.
                                    if (!TextUtils.isEmpty(MainApp.getSettingsInstance().getClientRegistrationId())) {
                                        NotificationApiService.unregisterNotification(MainApp.getSettingsInstance().getClientRegistrationId())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(() -> {
                                                    // The stored registration id is cleared only when
                                                    // unregistration succeeds. After a failure it
                                                    // remains and is tried again on the next logout.
                                                    MainApp.getSettingsInstance().setClientRegistrationId("");
                                                    callLogout();
                                                }, throwable -> {
                                                    // Even if it fails, still logout, get em out.
                                                    callLogout();
                                                    // A failed unregistration still logs out, so a
                                                    // notification server error cannot keep the user
                                                    // signed in.
                                                    Timber.e("CLIENT ID FAILED TO CLEAR : " + throwable.getMessage());
                                                });
                                    } else {
                                        Timber.e("CLIENT ID WAS EMPTY, SKIPPING UNREGISTRATION");
                                        // Just log out without the api call if the id is empty.
                                        callLogout();
                                    }
                                }
                                break;
                            case R.string.idOsInfo:
                                if (fragmentHandler().inBackStack(this, SupportedOSVersionFragment.class)) {
                                    fragmentHandler().popTo(this, SupportedOSVersionFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                                } else {
                                    fragmentHandler().popAll(this)
                                            .push(this, SupportedOSVersionFragment.newInstance(fragmentHandler()),
                                                    FragmentTransition.appear());
                                }
                                break;
                            case R.string.idSortLocks:
                                if (fragmentHandler().inBackStack(this, SortLocksFragment.class)) {
                                    fragmentHandler().popTo(this, SortLocksFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                                } else {
                                    fragmentHandler().popAll(this)
                                            .push(this, SortLocksFragment.newInstance(fragmentHandler()),
                                                    FragmentTransition.appear());
                                }
                                break;
                            case R.string.idWorksWith:
                                if (fragmentHandler().inBackStack(this, WorksWithFragment.class)) {
                                    fragmentHandler().popTo(this, WorksWithFragment.class, FragmentHandler.POP_STRATEGY.EXCLUSIVE);
                                } else {
                                    fragmentHandler().popAll(this)
                                            .push(this, WorksWithFragment.newInstance(fragmentHandler()),
                                                    FragmentTransition.appear());
                                }
                                break;
                            default:
                                // Unknown identifiers report the click as not handled. The delayed
                                // close has already been posted.
                                return false;
                        }
                        return true;
                    } else {
                        return false;
                    }
                },
                (view) -> {
                    // The second callback routes its event through onBackPressed and reports it as
                    // consumed.
                    onBackPressed();
                    return true;
                },
                (view, profile) -> {
                    // A profile click only closes the drawer on the left edge and reports it as
                    // consumed.
                    drawer.getDrawerLayout().closeDrawer(Gravity.LEFT);
                    return true;
                },
                SchlageAccount.getInstance());

        // Prepare the Hamburger menu with a badge
        badgeDrawable = new BadgeDrawerArrowDrawable(getSupportActionBar().getThemedContext());
        // Starts enabled; showHamburgerBadge later turns it on or off by count.
        badgeDrawable.setEnabled(true);

        // Start with the lock fragment
        fragmentHandler().popAll(this)
                .push(this, LockFragment.newInstance(fragmentHandler()),
                        FragmentTransition.appear());

        // Registers this activity with a new PerformanceTrackUtility instance.
        PerformanceTrackUtility.newInstance().setActivity(this);
    }

    @Override
    public void onFragmentBackStackChanged() {
        // After every stack change, a root fragment gets the hamburger and any deeper fragment
        // gets the back-arrow mode.
        super.onFragmentBackStackChanged();
        if (drawer() != null) {
            if (fragmentHandler().currentFragmentIsRootOf(this)) {
                showHamburgerMenu();
            } else {
                showNavigationMenu();
            }
        }
    }

    /**
     * A null context is logged and returns early, without clearing data or finishing.
     */
    public void onLogout(Context context, String logoutMessage, boolean sessionExpired) {
        if (context == null) {
            Timber.e("onLogout called with context : [null]");
            return;
        }

        // An expired session only sets the flag. A full sign-out also clears the fingerprint
        // email, fingerprint id and password, re-enables fingerprint, and resets the successful
        // lock event count to 0.
        if (sessionExpired) {
            MainApp.getSettingsInstance().setSessionExpired(true);
        } else {
            MainApp.getSettingsInstance().setUserFingerprintEmail("");
            MainApp.getSettingsInstance().setUserIdFingerprint("");
            MainApp.getSettingsInstance().setPw("");
            MainApp.getSettingsInstance().setSessionExpired(false);
            MainApp.getSettingsInstance().setFingerprintEnable(true);
            MainApp.getSettingsInstance().setSuccessfulLockEvents(0);
        }


        // Track Me Captain!
        MainApp.getAnalyticsInstance().trackEvent(context.getString(R.string.category_schlage_account_management),
                context.getString(R.string.action_signed_out),
                context.getString(R.string.label_success),
                1L,
                null);

        // The lock order and the user email are cached before the locks are deleted, so the next
        // login can restore the order and prefill the email.
        ProgressUtility.dismissProgress();
        //Remember the lock order
        MainApp.getSettingsInstance().saveCustomLockOrderToCache();
        // -- store email address for next log in
        MainApp.getSettingsInstance().setCachedUserEmail();
        // -- remove all the lock data
        MainApp.getSettingsInstance().deleteAllLocks();
        // -- Clear any fallback sessions that were stored previously
        FallBackSessionManager.fallBackSession().clear();

        // Built from the application context, since the context passed in may be an application
        // context rather than this activity.
        Intent login = new Intent(context.getApplicationContext(), ActivityLauncher.class);
        // callLogout passes null, so the "logout" extra is only set by callers that pass a
        // message.
        if (logoutMessage != null) {
            login.putExtra("logout", logoutMessage);
        }
        // FLAG_ACTIVITY_NEW_TASK is needed to start from a non-activity context, and CLEAR_TOP
        // drops any ActivityLauncher above it in the task.
        login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(login);
        // Finishes this activity even when the context belonged to another one.
        finish();
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        // Syncs the toggle icon with the drawer's open state, including after a restore. This
        // needs the drawer from onCreate.
        super.onPostCreate(savedInstanceState);
        drawer().getActionBarDrawerToggle().syncState();
    }

    /**
     * Removes by the identifier addWorksWithDrawerItem assigns, so it is a no-op when the item was
     * never added.
     */
    public void removeWorksWithDrawerItem() {
        if (drawer() != null) {
            drawer().removeItems(2131821306L);
        }
    }

    /**
     * item is passed to the drawer's setSelection.
     */
    public void setDrawerSelection(int item) {
        if (drawer() != null) {
            drawer().setSelection(item);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is also written upper-cased into toolbar_title, so "Locks" shows as "LOCKS". A
        // null title would fail in toString.
        super.setTitle(title);
        Toolbar toolbar = findViewById(R.id.sense_toolbar);
        if (toolbar != null) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(title.toString().toUpperCase());
        }
    }

    /**
     * Update the hamburger menu badge to show another count.
     *
     * @param count number of badges, nothing is shown when it is not positive
     */
    public final void showHamburgerBadge(int count) {
        // A count of 0 or less hides the badge on the current drawable.
        if (count > 0) {
            // Only positive counts install badgeDrawable into the toggle. A count of 3 shows "3".
            badgeDrawable.setEnabled(true);
            badgeDrawable.setText(String.valueOf(count));

            drawer.getActionBarDrawerToggle().setDrawerArrowDrawable(badgeDrawable);
        } else {
            // A count of zero or less keeps whatever drawable the toggle already has, with its
            // badge off.
            badgeDrawable.setEnabled(false);
        }
    }

    /**
     * Switches to hamburger mode: up arrow off, drawer indicator on, drawer unlocked for swipes.
     * It then recomputes the badges.
     */
    public final void showHamburgerMenu() {
        // Prepare it to handle being disabled
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }

        drawer().getActionBarDrawerToggle().setDrawerIndicatorEnabled(true);
        drawer().getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

        updateHamburgerBadges();
    }

    @Override
    public void showNavigation() {
        // Called before onCreate builds the drawer, it returns without doing anything.
        if (drawer() == null) {
            // If we do not have a drawer then do not attempt to manipulate it
            return;
        }

        if (fragmentHandler().currentFragmentIsRootOf(this)) {
            showHamburgerMenu();
        } else {          // We are in a fragment that needs back navigation
            Toolbar toolbar = findViewById(R.id.sense_toolbar);
            if (toolbar != null) {
                // Only this path sets the back-arrow icon explicitly. onFragmentBackStackChanged
                // goes straight to showNavigationMenu.
                toolbar.setNavigationIcon(R.drawable.ic_nav_arrow_back);
            }
            showNavigationMenu();
        }
    }

    public final void showNavigationMenu() {
        // In this mode onBackPressed takes its first branch and defers to the platform.
        drawer().getActionBarDrawerToggle().setDrawerIndicatorEnabled(false);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Locked closed, so a swipe cannot open the drawer while a child fragment is showing.
        drawer().getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }


    public final void updateAccountItemBadge(int count) {
        if (count > 0) {
            // Removing first keeps a single account item. Both branches rebuild it at position 3
            // with the same identifier and tag, and only the badge differs. A count of 1 shows a
            // red "1".
            drawer().removeItem(2131821298L);

            drawer().addItemAtPosition(new PrimaryDrawerItem()
                            .withName(getString(R.string.drawer_account))
                            .withIdentifier(2131821298L)
                            .withTag("account")
                            .withIcon(FontAwesome.Icon.faw_user)
                            .withSelectable(true)
                            .withBadge(String.valueOf(count))
                            .withBadgeStyle(new BadgeStyle()
                                    .withTextColorRes(android.R.color.white)
                                    .withColorRes(android.R.color.holo_red_light)
                                    .withCornersDp(20)
                                    .withPaddingLeftRightDp(8)
                            ),
                    3);
        } else {
            drawer().removeItem(2131821298L);

            // Recreate it so the paddingLeftRightDp option becomes active, it does nothing if you
            // add it after and there is always empty space reserved for a badge...which sucks for us
            drawer().addItemAtPosition(new PrimaryDrawerItem()
                            .withName(getString(R.string.drawer_account))
                            .withIdentifier(2131821298L)
                            .withTag("account")
                            .withIcon(FontAwesome.Icon.faw_user)
                            .withSelectable(true),
                    3);
        }
    }

    /**
     * Unlike the account item, the OS item is appended with addItem and only exists while the
     * badge is positive. i of 0 or less just removes it.
     */
    public final void updateOsVersionInfoBadge(int i) {
        if (i > 0) {
            drawer().removeItem(2131821303L);

            drawer().addItem(new PrimaryDrawerItem()
                    .withName(getString(R.string.drawer_os_info))
                    .withIdentifier(2131821303L)
                    .withTag("os_info")
                    .withIcon(FontAwesome.Icon.faw_android)
                    .withSelectable(true)
                    .withBadge(String.valueOf(i))
                    .withBadgeStyle(new BadgeStyle()
                            .withTextColorRes(android.R.color.white)
                            .withColorRes(android.R.color.holo_red_light)
                            .withCornersDp(20)
                            .withPaddingLeftRightDp(8)

                    ));
        } else {
            drawer().removeItem(2131821303L);
        }

    }

    /**
     * Each count is computed synchronously in Single.just when this method is called, on the
     * calling thread. doOnSuccess then rebuilds the matching drawer item.
     */
    public void updateHamburgerBadges() {

        /**
         * 1.  Check if they have name on their account... <> means 1 badge
         * 2.  Check if OS Version is below the minimum supported version   <> means 1 badge
         * Example : 2 badges on Account Info  == showHamburger(2) - number on hamburger
         */

        final String name = SchlageAccount.getInstance().getName();
        // A null, empty or whitespace-only name counts 1. For example, a name of "  " gives 1 and
        // puts a badge on the account item.
        Single<Integer> nameBadge = Single
                // Without a name they must have 1 badge...
                .just(Strings.emptyIfNull(name).trim().isEmpty() ? 1 : 0)
                .doOnSuccess(integer -> Timber.d("Account name badge Count: %d", integer))
                .doOnSuccess(this::updateAccountItemBadge);
        // Counts 1 when the device OS is below the integer resource min_sdk_version. With a name
        // set and an old OS, the total is 0 + 1 = 1: the account item loses its badge, and the OS
        // item shows "1".
        Single<Integer> osVersionBadge = Single.just(SystemUtility.isBelowOSVersion(ResourceUtility.getInteger(R.integer.min_sdk_version)) ? 1 : 0)
                .doOnSuccess(integer -> Timber.d("OS version badge Count: %d", integer))
                .doOnSuccess(this::updateOsVersionInfoBadge);

        // Reduce sums the two per-item counts into the hamburger total. On an error the total
        // becomes 0, and showHamburgerBadge hides the badge.
        nameBadge.mergeWith(osVersionBadge)
                .reduce((result, next) -> result + next)
                .doOnSuccess(integer -> Timber.d("Total Badges Count: %d", integer))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHamburgerBadge, throwable -> showHamburgerBadge(0));
    }

    public void updateHeader(String name, String email) {
        // Only the profile header is replaced. The badge recount reads the name from the account
        // singleton, not from this parameter.
        DrawerFactory.updateProfile(new ProfileDrawerItem()
                .withIdentifier(2131821304L)
                .withName(name)
                .withEmail(email));

        // Recomputes the badges so a newly set name can clear the account badge.
        updateHamburgerBadges();
    }

    @Override
    public void setTitle(int titleId) {
        // Same as the CharSequence overload, but resolves the resource string before upper-casing
        // it.
        super.setTitle(titleId);
        Toolbar toolbar = findViewById(R.id.sense_toolbar);
        if (toolbar != null) {
            ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(titleId).toUpperCase());
        }
    }
}
