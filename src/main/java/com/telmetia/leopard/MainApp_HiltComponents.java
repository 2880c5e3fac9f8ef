/*
 * Declares the Dagger component tree that Hilt uses to inject this app's Android classes. Each
 * scope is nested inside its parent by listing the child component in a module. SingletonC is the
 * root and parents ActivityRetainedC and ServiceC. ActivityRetainedC parents ActivityC and
 * ViewModelC, ActivityC parents FragmentC and ViewC, and FragmentC parents ViewWithFragmentC. Each
 * child is reached through a small module that binds its Builder to a Hilt builder interface,
 * which the parent hands out through an entry point. Components must therefore be built top-down:
 * a fragment component exists only inside an activity component, and that only inside a retained
 * component.
 */
package com.telmetia.leopard;

import com.telmetia.leopard.di.AppModule;
import com.telmetia.leopard.ui.activities.ActivityLauncher_GeneratedInjector;
import com.telmetia.leopard.ui.activities.ActivitySecuritySettings_GeneratedInjector;
import com.telmetia.leopard.ui.activities.ForceUpdateInformActivity_GeneratedInjector;
import com.telmetia.leopard.ui.activities.MainActivity_GeneratedInjector;
import com.telmetia.leopard.ui.activities.PlaceAutocompleteActivity_GeneratedInjector;
import com.telmetia.leopard.ui.activities.RefreshActivity_GeneratedInjector;
import com.telmetia.leopard.ui.activities.SchlageSplashActivity_GeneratedInjector;
import com.telmetia.leopard.ui.activities.generic.AppUpdatableActivity_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.HomeManageAccessFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.HomeManageLocksFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.HomeSettingsEditHomeAddressFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.HomeSettingsEditHomeNameFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.HomeSettingsFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.SortHomesFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AccessCodeScheduleFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AccountAccessCodeFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddNewFobFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddOrEditAccessCodeFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.EditUserFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.LockAccessCodeUserListFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.LockFobUserListFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.UserManagementFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.access_code_virtual_key.UsersListFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.dialogs.AppViewLayoutDialogFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.dialogs.QuickTourDialogFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.dialogs.UserInputDialogFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.generic.BannerDetailFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.generic.BasePreferenceFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.generic.PermissionRequestViewModelBaseFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.AddAHomeFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.AddHomeSuggestionFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.COHLockKebabMenuFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.ChangeIllustrationFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.ChooseEntrywayFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.ChooseHomeFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.ChooseLockFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.ChooseOptionFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.CropImageFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.DefaultHomeViewFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.EditEntrywayNameAndLockFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.HomeKebabMenuFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.HomesGridFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.home.ShowAndAddEntrywaysFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.AddLockFlowLockNameFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.IsLockInstalledFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewDeviceQrCodeScanFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockAdminCodeFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockCommissioningSuccessFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockConnectWifiFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockEnterPinFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockFindPinFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockHandingFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockLegacyFirmwareFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockPairingSpinnerFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockScanAndEnterPinFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewLockSelectProductFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.NewOtherLocksFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_commission.ReInstallationBatteryExtraStepFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.BuiltInAlarmSettingFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.DPSNotificationSettingsFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.DeviceRegistrationFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateCompleteFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateDialogFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.FirmwareUpdateProgressFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.HistoryFilterFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.LockHistoryListFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.LockInformationPreferenceFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.LockLogListFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.LockSettingsFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigStatusFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.PushNotificationsSettingsFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.ScheduledLockingFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.SelectLockWifiNetworkFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.lock_settings.SortLocksFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.login_signup.EulaFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordEnterUsernameFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.login_signup.ForgotPasswordUpdateFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.login_signup.LoginFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.login_signup.SignUpFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.login_signup.WelcomeFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.map.MapDuplicateAddressFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.map.MapFilterPopupFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.map.MapFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.map.NoMappedHomesFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.settings.AccountInfoFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.settings.AppViewLayoutFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.settings.ChangePasswordFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.settings.HowToInstallFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.settings.SettingsFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.settings.SupportedOSVersionFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.settings.UserFeedbackFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.webviews.WebViewFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.AvailableWifiNetworksFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.ConnectBridgeWithWifiFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.DoYouHaveWiFiAdapterFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.LinkedLocksFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.LinkedLocksMainPageFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.LocateBridgeFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.ManageBridgeFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgeEnterPinFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgeFindPinFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.NewBridgePlugInBridgeFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.WFACommissioningNameFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.WFALinkLocksFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.wfa.WFASettingsFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.works_with.ConnectToMatterFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.works_with.OtherIntegrationListFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.works_with.RequirePinFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.works_with.SelectIntegrationLockListFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.works_with.ThirdPartyLearnMoreFragment_GeneratedInjector;
import com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Holds only the nested modules and components, which refer to one another through this outer
 * name. Renaming or moving a nested type means updating every modules or subcomponents list that
 * names it.
 */
public final class MainApp_HiltComponents {
  /**
   * Private, so the holder cannot be instantiated; all of its content is static nested types.
   */
  private MainApp_HiltComponents() {
  }

  /**
   * Installed in FragmentC, this module makes ViewWithFragmentC a child of FragmentC. Views built
   * through it can therefore see fragment, activity, retained and singleton bindings.
   */
  @Module(
      subcomponents = MainApp_HiltComponents.ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    /**
     * Exposes the concrete builder as Hilt's ViewWithFragmentComponentBuilder, the type that
     * FragmentC returns through ViewWithFragmentComponentBuilderEntryPoint. Without this binding
     * that entry point would have nothing to provide and Dagger would report a missing binding.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(MainApp_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, so FragmentC is its child. Every fragment component is then created
   * from an activity component and can inject anything bound at activity level or above.
   */
  @Module(
      subcomponents = MainApp_HiltComponents.FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    /**
     * Lets ActivityC hand out a FragmentComponentBuilder through
     * FragmentComponentBuilderEntryPoint, while the concrete Builder stays package-private inside
     * this holder.
     */
    @Binds
    FragmentComponentBuilder bind(MainApp_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC beside FragmentCBuilderModule, which makes ViewC a sibling of FragmentC
   * rather than its child. A view component built this way sees activity-level bindings but
   * nothing that FragmentC adds.
   */
  @Module(
      subcomponents = MainApp_HiltComponents.ViewC.class
  )
  abstract interface ViewCBuilderModule {
    /**
     * Backs ViewComponentBuilderEntryPoint on ActivityC with the concrete ViewC builder.
     */
    @Binds
    ViewComponentBuilder bind(MainApp_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than ActivityC, so ViewModelC hangs off the retained
   * component. View models therefore reach retained and singleton bindings, including those from
   * HiltWrapper_SavedStateHandleModule. They never reach activity or fragment bindings.
   */
  @Module(
      subcomponents = MainApp_HiltComponents.ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    /**
     * Makes the ViewModelC builder available as ViewModelComponentBuilder inside
     * ActivityRetainedC, for any binding or entry point there that needs to create a view-model
     * component.
     */
    @Binds
    ViewModelComponentBuilder bind(MainApp_HiltComponents.ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, making ActivityC its child. An activity component is always
   * created from a retained component, so activity-level objects can depend on retained ones but
   * not the reverse.
   */
  @Module(
      subcomponents = MainApp_HiltComponents.ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    /**
     * Supplies the builder that ActivityRetainedC returns through
     * ActivityComponentBuilderEntryPoint.
     */
    @Binds
    ActivityComponentBuilder bind(MainApp_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @Module(
      subcomponents = MainApp_HiltComponents.ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Bound so that SingletonC can return the retained builder through the
     * ActivityRetainedComponentBuilderEntryPoint it implements. That builder is the first step
     * below the root on the way to any activity, fragment or view-model component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(
        MainApp_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC beside the retained builder module, so ServiceC is a direct child of
   * the root. Services never see activity, fragment or view-model bindings.
   */
  @Module(
      subcomponents = MainApp_HiltComponents.ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * Backs ServiceComponentBuilderEntryPoint on SingletonC with the concrete ServiceC builder.
     */
    @Binds
    ServiceComponentBuilder bind(MainApp_HiltComponents.ServiceC.Builder builder);
  }

  /**
   * Root component with one instance per application. Its modules supply the application context,
   * AppModule's bindings and the fragment-context flag, plus the two builder modules that hang
   * ActivityRetainedC and ServiceC beneath it. Both the jakarta and javax Singleton annotations
   * are present, so bindings scoped with either are accepted here and created once per component.
   * MainApp_GeneratedInjector lets the application be injected. The entry-point supertypes let
   * Hilt read the fragment-context flag and the retained and service builders from this root.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          AppModule.class,
          MainApp_HiltComponents.ActivityRetainedCBuilderModule.class,
          MainApp_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements MainApp_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * Activity-level component, child of ActivityRetainedC. Each activity injector supertype
   * connects one activity class to this component, so that activity's members are filled from
   * bindings visible here. The view-model entry points give activities their default ViewModel
   * factory. The fragment and view builder entry points are how FragmentC and ViewC are created
   * from an activity.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          MainApp_HiltComponents.FragmentCBuilderModule.class,
          MainApp_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements ActivityLauncher_GeneratedInjector,
      ActivitySecuritySettings_GeneratedInjector,
      ForceUpdateInformActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      PlaceAutocompleteActivity_GeneratedInjector,
      RefreshActivity_GeneratedInjector,
      SchlageSplashActivity_GeneratedInjector,
      AppUpdatableActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    // Adds no methods of its own; the members inherited from ActivityComponentBuilder define what
    // must be supplied before build. It exists so that ActivityCBuilderModule can bind a concrete
    // builder for ActivityC.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Component for views backed only by an activity. It installs no modules and implements no
   * injectors, so it adds nothing beyond the bindings of ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Builder for ViewC, bound to ViewComponentBuilder by ViewCBuilderModule.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Fragment-level component, child of ActivityC. Each fragment injector supertype connects one
   * fragment class to this component, including the base fragments in the generic package. A
   * fragment injected through FragmentC has its injector listed here. FragmentEntryPoint gives
   * fragments their default ViewModel factory, and the view-with-fragment builder entry point
   * creates ViewWithFragmentC for views hosted in a fragment.
   */
  @Subcomponent(
      modules = MainApp_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements HomeManageAccessFragment_GeneratedInjector,
      HomeManageLocksFragment_GeneratedInjector,
      HomeSettingsEditHomeAddressFragment_GeneratedInjector,
      HomeSettingsEditHomeNameFragment_GeneratedInjector,
      HomeSettingsFragment_GeneratedInjector,
      SortHomesFragment_GeneratedInjector,
      AccessCodeScheduleFragment_GeneratedInjector,
      AccountAccessCodeFragment_GeneratedInjector,
      AddNewFobFragment_GeneratedInjector,
      AddOrEditAccessCodeFragment_GeneratedInjector,
      EditUserFragment_GeneratedInjector,
      LockAccessCodeUserListFragment_GeneratedInjector,
      LockFobUserListFragment_GeneratedInjector,
      UserManagementFragment_GeneratedInjector,
      UsersListFragment_GeneratedInjector,
      AppViewLayoutDialogFragment_GeneratedInjector,
      QuickTourDialogFragment_GeneratedInjector,
      UserInputDialogFragment_GeneratedInjector,
      BannerDetailFragment_GeneratedInjector,
      BasePreferenceFragment_GeneratedInjector,
      PermissionRequestViewModelBaseFragment_GeneratedInjector,
      AddAHomeFragment_GeneratedInjector,
      AddHomeSuggestionFragment_GeneratedInjector,
      COHLockKebabMenuFragment_GeneratedInjector,
      ChangeIllustrationFragment_GeneratedInjector,
      ChooseEntrywayFragment_GeneratedInjector,
      ChooseHomeFragment_GeneratedInjector,
      ChooseLockFragment_GeneratedInjector,
      ChooseOptionFragment_GeneratedInjector,
      CropImageFragment_GeneratedInjector,
      DefaultHomeViewFragment_GeneratedInjector,
      EditEntrywayNameAndLockFragment_GeneratedInjector,
      HomeKebabMenuFragment_GeneratedInjector,
      HomesGridFragment_GeneratedInjector,
      ShowAndAddEntrywaysFragment_GeneratedInjector,
      AddLockFlowLockNameFragment_GeneratedInjector,
      IsLockInstalledFragment_GeneratedInjector,
      LearnMoreAboutYourLockFragment_GeneratedInjector,
      NewDeviceQrCodeScanFragment_GeneratedInjector,
      NewLockAdminCodeFragment_GeneratedInjector,
      NewLockCommissioningSuccessFragment_GeneratedInjector,
      NewLockConnectWifiFragment_GeneratedInjector,
      NewLockEnterPinFragment_GeneratedInjector,
      NewLockFindPinFragment_GeneratedInjector,
      NewLockHandingFragment_GeneratedInjector,
      NewLockLegacyFirmwareFragment_GeneratedInjector,
      NewLockPairingSpinnerFragment_GeneratedInjector,
      NewLockScanAndEnterPinFragment_GeneratedInjector,
      NewLockSelectProductFragment_GeneratedInjector,
      NewOtherLocksFragment_GeneratedInjector,
      ReInstallationBatteryExtraStepFragment_GeneratedInjector,
      BuiltInAlarmSettingFragment_GeneratedInjector,
      DPSNotificationSettingsFragment_GeneratedInjector,
      DeviceRegistrationFragment_GeneratedInjector,
      FirmwareUpdateCompleteFragment_GeneratedInjector,
      FirmwareUpdateDialogFragment_GeneratedInjector,
      FirmwareUpdateProgressFragment_GeneratedInjector,
      HistoryFilterFragment_GeneratedInjector,
      LockHistoryListFragment_GeneratedInjector,
      LockInformationPreferenceFragment_GeneratedInjector,
      LockLogListFragment_GeneratedInjector,
      LockSettingsFragment_GeneratedInjector,
      LockWifiConfigFragment_GeneratedInjector,
      LockWifiConfigStatusFragment_GeneratedInjector,
      PushNotificationsSettingsFragment_GeneratedInjector,
      ScheduledLockingFragment_GeneratedInjector,
      SelectLockWifiNetworkFragment_GeneratedInjector,
      SortLocksFragment_GeneratedInjector,
      EulaFragment_GeneratedInjector,
      ForgotPasswordEnterUsernameFragment_GeneratedInjector,
      ForgotPasswordUpdateFragment_GeneratedInjector,
      LoginFragment_GeneratedInjector,
      SignUpFragment_GeneratedInjector,
      WelcomeFragment_GeneratedInjector,
      MapDuplicateAddressFragment_GeneratedInjector,
      MapFilterPopupFragment_GeneratedInjector,
      MapFragment_GeneratedInjector,
      NoMappedHomesFragment_GeneratedInjector,
      AccountInfoFragment_GeneratedInjector,
      AppViewLayoutFragment_GeneratedInjector,
      ChangePasswordFragment_GeneratedInjector,
      HowToInstallFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      SupportedOSVersionFragment_GeneratedInjector,
      UserFeedbackFragment_GeneratedInjector,
      InstallInstructionsFragment_GeneratedInjector,
      WebViewFragment_GeneratedInjector,
      AvailableWifiNetworksFragment_GeneratedInjector,
      BridgeInformationFragment_GeneratedInjector,
      ChangeBridgeNetworkFragment_GeneratedInjector,
      ConnectBridgeWithWifiFragment_GeneratedInjector,
      DoYouHaveWiFiAdapterFragment_GeneratedInjector,
      LinkedLocksFragment_GeneratedInjector,
      LinkedLocksMainPageFragment_GeneratedInjector,
      LocateBridgeFragment_GeneratedInjector,
      ManageBridgeFragment_GeneratedInjector,
      NewBridgeEnterPinFragment_GeneratedInjector,
      NewBridgeFindPinFragment_GeneratedInjector,
      NewBridgePlugInBridgeFragment_GeneratedInjector,
      WFACommissioningNameFragment_GeneratedInjector,
      WFALinkLocksFragment_GeneratedInjector,
      WFASettingsFragment_GeneratedInjector,
      ConnectToMatterFragment_GeneratedInjector,
      OtherIntegrationListFragment_GeneratedInjector,
      RequirePinFragment_GeneratedInjector,
      SelectIntegrationLockListFragment_GeneratedInjector,
      ThirdPartyLearnMoreFragment_GeneratedInjector,
      WorksWithFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    // Adds nothing to FragmentComponentBuilder; it exists so that FragmentCBuilderModule can bind
    // a concrete builder for FragmentC.
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Component for views tied to a fragment. Because FragmentC is its parent, it can resolve
   * fragment-level bindings that ViewC cannot. It installs no modules and has no injector
   * supertypes of its own.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Builder bound to ViewWithFragmentComponentBuilder by ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Sits between the root and every activity and view-model component. The lifecycle module and
   * entry point expose the retained lifecycle, and the saved-state module's bindings are inherited
   * by the ViewModelC children. The two builder modules make ActivityC and ViewModelC its
   * children. It is marked ActivityRetainedScoped, so bindings with that scope are created once
   * per instance of this component and shared by all its descendants.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          MainApp_HiltComponents.ActivityCBuilderModule.class,
          MainApp_HiltComponents.ViewModelCBuilderModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Builder returned from SingletonC's retained-builder entry point; one retained component must
    // be built before any activity component can exist.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * View-model component, child of ActivityRetainedC. Its only module backs the
   * ViewModelFactoriesEntryPoint it implements, which is how Hilt's view-model factory reaches the
   * view-model bindings in this component.
   */
  @Subcomponent(
      modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      GeneratedComponent {
    /**
     * Builder bound to ViewModelComponentBuilder by ViewModelCBuilderModule.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Service component and direct child of SingletonC. It has no modules or injector supertypes, so
   * it exposes nothing beyond singleton-level bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Builder returned through ServiceComponentBuilderEntryPoint on SingletonC.
     */
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }
}
