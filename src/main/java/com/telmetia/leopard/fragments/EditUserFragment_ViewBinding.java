/*
 * Binds the seven user-editing form views into EditUserFragment's fields, and unbind sets them
 * back to null. No click listeners are attached, so there is nothing else to release.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public class EditUserFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses the null value to detect a second
   * call.
   */
  public EditUserFragment target;

  @UiThread
  public EditUserFragment_ViewBinding(EditUserFragment target, View source) {
    this.target = target;

    // A missing id or a mismatched widget type makes the lookup throw, and the quoted description
    // names the offending field.
    target.mInputNameLayout = Utils.findRequiredViewAsType(source, R.id.layout_mobile_user_name, "field 'mInputNameLayout'", TextInputLayout.class);
    target.mInputName = Utils.findRequiredViewAsType(source, R.id.input_mobile_user_name, "field 'mInputName'", EditText.class);
    target.mRadioAdmin = Utils.findRequiredViewAsType(source, R.id.radio_admin, "field 'mRadioAdmin'", RadioButton.class);
    target.mRadioGuest = Utils.findRequiredViewAsType(source, R.id.radio_guest, "field 'mRadioGuest'", RadioButton.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete_mobile_user, "field 'mBtnDelete'", Button.class);
    target.mMobileUserEmail = Utils.findRequiredViewAsType(source, R.id.input_mobile_user_email, "field 'mMobileUserEmail'", TextView.class);
    target.mMobileUserEmailLayout = Utils.findRequiredViewAsType(source, R.id.layout_mobile_user_email, "field 'mMobileUserEmailLayout'", TextInputLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the fragment outlive its view without holding on to it.
    target.mInputNameLayout = null;
    target.mInputName = null;
    target.mRadioAdmin = null;
    target.mRadioGuest = null;
    target.mBtnDelete = null;
    target.mMobileUserEmail = null;
    target.mMobileUserEmailLayout = null;
  }
}
