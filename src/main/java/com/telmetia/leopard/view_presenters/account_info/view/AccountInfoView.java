/*
 * Declares the display operations an account info screen offers: field errors and text lookup by
 * view id, a reset after an error, and updating the shown user name and geolocation.
 */
package com.telmetia.leopard.view_presenters.account_info.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface AccountInfoView extends BaseView {

    void resetOnError();

    void setInputLayoutError(int textViewId, String error);

    String getTextOfField(int textViewId);

    void updateTextViews(String userName, String geolocation);
}
