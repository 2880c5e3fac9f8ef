package com.telmetia.leopard.view_presenters.commissioning.view;

import androidx.annotation.DrawableRes;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

/**
 * Find the PIN code on the lock, show the new lock send pin fragment
 */

public interface NewLockFindPinView extends BaseView {
    void loadImage(@DrawableRes int res);
    /**
     * If this returns false, the no-argument continueCommissioning pushes nothing.
     */
    boolean hasPermissionForCamera();
}
