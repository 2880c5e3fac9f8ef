package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface DeviceRegistrationView extends BaseView {

    /**
     * Toggle Lock Details to visible.
     * @param lockUrl the lock's URL
     * @param lockDetails additional lock info on the first line
     * @param imageResourceId the image resource id
     */
    void showLockDetails(String lockUrl, String lockDetails, int imageResourceId);
    /**
     * Counterpart of showLockDetails.
     */
    void hideLockDetails();
    /**
     * Both values are shown as given; hideWFALayout is the matching hide call.
     */
    void showWFADetails(String wfaName, String wfaPassword);
    void hideWFALayout();
}
