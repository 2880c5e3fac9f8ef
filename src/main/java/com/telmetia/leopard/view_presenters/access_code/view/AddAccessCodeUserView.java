/*
 * View contract for adding or editing an access code user. A presenter drives it to show or clear
 * name and code validation errors, switch between the add and edit layouts, limit code input by
 * length, enable the save button and toggle notification controls. updatePresenter hands the view
 * the device, lock version and existing codes.
 */
package com.telmetia.leopard.view_presenters.access_code.view;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface AddAccessCodeUserView extends BaseView {
    void showNameValidationError(String errorStr);

    void hideNameValidationError();

    void showAccessCodeValidationError(String errorStr);

    void hideAccessCodeValidationError();

    void onEditAccessCodeUI(String enteredName, String accessCodeStr);

    void onAddNewAccessCodeUI();

    void setInputFilterAndHint(int foundAccessCodeLength, String key);

    void setDisableAccessCodeButton();

    void setEnableAccessCodeButton();

    void setErrorLayout();

    void onScheduleUpdate(String str);

    void onDismissProgress();

    void onSaveAccessCode();

    void updatePresenter(SenseDevice senseDevice, int lockVersion, List<AccessCode> existingAccessCodeList, AccessCode existingAccessCode);

    void showNotificationUI();

    void hideNotificationUI();

    void showButtonPanelUI();

    void showEnableDisableButton(boolean isVisicble);

    void onNotificationEnabled();

    void onNotificationDisabled();

    /**
     * Reads the all_days string array through the hosting activity's resources, so getActivity()
     * must return an attached activity when this is called.
     */
    default String[] getStringArray () {
        return getActivity().getResources().getStringArray(R.array.all_days);
    }
}
