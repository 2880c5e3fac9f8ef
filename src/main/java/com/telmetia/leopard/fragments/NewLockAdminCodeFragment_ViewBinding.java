/*
 * Connects the lock admin code form's views to NewLockAdminCodeFragment and later disconnects
 * them. The constructor looks up three TextInputLayout wrappers, three EditText inputs and the
 * Next button in the inflated source view, and assigns each one to the fragment's matching field.
 * unbind sets all seven fields back to null. The constructor must run before unbind, and unbind
 * may run only once for each binding.
 */
package com.telmetia.leopard.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public class NewLockAdminCodeFragment_ViewBinding implements Unbinder {
  public NewLockAdminCodeFragment target;

  @UiThread
  public NewLockAdminCodeFragment_ViewBinding(NewLockAdminCodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field if the id is absent or
    // the view has another type. So a layout that lacks any of these ids fails at bind time
    // instead of leaving a null field.
    target.inputLocationNameLayout = Utils.findRequiredViewAsType(source, R.id.layout_location_name, "field 'inputLocationNameLayout'", TextInputLayout.class);
    target.inputAccessCodeLayout = Utils.findRequiredViewAsType(source, R.id.layout_access_code, "field 'inputAccessCodeLayout'", TextInputLayout.class);
    target.inputAccessCodeNameLayout = Utils.findRequiredViewAsType(source, R.id.layout_access_code_name, "field 'inputAccessCodeNameLayout'", TextInputLayout.class);
    target.inputLocationName = Utils.findRequiredViewAsType(source, R.id.input_location_name, "field 'inputLocationName'", EditText.class);
    target.inputAccessCode = Utils.findRequiredViewAsType(source, R.id.input_access_code, "field 'inputAccessCode'", EditText.class);
    target.inputAccessCodeName = Utils.findRequiredViewAsType(source, R.id.input_access_code_name, "field 'inputAccessCodeName'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLockAdminCodeFragment target = this.target;
    // A second call throws, because the first call nulls target. Copying the target into a local
    // first lets its fields still be cleared after this.target is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputLocationNameLayout = null;
    target.inputAccessCodeLayout = null;
    target.inputAccessCodeNameLayout = null;
    target.inputLocationName = null;
    target.inputAccessCode = null;
    target.inputAccessCodeName = null;
    target.btnNext = null;
  }
}
