/*
 * View contract for the admin-code entry screen; every field is addressed by an int view id that
 * the presenter passes in.
 */
package com.telmetia.leopard.view_presenters.commissioning.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface NewLockAdminCodeView extends BaseView {

    void hideFieldSoftKeyboard(int viewId);

    /**
     * The two overloads set a field's text either from a literal string or from a string resource
     * id.
     */
    void setFieldText(int viewId, String errorMessage);

    void setFieldText(int viewId, int resId);

    void setVisibility(int viewTypeValue, int viewGone);

    void showFieldSoftKeyboard(int requestCode);

    void setInputLayoutFieldsError(int viewId, String errorMessage);

    boolean isFieldErrorEnabled(int textInputAdminCode);

    String getFieldText(int fieldId);

    void requestFocus(int viewId);
}
