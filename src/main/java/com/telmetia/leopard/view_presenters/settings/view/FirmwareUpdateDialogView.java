package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface FirmwareUpdateDialogView extends BaseView {

    /**
     * Either remove padding for lock info layout after hiding icon or reset padding when shown.
     *
     * @param shouldRemovePadding - is padding required or not
     */
    void removePaddingForLockInfoLayout(boolean shouldRemovePadding);

    /**
     * Sets the current text for given field
     *
     * @param resId - Id of the field
     * @param text - String of the text to set
     */
    void setText(int resId, String text);

    /**
     * Overload that takes a string resource id instead of a literal String; resId still selects
     * the field.
     */
    void setText(int resId, int text);


    /**
     * resId selects the view; i is the visibility value to apply to it.
     */
    void setVisibility(int resId, int i);


    /**
     * Requests BLE Permission
     */
    void requestBlePermission();

    /**
     * Starts the settings activity
     */
    void startSettingsActivity();

    /**
     * drawable is a resource id, not a loaded image.
     */
    void setImageResource(int resId, int drawable);

    /**
     * Sets whether the update button is enabled or not
     *
     * @param shouldEnableUpdateButton - pass true to enable and vice versa
     */
    void enableUpdateButton(boolean shouldEnableUpdateButton);

    /**
     * Returns whether the disabled bluetooth case has been handled or not
     *
     * @return true or false
     */
    boolean getDisabledBluetoothHandled();

}
