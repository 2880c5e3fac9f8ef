/*
 * View for the product picker; it receives one drawable resource for the Encode choice and one for
 * Sense.
 */
package com.telmetia.leopard.view_presenters.commissioning.view;

import androidx.annotation.DrawableRes;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

/**
 * Manage loading image and handling actions
 */

public interface ChooseProductView extends BaseView {
    void loadImageEncode(@DrawableRes int res);

    void loadImageSense(@DrawableRes int res);
}
