/*
 * Declares what a built-in alarm settings screen offers its presenter: it shows each detection
 * option, and it reads or changes views by resource id (enabled, checked, alpha, title size,
 * sensitivity). Two of the setters declare NoSuchMethodException.
 */
package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface BuiltInAlarmSettingsView extends BaseView {

    void showDetectDoorMovement();
    void showNotificationWhenDetected();
    void showLockBeepWhenDetected();
    void setTitleSize(int resourceId);
    void setShouldEnabled(int resourceId, boolean isEnabled) throws NoSuchMethodException;
    void setChecked(int resourceId, boolean isChecked);
    boolean getViewState(int resourceId);
    void setAlarmSensitivity(int resourceId) throws NoSuchMethodException;
    void setAlpha(int resourceId, float alpha);
}
