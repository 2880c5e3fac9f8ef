/*
 * Declares the callbacks for handling a lock deep link: reporting it unavailable, focusing a lock,
 * confirming an invite, showing an error code, resetting the link parameter and exposing its
 * presenter.
 */
package com.telmetia.leopard.view_presenters.main.view;

import com.telmetia.leopard.model.invite.DeepLinkInvite;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.view_presenters.main.presenter.LockDeepLinkPresenter;

public interface LockDeepLinkView {
    void deepLinkIsNotAvailable();

    void setLockInFocus(SenseDevice senseDevice);

    void showInvitedLockConfirmationDialog(DeepLinkInvite invite);

    void showDeepLinkErrorPopup(int code);

    LockDeepLinkPresenter getDeepLinkPresenter();

    void setDeepLinkParamDefaultValue();
}
