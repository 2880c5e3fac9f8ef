/*
 * Contract for the lock Wi-Fi configuration form: the presenter reads and writes fields by
 * resource id, checks fields for null, sets input errors and hint styles, and moves focus and the
 * keyboard. It also toggles the connect button and the MAC views, requests permissions with a
 * request code and opens system settings.
 */
package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface LockWifiConfigView extends BaseView {

    boolean isFieldNull(int resId);
    void setWifiMacViewVisibility();
    void setWifiMacAddressVisibility(String macEnabled);
    void setWifiSsidNameFocus();
    void setTextInputLayoutHintStyle(int resId);
    void setInputLayoutError(int resId, String error);
    void setWifiFieldText(int accessCodeEditText, String text);
    void enableConnectWifiButton(boolean isEnableConnect);
    String getInputFieldText(int resId);
    void handlePermissionRequest(List<String> permissionList, int requestCode);
    void startSettingsActivity();
    void hideFieldKeyboard(int wifiSsidNameEditText);
    void showFieldKeyboard(int resId);
}
