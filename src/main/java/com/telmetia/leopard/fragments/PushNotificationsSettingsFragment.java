/*
 * Preference screen for the lock and unlock push-notification switches of one device, built on an
 * MVP base fragment. newInstance creates the presenter from the device, while presenterFrom
 * rebuilds it from saved state. onCreatePreferences hands the presenter this view, and
 * onViewCreated attaches a change listener to the two switch keys and then tells the presenter the
 * view is ready. Each change is routed by key to the matching save call on the presenter.
 */
package com.telmetia.leopard.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.lock.model.SenseDevice;
import com.telmetia.leopard.fragments.generic.MVPBasePreferenceFragment;
import com.telmetia.leopard.fragments.manager.FragmentHandler;
import com.telmetia.leopard.utilities.Strings;
import com.telmetia.leopard.view_presenters.settings.presenter.PushNotificationSettingsPresenter;
import com.telmetia.leopard.view_presenters.settings.view.PushNotificationSettingsView;

public class PushNotificationsSettingsFragment extends MVPBasePreferenceFragment<PushNotificationSettingsPresenter>
  implements PushNotificationSettingsView {

  public static PushNotificationsSettingsFragment newInstance(final FragmentHandler fragmentHandler, final SenseDevice device) {
    final PushNotificationsSettingsFragment fragment = new PushNotificationsSettingsFragment();
    // The presenter holds the device whose notification settings are shown.
    fragment.setPresenter(PushNotificationSettingsPresenter.with(device));
    return (PushNotificationsSettingsFragment) fragment.withFragmentHandler(fragmentHandler);
  }

  @Override
  public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // Passes this fragment as the view, so the presenter can drive the preferences it creates.
    presenter().onCreate(savedInstanceState, this);
  }

  @Override
  public PushNotificationSettingsPresenter presenterFrom(final Bundle state) {
    return PushNotificationSettingsPresenter.from(state);
  }

  public final boolean onPreferenceChange(final Preference preference, final Object newValue) {

    // Keys are compared ignoring case against the string resources. A key that matches neither
    // resource is ignored.
    if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_notification_lock))) {

      // Boolean.parseBoolean yields true only for "true" in any case, so any other value is saved
      // as off.
      presenter().saveLockNotification(Boolean.parseBoolean(newValue.toString()));

    } else if (Strings.equalsIgnoreCase(preference.getKey(), getStringSafely(R.string.key_notification_unlock))) {

      presenter().saveUnLockNotification(Boolean.parseBoolean(newValue.toString()));

    }
    // Always accepts the change, so the switch updates even for unrecognised keys.
    return true;
  }

  @Override
  public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Only the two notification keys get this listener.
    setOnPreferenceChangeListener((preference, newValue) -> {

      onPreferenceChange(preference, newValue);

      // The lambda ignores onPreferenceChange's result and returns true itself.
      return true;
    }, R.string.key_notification_lock, R.string.key_notification_unlock);

    //Notify the presenter that we are ready to fetch data
    presenter().onViewCreated();
  }

}
