/*
 * Builds and wires the Hilt dependency graph for the app as a tree of nested component objects.
 * The tree has a singleton root, then activity-retained, activity, fragment and view levels, plus
 * view-model and service branches. Each child component is made by a small builder that demands
 * its Android object (activity, fragment, view, service, saved-state holder or view-model
 * lifecycle) before build(). The child then keeps references to its ancestors, so lookups reach
 * the root. The root holds four memoized providers (Settings, analytics, event bus, history
 * repository) whose objects are created on the first get() and then shared by every activity and
 * fragment injected through the tree. Inject methods hand those shared objects to static injector
 * helpers that set them on the target instance, and several targets receive nothing.
 */
package com.telmetia.leopard;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import app.reflect.ActivityLauncherInjector;
import app.reflect.ActivitySecurityInjector;
import app.reflect.ActivitySecurityAnalyticsInjector;
import app.reflect.ForceUpdateInjector;
import app.reflect.ForceUpdateAnalyticsInjector;
import app.reflect.MainActivitySettingsInjector;
import app.reflect.MainActivityEventBusInjector;
import app.reflect.MainActivityAnalyticsInjector;
import app.reflect.MainActivityHistoryRepositoryInjector;
import app.reflect.SchlageSplashActivitySettingsInjector;
import app.reflect.SchlageSplashActivityEventBusInjector;
import app.reflect.BaseFragmentSettingsInjector;
import app.reflect.AccountAccessCodeFragmentSettingsInjector;
import app.reflect.AddAHomeFragmentSettingsInjector;
import app.reflect.AddLockFlowLockNameFragmentSettingsInjector;
import app.reflect.AddNewFobFragmentSettingsInjector;
import app.reflect.AddOrEditAccessCodeFragmentSettingsInjector;
import app.reflect.AppViewLayoutDialogFragmentSettingsInjector;
import app.reflect.BasePreferenceFragmentSettingsInjector;
import app.reflect.ChangePasswordFragmentSettingsInjector;
import app.reflect.ConnectToMatterFragmentInjector;
import app.reflect.DefaultHomeViewFragmentInjector;
import app.reflect.EulaFragmentInjector;
import app.reflect.FirmwareUpdateDialogFragmentInjector;
import app.reflect.ForgotPasswordEnterUsernameFragmentInjector;
import app.reflect.HomesGridFragmentInjector;
import app.reflect.LockWifiConfigFragmentInjector;
import app.reflect.LoginFragmentInjector;
import app.reflect.MapFragmentInjector;
import app.reflect.NewLockCommissioningSuccessFragmentInjector;
import app.reflect.NewLockHandingFragmentInjector;
import app.reflect.NewLockPairingSpinnerFragmentInjector;
import app.reflect.RequirePinFragmentInjector;
import app.reflect.SelectIntegrationLockListFragmentInjector;
import app.reflect.SignUpFragmentSettingsInjector;
import app.reflect.SortHomesFragmentSettingsInjector;
import app.reflect.ThirdPartyLearnMoreSettingsInjector;
import app.reflect.WelcomeFragmentSettingsInjector;
import app.reflect.HistoryRepositoryProvider;
import app.reflect.AnalyticsProvider;

import com.telmetia.leopard.analytics.SchlageHomeAnalytics;
import com.telmetia.leopard.data_store.repository.history.HistoryRepository;
import com.telmetia.leopard.di.AppModule_ProvideEventBusFactory;
import com.telmetia.leopard.di.AppModule_ProvideSettingsFactory;
import com.telmetia.leopard.event_bus.EventBus;
import com.telmetia.leopard.ui.activities.ActivityLauncher;
import com.telmetia.leopard.ui.activities.ActivitySecuritySettings;
import com.telmetia.leopard.ui.activities.ForceUpdateInformActivity;
import com.telmetia.leopard.ui.activities.MainActivity;
import com.telmetia.leopard.ui.activities.PlaceAutocompleteActivity;
import com.telmetia.leopard.ui.activities.RefreshActivity;
import com.telmetia.leopard.ui.activities.SchlageSplashActivity;
import com.telmetia.leopard.ui.activities.generic.AppUpdatableActivity;
import com.telmetia.leopard.ui.fragments.HomeManageAccessFragment;
import com.telmetia.leopard.ui.fragments.HomeManageLocksFragment;
import com.telmetia.leopard.ui.fragments.HomeSettingsEditHomeAddressFragment;
import com.telmetia.leopard.ui.fragments.HomeSettingsEditHomeNameFragment;
import com.telmetia.leopard.ui.fragments.HomeSettingsFragment;
import com.telmetia.leopard.ui.fragments.SortHomesFragment;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AccessCodeScheduleFragment;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AccountAccessCodeFragment;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddNewFobFragment;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddOrEditAccessCodeFragment;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.EditUserFragment;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.LockAccessCodeUserListFragment;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.LockFobUserListFragment;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.UserManagementFragment;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.UsersListFragment;
import com.telmetia.leopard.ui.fragments.dialogs.AppViewLayoutDialogFragment;
import com.telmetia.leopard.ui.fragments.dialogs.QuickTourDialogFragment;
import com.telmetia.leopard.ui.fragments.dialogs.UserInputDialogFragment;
import com.telmetia.leopard.ui.fragments.generic.BannerDetailFragment;
import com.telmetia.leopard.ui.fragments.generic.BasePreferenceFragment;
import com.telmetia.leopard.ui.fragments.generic.PermissionRequestViewModelBaseFragment;
import com.telmetia.leopard.ui.fragments.home.AddAHomeFragment;
import com.telmetia.leopard.ui.fragments.home.AddHomeSuggestionFragment;
import com.telmetia.leopard.ui.fragments.home.COHLockKebabMenuFragment;
import com.telmetia.leopard.ui.fragments.home.ChangeIllustrationFragment;
import com.telmetia.leopard.ui.fragments.home.ChooseEntrywayFragment;
import com.telmetia.leopard.ui.fragments.home.ChooseHomeFragment;
import com.telmetia.leopard.ui.fragments.home.ChooseLockFragment;
import com.telmetia.leopard.ui.fragments.home.ChooseOptionFragment;
import com.telmetia.leopard.ui.fragments.home.CropImageFragment;
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment;
import com.telmetia.leopard.ui.fragments.home.EditEntrywayNameAndLockFragment;
import com.telmetia.leopard.ui.fragments.home.HomeKebabMenuFragment;
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment;
import com.telmetia.leopard.ui.fragments.home.ShowAndAddEntrywaysFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.IsLockInstalledFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewDeviceQrCodeScanFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockAdminCodeFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockCommissioningSuccessFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockConnectWifiFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockEnterPinFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockFindPinFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockHandingFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockLegacyFirmwareFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockPairingSpinnerFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockScanAndEnterPinFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.NewOtherLocksFragment;
import com.telmetia.leopard.ui.fragments.lock_commission.ReInstallationBatteryExtraStepFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.BuiltInAlarmSettingFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.DPSNotificationSettingsFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.DeviceRegistrationFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateCompleteFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockHistoryListFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockInformationPreferenceFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockLogListFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.PushNotificationsSettingsFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.ScheduledLockingFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.SelectLockWifiNetworkFragment;
import com.telmetia.leopard.ui.fragments.lock_settings.SortLocksFragment;
import com.telmetia.leopard.ui.fragments.login_signup.EulaFragment;
import com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment;
import com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordUpdateFragment;
import com.telmetia.leopard.ui.fragments.login_signup.LoginFragment;
import com.telmetia.leopard.ui.fragments.login_signup.SignUpFragment;
import com.telmetia.leopard.ui.fragments.login_signup.WelcomeFragment;
import com.telmetia.leopard.ui.fragments.map.MapDuplicateAddressFragment;
import com.telmetia.leopard.ui.fragments.map.MapFilterPopupFragment;
import com.telmetia.leopard.ui.fragments.map.MapFragment;
import com.telmetia.leopard.ui.fragments.map.NoMappedHomesFragment;
import com.telmetia.leopard.ui.fragments.settings.AccountInfoFragment;
import com.telmetia.leopard.ui.fragments.settings.AppViewLayoutFragment;
import com.telmetia.leopard.ui.fragments.settings.ChangePasswordFragment;
import com.telmetia.leopard.ui.fragments.settings.HowToInstallFragment;
import com.telmetia.leopard.ui.fragments.settings.SettingsFragment;
import com.telmetia.leopard.ui.fragments.settings.SupportedOSVersionFragment;
import com.telmetia.leopard.ui.fragments.settings.UserFeedbackFragment;
import com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment;
import com.telmetia.leopard.ui.fragments.webviews.WebViewFragment;
import com.telmetia.leopard.ui.fragments.wfa.AvailableWifiNetworksFragment;
import com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment;
import com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment;
import com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment;
import com.telmetia.leopard.ui.fragments.wfa.DoYouHaveWiFiAdapterFragment;
import com.telmetia.leopard.ui.fragments.wfa.LinkedLocksFragment;
import com.telmetia.leopard.ui.fragments.wfa.LinkedLocksMainPageFragment;
import com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment;
import com.telmetia.leopard.ui.fragments.wfa.ManageBridgeFragment;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgeEnterPinFragment;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgeFindPinFragment;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgePlugInBridgeFragment;
import com.telmetia.leopard.ui.fragments.wfa.WFACommissioningNameFragment;
import com.telmetia.leopard.ui.fragments.wfa.WFALinkLocksFragment;
import com.telmetia.leopard.ui.fragments.wfa.WFASettingsFragment;
import com.telmetia.leopard.ui.fragments.works_with.ConnectToMatterFragment;
import com.telmetia.leopard.ui.fragments.works_with.OtherIntegrationListFragment;
import com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment;
import com.telmetia.leopard.ui.fragments.works_with.SelectIntegrationLockListFragment;
import com.telmetia.leopard.ui.fragments.works_with.ThirdPartyLearnMoreFragment;
import com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment;
import com.telmetia.leopard.utilities.Settings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Stateless entry point: the private constructor blocks instantiation, and builder() is the only
 * way in. Every component implementation is a private nested class reached through the root that
 * the builder returns.
 */
public final class DaggerMainApp_HiltComponents_SingletonC {
    private DaggerMainApp_HiltComponents_SingletonC() {
    }

    /**
     * Returns a fresh Builder on each call and caches nothing. Two builder().build() chains give
     * two independent graphs, each with its own Settings, event bus, analytics and history
     * repository.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the one module the root needs. The setter may be called repeatedly; the last
     * non-null value wins because the field is simply overwritten.
     */
    public static final class Builder {
        /**
         * Null until applicationContextModule(...) is called; build() refuses to proceed while it
         * is still null.
         */
        private ApplicationContextModule applicationContextModule;

        private Builder() {

        }

        /**
         * A null argument fails here with a NullPointerException from checkNotNull, before the
         * field changes, so a missing module is reported at the call site and not later at
         * build().
         */
        public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * Throws IllegalStateException naming ApplicationContextModule if the setter was never
         * called. Otherwise it creates the root, which sets up its providers but builds none of
         * the provided objects yet.
         */
        public MainApp_HiltComponents.SingletonC build() {
            Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
            return new SingletonCImpl(applicationContextModule);
        }
    }

    /**
     * Returned by ActivityRetainedCImpl.activityComponentBuilder(). It carries the root and the
     * retained component so that the activity component it builds can reach the shared singletons
     * and the retained lifecycle.
     */
    private static final class ActivityCBuilder implements MainApp_HiltComponents.ActivityC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Mutable until build(). Building twice from one builder yields two ActivityCImpl objects
         * that share the same ancestors.
         */
        private Activity activity;

        private ActivityCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            // Null is refused immediately with a NullPointerException, so the stored activity is
            // non-null whenever build() succeeds.
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public MainApp_HiltComponents.ActivityC build() {
            // If activity(...) was never called, this throws IllegalStateException naming
            // Activity.class instead of building a component without an activity.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Created by ActivityCImpl.fragmentComponentBuilder(), one per request. It holds all three
     * ancestors so that the fragment component can read the root's providers and pass the chain on
     * to view components.
     */
    private static final class FragmentCBuilder implements MainApp_HiltComponents.FragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        /**
         * Unset until fragment(...) is called; the only mutable state in this builder.
         */
        private Fragment fragment;

        private FragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            // Same contract as the other builder setters: a null argument throws before the field
            // is assigned, and a non-null one replaces any earlier value.
            this.fragment = Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public MainApp_HiltComponents.FragmentC build() {
            // Without a prior fragment(...) call this throws IllegalStateException. Otherwise it
            // returns a new FragmentCImpl linked to the three stored ancestors.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    /**
     * Fragment-level component that owns no providers. Each public inject method forwards to a
     * private helper, and the helper pulls the shared Settings from the root's memoized provider
     * and writes it into the fragment through one or two static injector classes. Every value a
     * fragment gets therefore comes from the singleton level and is the same object for all
     * fragments in one graph.
     */
    private static final class FragmentCImpl extends MainApp_HiltComponents.FragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        /**
         * Self-reference passed to child builders so that a view-with-fragment component can point
         * back at this fragment component.
         */
        private final FragmentCImpl fragmentCImpl = this;

        /**
         * Stores the ancestor references only. No provider is set up here, so creating a fragment
         * component does no dependency construction until an inject method calls get().
         */
        FragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                Fragment fragmentParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }

        /**
         * Delegates to the activity component. Each call there builds a new internal factory from
         * an empty view-model key map and a new ViewModelCBuilder, so fragments get the same kind
         * of factory as their activity.
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Returns a new builder per call. The view component it produces holds this fragment
            // component plus the activity, retained and singleton components above it.
            return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
        }

        /**
         * Each public inject method here forwards to a private helper with a "2" suffix that does
         * the work and returns the instance; the returned value is dropped at this level.
         */
        @Override
        public void injectSettingsFragment(SettingsFragment settingsFragment) {
            // SettingsFragment gets only the base fragment Settings injection; see
            // injectSettingsFragment2 for how that value is obtained.
            injectSettingsFragment2(settingsFragment);
        }

        @Override
        public void injectAccountInfoFragment(AccountInfoFragment accountInfoFragment) {
            injectAccountInfoFragment2(accountInfoFragment);
        }

        @Override
        public void injectUserFeedbackFragment(UserFeedbackFragment userFeedbackFragment) {
            injectUserFeedbackFragment2(userFeedbackFragment);
        }

        @Override
        public void injectAppViewLayoutFragment(AppViewLayoutFragment appViewLayoutFragment) {
            injectAppViewLayoutFragment2(appViewLayoutFragment);
        }

        @Override
        public void injectAppViewLayoutDialogFragment(
                AppViewLayoutDialogFragment appViewLayoutDialogFragment) {
            // Routes to a helper that calls only the dialog-specific settings injector.
            // AppViewLayoutDialogFragment does not go through BaseFragmentSettingsInjector.
            injectAppViewLayoutDialogFragment2(appViewLayoutDialogFragment);
        }

        @Override
        public void injectSupportedOSVersionFragment(
                SupportedOSVersionFragment supportedOSVersionFragment) {
            injectSupportedOSVersionFragment2(supportedOSVersionFragment);
        }

        @Override
        public void injectHowToInstallFragment(HowToInstallFragment howToInstallFragment) {
            injectHowToInstallFragment2(howToInstallFragment);
        }

        @Override
        public void injectAddNewFobFragment(AddNewFobFragment addNewFobFragment) {
            // AddNewFobFragment is one of the fragments whose helper runs two injectors in
            // sequence, base first and then its own.
            injectAddNewFobFragment2(addNewFobFragment);
        }

        @Override
        public void injectUserManagementFragment(UserManagementFragment userManagementFragment) {
            injectUserManagementFragment2(userManagementFragment);
        }

        @Override
        public void injectUsersListFragment(UsersListFragment usersListFragment) {
            injectUsersListFragment2(usersListFragment);
        }

        @Override
        public void injectAddOrEditAccessCodeFragment(
                AddOrEditAccessCodeFragment addOrEditAccessCodeFragment) {
            // The helper for this fragment also runs a second, class-specific settings injector
            // after the base one.
            injectAddOrEditAccessCodeFragment2(addOrEditAccessCodeFragment);
        }

        @Override
        public void injectAccessCodeScheduleFragment(
                AccessCodeScheduleFragment accessCodeScheduleFragment) {
            injectAccessCodeScheduleFragment2(accessCodeScheduleFragment);
        }

        @Override
        public void injectLockAccessCodeUserListFragment(
                LockAccessCodeUserListFragment lockAccessCodeUserListFragment) {
            injectLockAccessCodeUserListFragment2(lockAccessCodeUserListFragment);
        }

        @Override
        public void injectLockFobUserListFragment(
                LockFobUserListFragment lockFobUserListFragment) {
            injectLockFobUserListFragment2(lockFobUserListFragment);
        }

        @Override
        public void injectAccountAccessCodeFragment(
                AccountAccessCodeFragment accountAccessCodeFragment) {
            // Forwards to a two-injector helper: the base injector and then
            // AccountAccessCodeFragmentSettingsInjector.
            injectAccountAccessCodeFragment2(accountAccessCodeFragment);
        }

        @Override
        public void injectEditUserFragment(EditUserFragment editUserFragment) {
            injectEditUserFragment2(editUserFragment);
        }

        @Override
        public void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment) {
            // Forwards to a helper that adds ChangePasswordFragmentSettingsInjector after the base
            // injection.
            injectChangePasswordFragment2(changePasswordFragment);
        }

        @Override
        public void injectLoginFragment(LoginFragment loginFragment) {
            // LoginFragment's helper calls LoginFragmentInjector.injectLoginFragmentSettings in
            // addition to the base injector.
            injectLoginFragment2(loginFragment);
        }

        @Override
        public void injectCropImageFragment(CropImageFragment cropImageFragment) {
            injectCropImageFragment2(cropImageFragment);
        }

        @Override
        public void injectChangeIllustrationFragment(
                ChangeIllustrationFragment changeIllustrationFragment) {
            injectChangeIllustrationFragment2(changeIllustrationFragment);
        }

        @Override
        public void injectAddHomeSuggestionFragment(
                AddHomeSuggestionFragment addHomeSuggestionFragment) {
            injectAddHomeSuggestionFragment2(addHomeSuggestionFragment);
        }

        @Override
        public void injectHomesGridFragment(HomesGridFragment homesGridFragment) {
            // HomesGridFragment gets Settings twice through different injectors; both receive the
            // same memoized object.
            injectHomesGridFragment2(homesGridFragment);
        }

        @Override
        public void injectChooseHomeFragment(ChooseHomeFragment chooseHomeFragment) {
            injectChooseHomeFragment2(chooseHomeFragment);
        }

        @Override
        public void injectChooseLockFragment(ChooseLockFragment chooseLockFragment) {
            injectChooseLockFragment2(chooseLockFragment);
        }

        @Override
        public void injectChooseEntrywayFragment(ChooseEntrywayFragment chooseEntrywayFragment) {
            injectChooseEntrywayFragment2(chooseEntrywayFragment);
        }

        @Override
        public void injectInstallInstructionsFragment(
                InstallInstructionsFragment installInstructionsFragment) {
            injectInstallInstructionsFragment2(installInstructionsFragment);
        }

        @Override
        public void injectAvailableWifiNetworksFragment(
                AvailableWifiNetworksFragment availableWifiNetworksFragment) {
            injectAvailableWifiNetworksFragment2(availableWifiNetworksFragment);
        }

        @Override
        public void injectDefaultHomeViewFragment(DefaultHomeViewFragment defaultHomeViewFragment) {
            // The default home view fragment has its own injector on top of the base one, handled
            // in the helper.
            injectDefaultHomeViewFragment2(defaultHomeViewFragment);
        }

        @Override
        public void injectAddAHomeFragment(AddAHomeFragment addAHomeFragment) {
            // Forwards to a helper that uses the base injector and then
            // AddAHomeFragmentSettingsInjector.
            injectAddAHomeFragment2(addAHomeFragment);
        }

        @Override
        public void injectEditEntrywayNameAndLockFragment(
                EditEntrywayNameAndLockFragment editEntrywayNameAndLockFragment) {
            injectEditEntrywayNameAndLockFragment2(editEntrywayNameAndLockFragment);
        }

        @Override
        public void injectChooseOptionFragment(ChooseOptionFragment chooseOptionFragment) {
            injectChooseOptionFragment2(chooseOptionFragment);
        }

        /**
         * Empty body: a UserInputDialogFragment passed here receives nothing from this component,
         * and no provider is touched, so this call never triggers creation of Settings.
         */
        @Override
        public void injectUserInputDialogFragment(UserInputDialogFragment userInputDialogFragment) {
        }

        @Override
        public void injectBasePreferenceFragment(BasePreferenceFragment basePreferenceFragment) {
            // BasePreferenceFragment goes through the preference-specific injector rather than the
            // base fragment one.
            injectBasePreferenceFragment2(basePreferenceFragment);
        }

        @Override
        public void injectPermissionRequestViewModelBaseFragment(
                PermissionRequestViewModelBaseFragment permissionRequestViewModelBaseFragment) {
            // This base fragment type uses the ordinary base injector; subclasses listed
            // separately get their own inject methods.
            injectPermissionRequestViewModelBaseFragment2(permissionRequestViewModelBaseFragment);
        }

        @Override
        public void injectPushNotificationsSettingsFragment(
                PushNotificationsSettingsFragment pushNotificationsSettingsFragment) {
            // Routes to the preference injector path, as LockSettingsFragment,
            // BridgeInformationFragment, WFASettingsFragment and LockInformationPreferenceFragment
            // do.
            injectPushNotificationsSettingsFragment2(pushNotificationsSettingsFragment);
        }

        @Override
        public void injectDPSNotificationSettingsFragment(
                DPSNotificationSettingsFragment dPSNotificationSettingsFragment) {
            // Uses the plain base fragment injector, not the preference injector used by
            // PushNotificationsSettingsFragment.
            injectDPSNotificationSettingsFragment2(dPSNotificationSettingsFragment);
        }

        @Override
        public void injectShowAndAddEntrywaysFragment(
                ShowAndAddEntrywaysFragment showAndAddEntrywaysFragment) {
            injectShowAndAddEntrywaysFragment2(showAndAddEntrywaysFragment);
        }

        @Override
        public void injectSortHomesFragment(SortHomesFragment sortHomesFragment) {
            // SortHomesFragment's helper adds
            // SortHomesFragmentSettingsInjector.injectSortHomesFragmentSettings after the base
            // call.
            injectSortHomesFragment2(sortHomesFragment);
        }

        @Override
        public void injectAddLockFlowLockNameFragment(
                AddLockFlowLockNameFragment addLockFlowLockNameFragment) {
            // Forwards to a two-injector helper for the lock-naming step of the add-lock flow.
            injectAddLockFlowLockNameFragment2(addLockFlowLockNameFragment);
        }

        @Override
        public void injectDoYouHaveWiFiAdapterFragment(
                DoYouHaveWiFiAdapterFragment doYouHaveWiFiAdapterFragment) {
            injectDoYouHaveWiFiAdapterFragment2(doYouHaveWiFiAdapterFragment);
        }

        @Override
        public void injectWelcomeFragment(WelcomeFragment welcomeFragment) {
            // WelcomeFragment and SignUpFragment below both use a base injection plus a dedicated
            // second injector.
            injectWelcomeFragment2(welcomeFragment);
        }

        @Override
        public void injectSignUpFragment(SignUpFragment signUpFragment) {
            injectSignUpFragment2(signUpFragment);
        }

        @Override
        public void injectBannerDetailFragment(BannerDetailFragment bannerDetailFragment) {
            injectBannerDetailFragment2(bannerDetailFragment);
        }

        @Override
        public void injectEulaFragment(EulaFragment eulaFragment) {
            // EulaFragment's helper adds EulaFragmentInjector after the base injector.
            injectEulaFragment2(eulaFragment);
        }

        @Override
        public void injectForgotPasswordUpdateFragment(
                ForgotPasswordUpdateFragment forgotPasswordUpdateFragment) {
            injectForgotPasswordUpdateFragment2(forgotPasswordUpdateFragment);
        }

        @Override
        public void injectForgotPasswordEnterUsernameFragment(
                ForgotPasswordEnterUsernameFragment forgotPasswordEnterUsernameFragment) {
            // The helper adds ForgotPasswordEnterUsernameFragmentInjector; the sibling update
            // fragment above gets only the base injection.
            injectForgotPasswordEnterUsernameFragment2(forgotPasswordEnterUsernameFragment);
        }

        @Override
        public void injectMapFilterPopupFragment(MapFilterPopupFragment mapFilterPopupFragment) {
            injectMapFilterPopupFragment2(mapFilterPopupFragment);
        }

        @Override
        public void injectMapDuplicateAddressFragment(
                MapDuplicateAddressFragment mapDuplicateAddressFragment) {
            injectMapDuplicateAddressFragment2(mapDuplicateAddressFragment);
        }

        @Override
        public void injectNoMappedHomesFragment(NoMappedHomesFragment noMappedHomesFragment) {
            injectNoMappedHomesFragment2(noMappedHomesFragment);
        }

        @Override
        public void injectLockSettingsFragment(LockSettingsFragment lockSettingsFragment) {
            // LockSettingsFragment is injected through the preference-fragment injector only.
            injectLockSettingsFragment2(lockSettingsFragment);
        }

        @Override
        public void injectDeviceRegistrationFragment(
                DeviceRegistrationFragment deviceRegistrationFragment) {
            injectDeviceRegistrationFragment2(deviceRegistrationFragment);
        }

        @Override
        public void injectFirmwareUpdateDialogFragment(
                FirmwareUpdateDialogFragment firmwareUpdateDialogFragment) {
            // FirmwareUpdateDialogFragment uses both injectors, unlike the progress and complete
            // fragments that follow, which use only the base one.
            injectFirmwareUpdateDialogFragment2(firmwareUpdateDialogFragment);
        }

        @Override
        public void injectFirmwareUpdateProgressFragment(
                FirmwareUpdateProgressFragment firmwareUpdateProgressFragment) {
            injectFirmwareUpdateProgressFragment2(firmwareUpdateProgressFragment);
        }

        @Override
        public void injectFirmwareUpdateCompleteFragment(
                FirmwareUpdateCompleteFragment firmwareUpdateCompleteFragment) {
            injectFirmwareUpdateCompleteFragment2(firmwareUpdateCompleteFragment);
        }

        @Override
        public void injectHistoryFilterFragment(HistoryFilterFragment historyFilterFragment) {
            injectHistoryFilterFragment2(historyFilterFragment);
        }

        @Override
        public void injectLockHistoryListFragment(
                LockHistoryListFragment lockHistoryListFragment) {
            injectLockHistoryListFragment2(lockHistoryListFragment);
        }

        @Override
        public void injectLockWifiConfigStatusFragment(
                LockWifiConfigStatusFragment lockWifiConfigStatusFragment) {
            injectLockWifiConfigStatusFragment2(lockWifiConfigStatusFragment);
        }

        @Override
        public void injectLockLogListFragment(LockLogListFragment lockLogListFragment) {
            injectLockLogListFragment2(lockLogListFragment);
        }

        @Override
        public void injectSortLocksFragment(SortLocksFragment sortLocksFragment) {
            injectSortLocksFragment2(sortLocksFragment);
        }

        @Override
        public void injectBuiltInAlarmSettingFragment(
                BuiltInAlarmSettingFragment builtInAlarmSettingFragment) {
            injectBuiltInAlarmSettingFragment2(builtInAlarmSettingFragment);
        }

        @Override
        public void injectScheduledLockingFragment(
                ScheduledLockingFragment scheduledLockingFragment) {
            injectScheduledLockingFragment2(scheduledLockingFragment);
        }

        @Override
        public void injectLockWifiConfigFragment(
                LockWifiConfigFragment lockWifiConfigFragment) {
            // LockWifiConfigFragment gets a second injection via LockWifiConfigFragmentInjector;
            // the status fragment gets only the base one.
            injectLockWifiConfigFragment2(lockWifiConfigFragment);
        }

        @Override
        public void injectWFALinkLocksFragment(WFALinkLocksFragment wFALinkLocksFragment) {
            injectWFALinkLocksFragment2(wFALinkLocksFragment);
        }

        @Override
        public void injectWFACommissioningNameFragment(
                WFACommissioningNameFragment wFACommissioningNameFragment) {
            injectWFACommissioningNameFragment2(wFACommissioningNameFragment);
        }

        @Override
        public void injectManageBridgeFragment(ManageBridgeFragment manageBridgeFragment) {
            injectManageBridgeFragment2(manageBridgeFragment);
        }

        @Override
        public void injectSelectLockWifiNetworkFragment(
                SelectLockWifiNetworkFragment selectLockWifiNetworkFragment) {
            injectSelectLockWifiNetworkFragment2(selectLockWifiNetworkFragment);
        }

        @Override
        public void injectChangeBridgeNetworkFragment(
                ChangeBridgeNetworkFragment changeBridgeNetworkFragment) {
            injectChangeBridgeNetworkFragment2(changeBridgeNetworkFragment);
        }

        @Override
        public void injectNewBridgeFindPinFragment(
                NewBridgeFindPinFragment newBridgeFindPinFragment) {
            injectNewBridgeFindPinFragment2(newBridgeFindPinFragment);
        }

        @Override
        public void injectLocateBridgeFragment(LocateBridgeFragment locateBridgeFragment) {
            injectLocateBridgeFragment2(locateBridgeFragment);
        }

        @Override
        public void injectConnectBridgeWithWifiFragment(
                ConnectBridgeWithWifiFragment connectBridgeWithWifiFragment) {
            injectConnectBridgeWithWifiFragment2(connectBridgeWithWifiFragment);
        }

        @Override
        public void injectBridgeInformationFragment(
                BridgeInformationFragment bridgeInformationFragment) {
            // BridgeInformationFragment uses the preference injector, unlike the other bridge
            // screens around it.
            injectBridgeInformationFragment2(bridgeInformationFragment);
        }

        @Override
        public void injectWFASettingsFragment(WFASettingsFragment wFASettingsFragment) {
            // WFASettingsFragment also goes through the preference injector.
            injectWFASettingsFragment2(wFASettingsFragment);
        }

        @Override
        public void injectNewBridgePlugInBridgeFragment(
                NewBridgePlugInBridgeFragment newBridgePlugInBridgeFragment) {
            injectNewBridgePlugInBridgeFragment2(newBridgePlugInBridgeFragment);
        }

        @Override
        public void injectSelectIntegrationLockListFragment(
                SelectIntegrationLockListFragment selectIntegrationLockListFragment) {
            // Forwards to a helper that adds SelectIntegrationLockListFragmentInjector after the
            // base call.
            injectSelectIntegrationLockListFragment2(selectIntegrationLockListFragment);
        }

        @Override
        public void injectNewDeviceQrCodeScanFragment(
                NewDeviceQrCodeScanFragment newDeviceQrCodeScanFragment) {
            injectNewDeviceQrCodeScanFragment2(newDeviceQrCodeScanFragment);
        }

        @Override
        public void injectNewOtherLocksFragment(NewOtherLocksFragment newOtherLocksFragment) {
            injectNewOtherLocksFragment2(newOtherLocksFragment);
        }

        @Override
        public void injectLearnMoreAboutYourLockFragment(
                LearnMoreAboutYourLockFragment learnMoreAboutYourLockFragment) {
            injectLearnMoreAboutYourLockFragment2(learnMoreAboutYourLockFragment);
        }

        @Override
        public void injectNewLockSelectProductFragment(
                NewLockSelectProductFragment newLockSelectProductFragment) {
            injectNewLockSelectProductFragment2(newLockSelectProductFragment);
        }

        @Override
        public void injectNewLockPairingSpinnerFragment(
                NewLockPairingSpinnerFragment newLockPairingSpinnerFragment) {
            // The pairing spinner has its own injector in addition to the base one.
            injectNewLockPairingSpinnerFragment2(newLockPairingSpinnerFragment);
        }

        @Override
        public void injectNewLockCommissioningSuccessFragment(
                NewLockCommissioningSuccessFragment newLockCommissioningSuccessFragment) {
            // The commissioning success fragment also has a class-specific injector after the base
            // one.
            injectNewLockCommissioningSuccessFragment2(newLockCommissioningSuccessFragment);
        }

        @Override
        public void injectNewLockFindPinFragment(NewLockFindPinFragment newLockFindPinFragment) {
            injectNewLockFindPinFragment2(newLockFindPinFragment);
        }

        @Override
        public void injectNewLockEnterPinFragment(
                NewLockEnterPinFragment newLockEnterPinFragment) {
            injectNewLockEnterPinFragment2(newLockEnterPinFragment);
        }

        @Override
        public void injectNewLockAdminCodeFragment(
                NewLockAdminCodeFragment newLockAdminCodeFragment) {
            injectNewLockAdminCodeFragment2(newLockAdminCodeFragment);
        }

        @Override
        public void injectNewLockScanAndEnterPinFragment(
                NewLockScanAndEnterPinFragment newLockScanAndEnterPinFragment) {
            injectNewLockScanAndEnterPinFragment2(newLockScanAndEnterPinFragment);
        }

        @Override
        public void injectNewBridgeEnterPinFragment(
                NewBridgeEnterPinFragment newBridgeEnterPinFragment) {
            injectNewBridgeEnterPinFragment2(newBridgeEnterPinFragment);
        }

        @Override
        public void injectNewLockHandingFragment(
                NewLockHandingFragment newLockHandingFragment) {
            // NewLockHandingFragment's helper runs NewLockHandingFragmentInjector after the base
            // call.
            injectNewLockHandingFragment2(newLockHandingFragment);
        }

        @Override
        public void injectReInstallationBatteryExtraStepFragment(
                ReInstallationBatteryExtraStepFragment reInstallationBatteryExtraStepFragment) {
            injectReInstallationBatteryExtraStepFragment2(reInstallationBatteryExtraStepFragment);
        }

        @Override
        public void injectIsLockInstalledFragment(
                IsLockInstalledFragment isLockInstalledFragment) {
            injectIsLockInstalledFragment2(isLockInstalledFragment);
        }

        @Override
        public void injectNewLockConnectWifiFragment(
                NewLockConnectWifiFragment newLockConnectWifiFragment) {
            injectNewLockConnectWifiFragment2(newLockConnectWifiFragment);
        }

        @Override
        public void injectNewLockLegacyFirmwareFragment(
                NewLockLegacyFirmwareFragment newLockLegacyFirmwareFragment) {
            injectNewLockLegacyFirmwareFragment2(newLockLegacyFirmwareFragment);
        }

        /**
         * As with UserInputDialogFragment, no member is set and no provider is triggered for
         * QuickTourDialogFragment.
         */
        @Override
        public void injectQuickTourDialogFragment(
                QuickTourDialogFragment quickTourDialogFragment) {
        }

        @Override
        public void injectLockInformationPreferenceFragment(
                LockInformationPreferenceFragment lockInformationPreferenceFragment) {
            // LockInformationPreferenceFragment goes through the preference injector only.
            injectLockInformationPreferenceFragment2(lockInformationPreferenceFragment);
        }

        @Override
        public void injectWorksWithFragment(WorksWithFragment worksWithFragment) {
            injectWorksWithFragment2(worksWithFragment);
        }

        @Override
        public void injectThirdPartyLearnMoreFragment(
                ThirdPartyLearnMoreFragment thirdPartyLearnMoreFragment) {
            // ThirdPartyLearnMoreFragment gets the base injection plus
            // ThirdPartyLearnMoreSettingsInjector.
            injectThirdPartyLearnMoreFragment2(thirdPartyLearnMoreFragment);
        }

        @Override
        public void injectOtherIntegrationListFragment(
                OtherIntegrationListFragment otherIntegrationListFragment) {
            injectOtherIntegrationListFragment2(otherIntegrationListFragment);
        }

        @Override
        public void injectConnectToMatterFragment(
                ConnectToMatterFragment connectToMatterFragment) {
            // ConnectToMatterFragment adds ConnectToMatterFragmentInjector after the base
            // injector.
            injectConnectToMatterFragment2(connectToMatterFragment);
        }

        @Override
        public void injectRequirePinFragment(RequirePinFragment requirePinFragment) {
            // RequirePinFragment is the one fragment here whose helper skips the base injector and
            // calls only its own.
            injectRequirePinFragment2(requirePinFragment);
        }

        @Override
        public void injectLinkedLocksFragment(LinkedLocksFragment linkedLocksFragment) {
            injectLinkedLocksFragment2(linkedLocksFragment);
        }

        @Override
        public void injectLinkedLocksMainPageFragment(
                LinkedLocksMainPageFragment linkedLocksMainPageFragment) {
            injectLinkedLocksMainPageFragment2(linkedLocksMainPageFragment);
        }

        @Override
        public void injectCOHLockKebabMenuFragment(
                COHLockKebabMenuFragment cOHLockKebabMenuFragment) {
            injectCOHLockKebabMenuFragment2(cOHLockKebabMenuFragment);
        }

        @Override
        public void injectMapFragment(MapFragment mapFragment) {
            // MapFragment gets the base injection plus MapFragmentInjector; the other map
            // fragments get only the base one.
            injectMapFragment2(mapFragment);
        }

        @Override
        public void injectHomeKebabMenuFragment(HomeKebabMenuFragment homeKebabMenuFragment) {
            injectHomeKebabMenuFragment2(homeKebabMenuFragment);
        }

        @Override
        public void injectWebViewFragment(WebViewFragment webViewFragment) {
            injectWebViewFragment2(webViewFragment);
        }

        @Override
        public void injectHomeManageLocksFragment(
                HomeManageLocksFragment homeManageLocksFragment) {
            injectHomeManageLocksFragment2(homeManageLocksFragment);
        }

        @Override
        public void injectHomeManageAccessFragment(
                HomeManageAccessFragment homeManageAccessFragment) {
            injectHomeManageAccessFragment2(homeManageAccessFragment);
        }

        @Override
        public void injectHomeSettingsFragment(HomeSettingsFragment homeSettingsFragment) {
            injectHomeSettingsFragment2(homeSettingsFragment);
        }

        @Override
        public void injectHomeSettingsEditHomeNameFragment(
                HomeSettingsEditHomeNameFragment homeSettingsEditHomeNameFragment) {
            injectHomeSettingsEditHomeNameFragment2(homeSettingsEditHomeNameFragment);
        }

        @Override
        public void injectHomeSettingsEditHomeAddressFragment(
                HomeSettingsEditHomeAddressFragment homeSettingsEditHomeAddressFragment) {
            injectHomeSettingsEditHomeAddressFragment2(homeSettingsEditHomeAddressFragment);
        }

        /**
         * Pattern for most helpers: one get() on the root's Settings provider, and the result goes
         * to BaseFragmentSettingsInjector. The first get() anywhere in the graph builds Settings
         * from the application context, and every later call returns that same object.
         */
        private SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        /**
         * Single base injection; the account info screen needs nothing beyond Settings from this
         * component.
         */
        private AccountInfoFragment injectAccountInfoFragment2(AccountInfoFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private UserFeedbackFragment injectUserFeedbackFragment2(UserFeedbackFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private AppViewLayoutFragment injectAppViewLayoutFragment2(
                AppViewLayoutFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private AppViewLayoutDialogFragment injectAppViewLayoutDialogFragment2(
                AppViewLayoutDialogFragment instance) {
            // Only the dialog-specific injector runs here. Whatever BaseFragmentSettingsInjector
            // would set is not set by this helper for AppViewLayoutDialogFragment.
            AppViewLayoutDialogFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private SupportedOSVersionFragment injectSupportedOSVersionFragment2(
                SupportedOSVersionFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private HowToInstallFragment injectHowToInstallFragment2(HowToInstallFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private AddNewFobFragment injectAddNewFobFragment2(AddNewFobFragment instance) {
            // Base injector first, then the class-specific one. Each is given the result of a
            // separate get(), but because the provider is memoized both calls return the same
            // Settings object.
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The second get() returns the cached instance and does not build a new Settings
            // object.
            AddNewFobFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        /**
         * The user management screens in this block, from here to EditUserFragment, use only the
         * base injector, except the two access-code helpers.
         */
        private UserManagementFragment injectUserManagementFragment2(
                UserManagementFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private UsersListFragment injectUsersListFragment2(UsersListFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private AddOrEditAccessCodeFragment injectAddOrEditAccessCodeFragment2(
                AddOrEditAccessCodeFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // Second injection for the add/edit access code screen, again with the shared Settings
            // instance.
            AddOrEditAccessCodeFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private AccessCodeScheduleFragment injectAccessCodeScheduleFragment2(
                AccessCodeScheduleFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LockAccessCodeUserListFragment injectLockAccessCodeUserListFragment2(
                LockAccessCodeUserListFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LockFobUserListFragment injectLockFobUserListFragment2(
                LockFobUserListFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private AccountAccessCodeFragment injectAccountAccessCodeFragment2(
                AccountAccessCodeFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // AccountAccessCodeFragment receives the same Settings object through both injectors
            // in turn.
            AccountAccessCodeFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private EditUserFragment injectEditUserFragment2(EditUserFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ChangePasswordFragment injectChangePasswordFragment2(
                ChangePasswordFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // Password change adds its own injector after the base one; both use the cached
            // Settings.
            ChangePasswordFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LoginFragment injectLoginFragment2(LoginFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // This injector's method is named injectLoginFragmentSettings rather than
            // injectSettings; it still receives the shared Settings.
            LoginFragmentInjector.injectLoginFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        /**
         * Home-editing fragments from here through ChooseOptionFragment mostly use only the base
         * injector; HomesGridFragment, DefaultHomeViewFragment and AddAHomeFragment add a second
         * one.
         */
        private CropImageFragment injectCropImageFragment2(CropImageFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ChangeIllustrationFragment injectChangeIllustrationFragment2(
                ChangeIllustrationFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private AddHomeSuggestionFragment injectAddHomeSuggestionFragment2(
                AddHomeSuggestionFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private HomesGridFragment injectHomesGridFragment2(HomesGridFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // Second injection for the homes grid; the argument is the same memoized Settings
            // returned above.
            HomesGridFragmentInjector.injectHomesGridFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ChooseHomeFragment injectChooseHomeFragment2(ChooseHomeFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ChooseLockFragment injectChooseLockFragment2(ChooseLockFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ChooseEntrywayFragment injectChooseEntrywayFragment2(
                ChooseEntrywayFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private InstallInstructionsFragment injectInstallInstructionsFragment2(
                InstallInstructionsFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private AvailableWifiNetworksFragment injectAvailableWifiNetworksFragment2(
                AvailableWifiNetworksFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private DefaultHomeViewFragment injectDefaultHomeViewFragment2(
                DefaultHomeViewFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The default home view's own injector receives the same Settings object as the base
            // call just before it.
            DefaultHomeViewFragmentInjector.injectDefaultHomeViewFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private AddAHomeFragment injectAddAHomeFragment2(AddAHomeFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // AddAHomeFragmentSettingsInjector runs after the base injector, with the same cached
            // Settings.
            AddAHomeFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private EditEntrywayNameAndLockFragment injectEditEntrywayNameAndLockFragment2(
                EditEntrywayNameAndLockFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ChooseOptionFragment injectChooseOptionFragment2(ChooseOptionFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private BasePreferenceFragment injectBasePreferenceFragment2(
                BasePreferenceFragment instance) {
            // Preference-based fragments go through BasePreferenceFragmentSettingsInjector instead
            // of the base fragment injector, and receive the same shared Settings.
            BasePreferenceFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private PermissionRequestViewModelBaseFragment injectPermissionRequestViewModelBaseFragment2(
                PermissionRequestViewModelBaseFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private PushNotificationsSettingsFragment injectPushNotificationsSettingsFragment2(
                PushNotificationsSettingsFragment instance) {
            // Preference injector only; the base fragment injector is not used for this screen.
            BasePreferenceFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private DPSNotificationSettingsFragment injectDPSNotificationSettingsFragment2(
                DPSNotificationSettingsFragment instance) {
            // Base injector, even though this is a notification settings screen like
            // PushNotificationsSettingsFragment, which uses the preference one.
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ShowAndAddEntrywaysFragment injectShowAndAddEntrywaysFragment2(
                ShowAndAddEntrywaysFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private SortHomesFragment injectSortHomesFragment2(SortHomesFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // Sort-homes injection uses a method named injectSortHomesFragmentSettings, called
            // after the base injector.
            SortHomesFragmentSettingsInjector.injectSortHomesFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private AddLockFlowLockNameFragment injectAddLockFlowLockNameFragment2(
                AddLockFlowLockNameFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // Add-lock naming step: the class-specific injector follows the base call with the
            // same Settings object.
            AddLockFlowLockNameFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private DoYouHaveWiFiAdapterFragment injectDoYouHaveWiFiAdapterFragment2(
                DoYouHaveWiFiAdapterFragment instance) {
            // Start of the bridge and lock-Wi-Fi flow helpers; this one needs only the base
            // injection.
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private WelcomeFragment injectWelcomeFragment2(WelcomeFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // Welcome screen's second injector, called after the base one with the cached
            // Settings.
            WelcomeFragmentSettingsInjector.injectWelcomeFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private SignUpFragment injectSignUpFragment2(SignUpFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // Sign-up screen's second injector uses injectSignUpFragmentSettings, again after the
            // base one.
            SignUpFragmentSettingsInjector.injectSignUpFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private BannerDetailFragment injectBannerDetailFragment2(BannerDetailFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private EulaFragment injectEulaFragment2(EulaFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // EULA screen: base injection, then EulaFragmentInjector with the same instance.
            EulaFragmentInjector.injectEulaFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ForgotPasswordUpdateFragment injectForgotPasswordUpdateFragment2(
                ForgotPasswordUpdateFragment instance) {
            // The password update screen gets only the base injection, unlike the enter-username
            // screen below.
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ForgotPasswordEnterUsernameFragment injectForgotPasswordEnterUsernameFragment2(
                ForgotPasswordEnterUsernameFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The enter-username screen adds its own injector after the base call.
            ForgotPasswordEnterUsernameFragmentInjector.injectForgotPasswordEnterUsernameFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private MapFilterPopupFragment injectMapFilterPopupFragment2(
                MapFilterPopupFragment instance) {
            // Map filter popup: base injection only; only MapFragment has an extra injector.
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private MapDuplicateAddressFragment injectMapDuplicateAddressFragment2(
                MapDuplicateAddressFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NoMappedHomesFragment injectNoMappedHomesFragment2(NoMappedHomesFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LockSettingsFragment injectLockSettingsFragment2(LockSettingsFragment instance) {
            // Preference injector only; LockSettingsFragment is one of five fragments in this
            // class handled this way.
            BasePreferenceFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private DeviceRegistrationFragment injectDeviceRegistrationFragment2(
                DeviceRegistrationFragment instance) {
            // The lock settings sub-screens from here through ScheduledLockingFragment use only
            // the base injector; LockWifiConfigFragment below adds a second.
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private FirmwareUpdateDialogFragment injectFirmwareUpdateDialogFragment2(
                FirmwareUpdateDialogFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The firmware dialog's own injector runs after the base one, with the same cached
            // Settings.
            FirmwareUpdateDialogFragmentInjector.injectFirmwareUpdateDialogFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private FirmwareUpdateProgressFragment injectFirmwareUpdateProgressFragment2(
                FirmwareUpdateProgressFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private FirmwareUpdateCompleteFragment injectFirmwareUpdateCompleteFragment2(
                FirmwareUpdateCompleteFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private HistoryFilterFragment injectHistoryFilterFragment2(HistoryFilterFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LockHistoryListFragment injectLockHistoryListFragment2(
                LockHistoryListFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LockWifiConfigStatusFragment injectLockWifiConfigStatusFragment2(
                LockWifiConfigStatusFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LockLogListFragment injectLockLogListFragment2(LockLogListFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private SortLocksFragment injectSortLocksFragment2(SortLocksFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private BuiltInAlarmSettingFragment injectBuiltInAlarmSettingFragment2(
                BuiltInAlarmSettingFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ScheduledLockingFragment injectScheduledLockingFragment2(
                ScheduledLockingFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LockWifiConfigFragment injectLockWifiConfigFragment2(
                LockWifiConfigFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // Second injection for lock Wi-Fi configuration; the status screen above has only the
            // base call.
            LockWifiConfigFragmentInjector.injectLockWifiConfigFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        /**
         * The WFA link, naming and bridge-management screens below use the base injector, except
         * BridgeInformationFragment and WFASettingsFragment.
         */
        private WFALinkLocksFragment injectWFALinkLocksFragment2(WFALinkLocksFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private WFACommissioningNameFragment injectWFACommissioningNameFragment2(
                WFACommissioningNameFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ManageBridgeFragment injectManageBridgeFragment2(ManageBridgeFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private SelectLockWifiNetworkFragment injectSelectLockWifiNetworkFragment2(
                SelectLockWifiNetworkFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ChangeBridgeNetworkFragment injectChangeBridgeNetworkFragment2(
                ChangeBridgeNetworkFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewBridgeFindPinFragment injectNewBridgeFindPinFragment2(
                NewBridgeFindPinFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LocateBridgeFragment injectLocateBridgeFragment2(LocateBridgeFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ConnectBridgeWithWifiFragment injectConnectBridgeWithWifiFragment2(
                ConnectBridgeWithWifiFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private BridgeInformationFragment injectBridgeInformationFragment2(
                BridgeInformationFragment instance) {
            // Bridge information is a preference-style screen, so it takes the preference injector
            // path.
            BasePreferenceFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private WFASettingsFragment injectWFASettingsFragment2(WFASettingsFragment instance) {
            // WFA settings also uses the preference injector instead of the base fragment
            // injector.
            BasePreferenceFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewBridgePlugInBridgeFragment injectNewBridgePlugInBridgeFragment2(
                NewBridgePlugInBridgeFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private SelectIntegrationLockListFragment injectSelectIntegrationLockListFragment2(
                SelectIntegrationLockListFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The integration lock list adds its own injector after the base call, with the cached
            // Settings.
            SelectIntegrationLockListFragmentInjector.injectSelectIntegrationLockListFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewDeviceQrCodeScanFragment injectNewDeviceQrCodeScanFragment2(
                NewDeviceQrCodeScanFragment instance) {
            // New-device flow helpers begin here; most need only the base injection.
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewOtherLocksFragment injectNewOtherLocksFragment2(NewOtherLocksFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LearnMoreAboutYourLockFragment injectLearnMoreAboutYourLockFragment2(
                LearnMoreAboutYourLockFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewLockSelectProductFragment injectNewLockSelectProductFragment2(
                NewLockSelectProductFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewLockPairingSpinnerFragment injectNewLockPairingSpinnerFragment2(
                NewLockPairingSpinnerFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The pairing spinner's own injector receives the same Settings as the base call
            // before it.
            NewLockPairingSpinnerFragmentInjector.injectNewLockPairingSpinnerFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewLockCommissioningSuccessFragment injectNewLockCommissioningSuccessFragment2(
                NewLockCommissioningSuccessFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The commissioning success screen's second injector also gets the memoized Settings.
            NewLockCommissioningSuccessFragmentInjector.injectNewLockCommissioningSuccessFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewLockFindPinFragment injectNewLockFindPinFragment2(
                NewLockFindPinFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewLockEnterPinFragment injectNewLockEnterPinFragment2(
                NewLockEnterPinFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewLockAdminCodeFragment injectNewLockAdminCodeFragment2(
                NewLockAdminCodeFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewLockScanAndEnterPinFragment injectNewLockScanAndEnterPinFragment2(
                NewLockScanAndEnterPinFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewBridgeEnterPinFragment injectNewBridgeEnterPinFragment2(
                NewBridgeEnterPinFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewLockHandingFragment injectNewLockHandingFragment2(
                NewLockHandingFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The handing screen gets a second injection through NewLockHandingFragmentInjector
            // after the base one.
            NewLockHandingFragmentInjector.injectNewLockHandingFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ReInstallationBatteryExtraStepFragment injectReInstallationBatteryExtraStepFragment2(
                ReInstallationBatteryExtraStepFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private IsLockInstalledFragment injectIsLockInstalledFragment2(
                IsLockInstalledFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewLockConnectWifiFragment injectNewLockConnectWifiFragment2(
                NewLockConnectWifiFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private NewLockLegacyFirmwareFragment injectNewLockLegacyFirmwareFragment2(
                NewLockLegacyFirmwareFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LockInformationPreferenceFragment injectLockInformationPreferenceFragment2(
                LockInformationPreferenceFragment instance) {
            // Preference injector only for the lock information screen.
            BasePreferenceFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private WorksWithFragment injectWorksWithFragment2(WorksWithFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ThirdPartyLearnMoreFragment injectThirdPartyLearnMoreFragment2(
                ThirdPartyLearnMoreFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The learn-more screen's own injector follows the base call with the same Settings.
            ThirdPartyLearnMoreSettingsInjector.injectThirdPartyLearnMoreSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private OtherIntegrationListFragment injectOtherIntegrationListFragment2(
                OtherIntegrationListFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private ConnectToMatterFragment injectConnectToMatterFragment2(
                ConnectToMatterFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The Matter connection screen adds ConnectToMatterFragmentInjector after the base
            // call.
            ConnectToMatterFragmentInjector.injectConnectToMatterFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private RequirePinFragment injectRequirePinFragment2(RequirePinFragment instance) {
            // Only RequirePinFragmentInjector runs; there is no BaseFragmentSettingsInjector call
            // for this type, so it receives Settings only through this injector.
            RequirePinFragmentInjector.injectRequirePinFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LinkedLocksFragment injectLinkedLocksFragment2(LinkedLocksFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private LinkedLocksMainPageFragment injectLinkedLocksMainPageFragment2(
                LinkedLocksMainPageFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private COHLockKebabMenuFragment injectCOHLockKebabMenuFragment2(
                COHLockKebabMenuFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private MapFragment injectMapFragment2(MapFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // MapFragment's own injector gets the same Settings object that the base injector just
            // received.
            MapFragmentInjector.injectMapFragmentSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private HomeKebabMenuFragment injectHomeKebabMenuFragment2(HomeKebabMenuFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private WebViewFragment injectWebViewFragment2(WebViewFragment instance) {
            // The web view and home-management fragments from here to the end use only the base
            // injector.
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private HomeManageLocksFragment injectHomeManageLocksFragment2(
                HomeManageLocksFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private HomeManageAccessFragment injectHomeManageAccessFragment2(
                HomeManageAccessFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private HomeSettingsFragment injectHomeSettingsFragment2(HomeSettingsFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private HomeSettingsEditHomeNameFragment injectHomeSettingsEditHomeNameFragment2(
                HomeSettingsEditHomeNameFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private HomeSettingsEditHomeAddressFragment injectHomeSettingsEditHomeAddressFragment2(
                HomeSettingsEditHomeAddressFragment instance) {
            BaseFragmentSettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }
    }

    /**
     * Created by FragmentCImpl.viewWithFragmentComponentBuilder() for views attached under a
     * fragment. It carries four ancestors so that the view component can reach every level up to
     * the root.
     */
    private static final class ViewWithFragmentCBuilder implements MainApp_HiltComponents.ViewWithFragmentC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        /**
         * Unset until view(...) is called; build() insists on it.
         */
        private View view;

        private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;
        }

        @Override
        public ViewWithFragmentCBuilder view(View view) {
            // Rejects null immediately and otherwise replaces any earlier view.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public MainApp_HiltComponents.ViewWithFragmentC build() {
            // Throws IllegalStateException naming View.class if no view was supplied, and
            // otherwise builds a component tied to the stored fragment component.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
        }
    }

    /**
     * View-under-fragment component. It declares no injection methods or providers, so it exists
     * only to link a view to its fragment, activity, retained and singleton ancestors.
     */
    private static final class ViewWithFragmentCImpl extends MainApp_HiltComponents.ViewWithFragmentC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl;

        /**
         * Self-reference for use by anything scoped below this component.
         */
        private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

        /**
         * Stores the four ancestors; nothing else is initialized.
         */
        ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                FragmentCImpl fragmentCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
            this.fragmentCImpl = fragmentCImpl;


        }
    }

    /**
     * Created by ActivityCImpl.viewComponentBuilder() for views that hang directly off an
     * activity, without a fragment level in between.
     */
    private static final class ViewCBuilder implements MainApp_HiltComponents.ViewC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private View view;

        private ViewCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public ViewCBuilder view(View view) {
            // Same null handling as the other setters: checkNotNull throws on null before
            // assignment.
            this.view = Preconditions.checkNotNull(view);
            return this;
        }

        @Override
        public MainApp_HiltComponents.ViewC build() {
            // A view must have been set or this throws IllegalStateException; the built component
            // knows the activity but no fragment.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
        }
    }

    /**
     * Activity-level view component; like the fragment-level one it offers no injections, only the
     * ancestor chain.
     */
    private static final class ViewCImpl extends MainApp_HiltComponents.ViewC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final ViewCImpl viewCImpl = this;

        /**
         * Keeps the three ancestor references only.
         */
        ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                ActivityCImpl activityCImpl, View viewParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }
    }

    /**
     * Builds a view-model component. Two inputs are needed, a SavedStateHandle and a
     * ViewModelLifecycle; both must be supplied before build().
     */
    private static final class ViewModelCBuilder implements MainApp_HiltComponents.ViewModelC.Builder {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private SavedStateHandle savedStateHandle;

        private ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * A null handle throws NullPointerException here, so a stored handle is non-null.
         */
        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
            this.savedStateHandle = Preconditions.checkNotNull(handle);
            return this;
        }

        /**
         * Same rule for the lifecycle: null is refused at once.
         */
        @Override
        public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        @Override
        public MainApp_HiltComponents.ViewModelC build() {
            // The handle is checked before the lifecycle, so if both are missing the
            // IllegalStateException names SavedStateHandle.class, and only after that is fixed
            // does a missing lifecycle surface.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }
    }

    /**
     * View-model component with no bindings: both maps it returns are empty, so it supplies no
     * view model and no assisted factory.
     */
    private static final class ViewModelCImpl extends MainApp_HiltComponents.ViewModelC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Self-reference for any binding scoped below this component.
         */
        private final ViewModelCImpl viewModelCImpl = this;

        /**
         * Keeps the singleton and retained components; no provider set-up happens.
         */
        ViewModelCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
                SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;


        }

        /**
         * Empty immutable map: no class has an assisted view-model factory here, so a lookup for
         * any class finds nothing.
         */
        @Override
        public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
            return ImmutableMap.of();
        }

        @Override
        public Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
            // Empty immutable map: no view-model class has a provider here, so asking this map for
            // any key returns null.
            return ImmutableMap.of();
        }
    }

    /**
     * Returned by SingletonCImpl.serviceComponentBuilder(); a service component hangs straight off
     * the root, with no activity levels.
     */
    private static final class ServiceCBuilder implements MainApp_HiltComponents.ServiceC.Builder {
        private final SingletonCImpl singletonCImpl;

        /**
         * Unset until service(...) is called.
         */
        private Service service;

        private ServiceCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ServiceCBuilder service(Service service) {
            // Null is refused at once; any earlier service is replaced.
            this.service = Preconditions.checkNotNull(service);
            return this;
        }

        @Override
        public MainApp_HiltComponents.ServiceC build() {
            // Throws IllegalStateException naming Service.class if no service was supplied.
            Preconditions.checkBuilderRequirement(service, Service.class);
            return new ServiceCImpl(singletonCImpl, service);
        }
    }

    /**
     * Service-level component with no injections; it only links a service to the root.
     */
    private static final class ServiceCImpl extends MainApp_HiltComponents.ServiceC {
        private final SingletonCImpl singletonCImpl;

        private final ServiceCImpl serviceCImpl = this;

        /**
         * Stores only the root; there are no providers at this level.
         */
        ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
            this.singletonCImpl = singletonCImpl;


        }
    }

    /**
     * Returned by SingletonCImpl.retainedComponentBuilder(). It needs a SavedStateHandleHolder
     * before build().
     */
    private static final class ActivityRetainedCBuilder implements MainApp_HiltComponents.ActivityRetainedC.Builder {
        private final SingletonCImpl singletonCImpl;

        private SavedStateHandleHolder savedStateHandleHolder;

        private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
            this.singletonCImpl = singletonCImpl;
        }

        @Override
        public ActivityRetainedCBuilder savedStateHandleHolder(
                SavedStateHandleHolder savedStateHandleHolder) {
            // Null holders are rejected immediately with NullPointerException.
            this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
            return this;
        }

        @Override
        public MainApp_HiltComponents.ActivityRetainedC build() {
            // Throws IllegalStateException naming SavedStateHandleHolder.class if the holder was
            // not set, and otherwise creates the retained component and its lifecycle provider.
            Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
            return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
        }
    }

    /**
     * Activity-retained component that Hilt keeps across configuration changes. Activity
     * components built from it share its single memoized ActivityRetainedLifecycle.
     */
    private static final class ActivityRetainedCImpl extends MainApp_HiltComponents.ActivityRetainedC {
        private final SingletonCImpl singletonCImpl;

        /**
         * Self-reference passed to its switching provider and to each ActivityCBuilder it creates.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        /**
         * Holds the memoized lifecycle provider; assigned once in initialize() and only read after
         * that.
         */
        dagger.internal.Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

        /**
         * initialize() must run in the constructor, before any caller can reach
         * getActivityRetainedLifecycle(); otherwise that getter would see a null provider.
         */
        ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
                SavedStateHandleHolder savedStateHandleHolderParam) {
            this.singletonCImpl = singletonCImpl;

            initialize(savedStateHandleHolderParam);

        }

        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
            // DoubleCheck memoizes the switching provider with double-checked locking, so the
            // lifecycle is created at most once for this component, on the first get(), even with
            // concurrent callers.
            this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Returns a new builder per call; each activity instance gets its own ActivityCImpl,
            // but all of them share this retained component.
            return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The first call creates the lifecycle through the switching provider, and later calls
            // return the same object.
            return provideActivityRetainedLifecycleProvider.get();
        }

        /**
         * Picks the binding to build by an integer id rather than having one provider class per
         * binding. At this level only id 0 exists.
         */
        private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
            private final SingletonCImpl singletonCImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            /**
             * Fixed at construction; it selects the case in get().
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // For example, the provider created in initialize() has id 0, so get() reaches
                // case 0 and calls the lifecycle factory.
                switch (id) {
                    case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
                    return (T) provideActivityRetainedLifecycle();

                    // Any id without a case throws AssertionError carrying the id, so a mismatch
                    // between initialize() and this switch fails loudly on first use.
                    default: throw new AssertionError(id);
                }
            }

            private ActivityRetainedLifecycle provideActivityRetainedLifecycle() {
                // Delegates to Hilt's lifecycle module factory; memoization comes from the
                // DoubleCheck wrapper, not from here.
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Root component. It owns the application context module and the four memoized providers that
     * every lower component reads for injection. Nothing is built until a provider's get() is
     * first called.
     */
    private static final class SingletonCImpl extends MainApp_HiltComponents.SingletonC {
        /**
         * The module passed through the builder; every context-taking binding reads the
         * application context from it.
         */
        private final ApplicationContextModule applicationContextModule;

        /**
         * Self-reference handed to its switching providers and to the retained and service
         * builders.
         */
        private final SingletonCImpl singletonCImpl = this;

        /**
         * Read directly by nearly every fragment and activity helper; all of them get the same
         * Settings instance.
         */
        dagger.internal.Provider<Settings> provideSettingsProvider;

        /**
         * Used only by activity injections in this class: the main activity, the security settings
         * activity and the force-update activity.
         */
        dagger.internal.Provider<SchlageHomeAnalytics> provideAnalyticsProvider;

        /**
         * Used by the splash activity and the main activity helpers.
         */
        dagger.internal.Provider<EventBus> provideEventBusProvider;

        /**
         * Used only by the main activity helper.
         */
        dagger.internal.Provider<HistoryRepository> provideHistoryRepositoryProvider;

        /**
         * Stores the module first, because the switching providers read
         * singletonCImpl.applicationContextModule when they build. initialize() only wraps
         * providers and does not call get(), so the order is not strictly needed today.
         */
        SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            initialize(applicationContextModuleParam);


        }

        @SuppressWarnings("unchecked")
        private void initialize(final ApplicationContextModule applicationContextModuleParam) {
            // Each provider's id must match a case in SwitchingProvider.get(). For example, giving
            // this line id 2 would make a Settings-typed provider return an EventBus, and the
            // unchecked cast would fail only later, with ClassCastException where the value is
            // used as Settings.
            this.provideSettingsProvider = DoubleCheck.provider(new SwitchingProvider<Settings>(singletonCImpl, 0));
            // Id 1 maps to the analytics case; the DoubleCheck wrapper makes it a single instance
            // per root.
            this.provideAnalyticsProvider = DoubleCheck.provider(new SwitchingProvider<SchlageHomeAnalytics>(singletonCImpl, 1));
            // Id 2 maps to the event bus case, the only root binding that does not take the
            // application context.
            this.provideEventBusProvider = DoubleCheck.provider(new SwitchingProvider<EventBus>(singletonCImpl, 2));
            // Id 3 maps to the history repository case. For example, the first get() goes
            // DoubleCheck, then case 3, then provideContext from the module, then
            // HistoryRepositoryProvider.getHistoryRepository(context); later gets return the
            // cached repository.
            this.provideHistoryRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<HistoryRepository>(singletonCImpl, 3));
        }

        /**
         * Empty body: the application object receives no members from this component, so this call
         * creates none of the singletons.
         */
        @Override
        public void injectMainApp(MainApp mainApp) {
        }

        @Override
        public Set<Boolean> getDisableFragmentGetContextFix() {
            // An empty set means nothing has opted into disabling the fragment-context fix, so
            // Hilt keeps its default behaviour.
            return ImmutableSet.of();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Returns a new retained-component builder per call, so each retained scope gets its
            // own lifecycle while sharing this root's singletons.
            return new ActivityRetainedCBuilder(singletonCImpl);
        }

        @Override
        public ServiceComponentBuilder serviceComponentBuilder() {
            // Returns a new service-component builder per call, tied to this root.
            return new ServiceCBuilder(singletonCImpl);
        }

        /**
         * Root-level dispatcher: one class serves all four bindings, selected by id. Every
         * instance is wrapped in DoubleCheck, so each case body runs at most once per root.
         */
        private static final class SwitchingProvider<T> implements dagger.internal.Provider<T> {
            private final SingletonCImpl singletonCImpl;

            /**
             * Between 0 and 3 for the providers created in initialize(); other values reach the
             * default branch.
             */
            private final int id;

            SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
                this.singletonCImpl = singletonCImpl;
                this.id = id;
            }

            @SuppressWarnings("unchecked")
            @Override
            public T get() {
                // Worked example: provideSettingsProvider.get() on first use reaches case 0 and
                // builds Settings from the application context; a second get() is answered by
                // DoubleCheck and does not reach this switch again.
                switch (id) {
                    case 0: // com.telmetia.leopard.utilities.Settings 
                    // The context comes from the application context module, not from any
                    // activity, so Settings is not tied to an activity's lifetime.
                    return (T) provideSettings(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 1: // com.telmetia.leopard.analytics.SchlageHomeAnalytics 
                    // Analytics is built from the same application context.
                    return (T) provideAnalytics(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    case 2: // com.telmetia.leopard.event_bus.EventBus 
                    // The event bus factory takes no arguments.
                    return (T) provideEventBus();

                    case 3: // com.telmetia.leopard.data_store.repository.history.HistoryRepository 
                    // The history repository is also built from the application context.
                    return (T) provideHistoryRepository(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

                    // Reached only if an id in initialize() has no case here; it throws
                    // AssertionError with that id.
                    default: throw new AssertionError(id);
                }
            }

            private Settings provideSettings(Context context) {
                // Delegates to the app module factory; the caching comes from the DoubleCheck
                // wrapper.
                return AppModule_ProvideSettingsFactory.provideSettings(context);
            }

            private SchlageHomeAnalytics provideAnalytics(Context context) {
                // Delegates to AnalyticsProvider with the application context.
                return AnalyticsProvider.getAnalytics(context);
            }

            private EventBus provideEventBus() {
                // Delegates to the app module's event bus factory.
                return AppModule_ProvideEventBusFactory.provideEventBus();
            }

            private HistoryRepository provideHistoryRepository(Context context) {
                // Delegates to HistoryRepositoryProvider with the application context.
                return HistoryRepositoryProvider.getHistoryRepository(context);
            }
        }
    }

    /**
     * Activity-level component. Its inject methods write root singletons into activities, and it
     * also builds the fragment, view and view-model builders for that activity. It keeps no
     * providers, so all injected objects come from the root.
     */
    private static final class ActivityCImpl extends MainApp_HiltComponents.ActivityC {
        private final SingletonCImpl singletonCImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        /**
         * Self-reference passed to fragment and view builders so they can reach this activity
         * component.
         */
        private final ActivityCImpl activityCImpl = this;

        /**
         * Stores the two ancestors only; building an activity component creates no dependencies.
         */
        ActivityCImpl(SingletonCImpl singletonCImpl,
                ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;


        }

        /**
         * Empty body: RefreshActivity receives nothing here.
         */
        @Override
        public void injectRefreshActivity(RefreshActivity refreshActivity) {
        }

        /**
         * Empty body: AppUpdatableActivity receives nothing from this component either.
         */
        @Override
        public void injectAppUpdatableActivity(AppUpdatableActivity appUpdatableActivity) {
        }

        /**
         * Empty body: PlaceAutocompleteActivity receives no members here.
         */
        @Override
        public void injectPlaceAutocompleteActivity(PlaceAutocompleteActivity placeAutocompleteActivity) {
        }

        @Override
        public void injectSchlageSplashActivity(SchlageSplashActivity schlageSplashActivity) {
            // The splash helper injects both Settings and the event bus.
            injectSchlageSplashActivity2(schlageSplashActivity);
        }

        @Override
        public void injectActivityLauncher(ActivityLauncher activityLauncher) {
            injectActivityLauncher2(activityLauncher);
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            // MainActivity gets all four root singletons through its helper.
            injectMainActivity2(mainActivity);
        }

        @Override
        public void injectActivitySecuritySettings(ActivitySecuritySettings activitySecuritySettings) {
            // The security settings activity receives Settings and analytics.
            injectActivitySecuritySettings2(activitySecuritySettings);
        }

        @Override
        public void injectForceUpdateInformActivity(
                ForceUpdateInformActivity forceUpdateInformActivity) {
            // The force-update activity receives Settings and analytics.
            injectForceUpdateInformActivity2(forceUpdateInformActivity);
        }

        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // Empty immutable map: no view-model class is registered, so the factory built from it
            // has no keys to match.
            return ImmutableMap.of();
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Returns a new view-model builder per call, tied to this activity's root and retained
            // component.
            return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A new fragment builder per call; each fragment gets its own FragmentCImpl under this
            // activity component.
            return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // A new builder per call for views directly under the activity.
            return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new factory on every call from the empty key map and a fresh
            // ViewModelCBuilder; nothing is cached at this level, and fragment components call
            // through here too.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }

        private SchlageSplashActivity injectSchlageSplashActivity2(
                SchlageSplashActivity instance) {
            // Settings is fetched first; if no earlier injection touched it, this get() creates
            // it.
            SchlageSplashActivitySettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // Then the event bus. If this is the first injection in the process, it is created
            // here, after Settings.
            SchlageSplashActivityEventBusInjector.injectEventBus(instance, singletonCImpl.provideEventBusProvider.get());
            return instance;
        }

        private ActivityLauncher injectActivityLauncher2(ActivityLauncher instance) {
            // The launcher activity needs only Settings.
            ActivityLauncherInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            return instance;
        }

        private MainActivity injectMainActivity2(MainActivity instance) {
            // Worked order: if MainActivity is the first thing injected, Settings, the event bus,
            // analytics and the history repository are created in that order by these four get()
            // calls. Every context-taking one uses the application context.
            MainActivitySettingsInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            MainActivityEventBusInjector.injectEventBus(instance, singletonCImpl.provideEventBusProvider.get());
            // Analytics is shared with the security settings and force-update activities; they all
            // get this one instance.
            MainActivityAnalyticsInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
            // The history repository is requested only here, so it stays unbuilt until a
            // MainActivity is injected.
            MainActivityHistoryRepositoryInjector.injectHistoryRepository(instance, singletonCImpl.provideHistoryRepositoryProvider.get());
            return instance;
        }

        private ActivitySecuritySettings injectActivitySecuritySettings2(
                ActivitySecuritySettings instance) {
            // Settings comes first, then analytics, each from the root's memoized provider.
            ActivitySecurityInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // The analytics object here is the one MainActivity also receives, if both are
            // injected from the same root.
            ActivitySecurityAnalyticsInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
            return instance;
        }

        private ForceUpdateInformActivity injectForceUpdateInformActivity2(
                ForceUpdateInformActivity instance) {
            // Settings first, then analytics; both are shared root instances.
            ForceUpdateInjector.injectSettings(instance, singletonCImpl.provideSettingsProvider.get());
            // A forced-update screen that appears before MainActivity causes analytics to be
            // created here.
            ForceUpdateAnalyticsInjector.injectAnalytics(instance, singletonCImpl.provideAnalyticsProvider.get());
            return instance;
        }
    }
}
