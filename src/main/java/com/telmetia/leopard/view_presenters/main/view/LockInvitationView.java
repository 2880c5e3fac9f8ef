package com.telmetia.leopard.view_presenters.main.view;

import com.telmetia.leopard.model.invite.DeepLinkInvite;
import com.telmetia.leopard.view_presenters.main.presenter.LockInvitationPresenter;

/**
 * Contract for a screen that confirms a lock invitation opened from a deep link and exposes the
 * presenter that handles it.
 */
public interface LockInvitationView {

    /**
     * Set and show the lock invitation confirmation dialog with the {@link DeepLinkInvite} params
     *
     * @param invite The deep link data consisting of lock details
     */
    void showInvitedLockConfirmationDialog(DeepLinkInvite invite);

    /**
     * Get the invitation presenter
     *
     * @return The {@link LockInvitationPresenter}
     */
    LockInvitationPresenter getInvitationPresenter();
}
