/*
 * Connects the fragment's layout to its fields and handlers using ButterKnife. The constructor
 * looks up each view in the inflated source and assigns it to the fragment. It routes text changes
 * from both input fields to the fragment's afterTextChanged, and clicks on four views to its
 * onClick. Each listener, and the view it is attached to, is kept in a field so unbind can detach
 * those exact instances and null every fragment reference. The constructor runs on the UI thread
 * after the layout exists, and unbind succeeds only once per binding.
 */
package com.telmetia.leopard.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public class AddAccessCodeUserFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already cleared.
   */
  public AddAccessCodeUserFragment target;

  /**
   * Views and watchers are kept only so unbind can remove the same listener instances that were
   * added here.
   */
  public View inputAccessCodeNameView;
  public TextWatcher inputAccessCodeNameTextWatcher;
  public View inputAccessCodeView;
  public TextWatcher inputAccessCodeTextWatcher;
  public View btnDisableEnableAccessCodeView;
  public View btnShareAccessCodeView;
  public View btnDeleteAccessCodeView;
  public View llEditScheduleView;

  @UiThread
  public AddAccessCodeUserFragment_ViewBinding(AddAccessCodeUserFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView and its variants throw if the id is missing from the layout or has the
    // wrong type; the quoted text names the field or method in that error.
    target.mInputAccessCodeLayout = Utils.findRequiredViewAsType(source, R.id.layout_access_code, "field 'mInputAccessCodeLayout'", TextInputLayout.class);
    target.mInputAccessCodeNameLayout = Utils.findRequiredViewAsType(source, R.id.layout_access_code_name, "field 'mInputAccessCodeNameLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.input_access_code_name, "field 'mInputAccessCodeName' and method 'afterTextChanged'");
    target.mInputAccessCodeName = Utils.castView(view, R.id.input_access_code_name, "field 'mInputAccessCodeName'", EditText.class);
    inputAccessCodeNameView = view;
    // Only afterTextChanged forwards to the fragment; the other two callbacks are empty. Both
    // fields reach the same fragment method, which is why the fragment checks focus to tell them
    // apart.
    inputAccessCodeNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(inputAccessCodeNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.input_access_code, "field 'mInputAccessCode' and method 'afterTextChanged'");
    target.mInputAccessCode = Utils.castView(view, R.id.input_access_code, "field 'mInputAccessCode'", EditText.class);
    inputAccessCodeView = view;
    inputAccessCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(inputAccessCodeTextWatcher);
    target.mButtonPanel = Utils.findRequiredViewAsType(source, R.id.btn_panel, "field 'mButtonPanel'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_disable_enable_access_code, "field 'mBtnDisableEnableAccessCode' and method 'onClick'");
    target.mBtnDisableEnableAccessCode = Utils.castView(view, R.id.btn_disable_enable_access_code, "field 'mBtnDisableEnableAccessCode'", Button.class);
    btnDisableEnableAccessCodeView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mNotificationGroupView = Utils.findRequiredViewAsType(source, R.id.view_group_notification, "field 'mNotificationGroupView'", ViewGroup.class);
    target.mSwitchNotification = Utils.findRequiredViewAsType(source, R.id.switch_notification, "field 'mSwitchNotification'", Switch.class);
    target.tvSelectedSchedule = Utils.findRequiredViewAsType(source, R.id.tv_selected_schedule, "field 'tvSelectedSchedule'", TextView.class);
    // Share, delete and edit-schedule views get only a click listener; the fragment has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_share_access_code, "method 'onClick'");
    btnShareAccessCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete_access_code, "method 'onClick'");
    btnDeleteAccessCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_edit_schedule, "method 'onClick'");
    llEditScheduleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Reads and clears target first, so a second call throws instead of working on detached views.
   * It then nulls the fragment's fields and removes each watcher and click listener it added.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddAccessCodeUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputAccessCodeLayout = null;
    target.mInputAccessCodeNameLayout = null;
    target.mInputAccessCodeName = null;
    target.mInputAccessCode = null;
    target.mButtonPanel = null;
    target.mBtnDisableEnableAccessCode = null;
    target.mNotificationGroupView = null;
    target.mSwitchNotification = null;
    target.tvSelectedSchedule = null;

    ((TextView) inputAccessCodeNameView).removeTextChangedListener(inputAccessCodeNameTextWatcher);
    inputAccessCodeNameTextWatcher = null;
    inputAccessCodeNameView = null;
    ((TextView) inputAccessCodeView).removeTextChangedListener(inputAccessCodeTextWatcher);
    inputAccessCodeTextWatcher = null;
    inputAccessCodeView = null;
    btnDisableEnableAccessCodeView.setOnClickListener(null);
    btnDisableEnableAccessCodeView = null;
    btnShareAccessCodeView.setOnClickListener(null);
    btnShareAccessCodeView = null;
    btnDeleteAccessCodeView.setOnClickListener(null);
    btnDeleteAccessCodeView = null;
    llEditScheduleView.setOnClickListener(null);
    llEditScheduleView = null;
  }
}
