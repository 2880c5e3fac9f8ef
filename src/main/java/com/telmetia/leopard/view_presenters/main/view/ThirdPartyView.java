/*
 * Declares the setters a presenter uses to fill a screen's title, message, banner image and the
 * titles, message and background color of its two buttons.
 */
package com.telmetia.leopard.view_presenters.main.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface ThirdPartyView extends BaseView {

    void onSetContentTitle(String title);

    void onSetContentMessage(String message);

    void onSetButton1Title(String title);

    void onSetButton2Title(String title);

    void onSetButton2ContentMessage(String message);

    void onSetBannerImage(int drawable);

    void onSetButton1BackgroundColor(int buttonViewBg);
}
