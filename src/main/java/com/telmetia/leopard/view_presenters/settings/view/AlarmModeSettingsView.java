/*
 * Declares what the alarm-mode settings screen must support: removing a mode by string resource
 * id, and showing, hiding and setting the alarm-sensitivity preference.
 */
package com.telmetia.leopard.view_presenters.settings.view;

import androidx.annotation.StringRes;

import com.telmetia.leopard.view_presenters.generic.view.BasePreferenceView;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface AlarmModeSettingsView extends BasePreferenceView, BaseView {

    void removeAlarmMode(@StringRes int alarmMode);

    void showAlarmSensitivityPreference();

    void setAlarmSensitivity(int alarmSensitivity);

    void hideAlarmSensitivityPreference();
}
