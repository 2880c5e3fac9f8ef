/*
 * Binds the views of an account info fragment. The constructor looks up each required view in the
 * source view and casts it into the matching fragment field. Text edits in the email and name
 * fields go to the fragment's afterTextChanged, and clicks on three buttons go to its onClick. The
 * binding keeps every view and listener it attaches, so that unbind can detach exactly those and
 * null the fragment's fields. unbind may run once per binding.
 */
package com.telmetia.leopard.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses this to refuse a second call.
   */
  public AccountInfoFragment target;

  /**
   * The views and watchers are kept because removeTextChangedListener needs the same watcher
   * instance that was added; a new one would not match.
   */
  public View emailView;
  public TextWatcher emailWatcher;
  public View nameView;
  public TextWatcher nameWatcher;
  public View updateButton;
  public View changePasswordButton;
  public View deleteAccountButton;

  public AccountInfoFragment_ViewBinding(final AccountInfoFragment fragment, View source) {
    target = fragment;

    View view;
    // If the id is missing, Butter Knife raises an error, and the description string is used in
    // its message.
    view = Utils.findRequiredView(source, R.id.email, "field 'mEmailView' and method 'afterTextChanged'");
    // Checks that the view really is an EditText before storing it in the fragment.
    fragment.mEmailView = Utils.castView(view, R.id.email, "field 'mEmailView'", EditText.class);
    emailView = view;
    // Only afterTextChanged forwards anything. Email and name call the same fragment method, which
    // gets only the Editable, not the field it came from.
    emailWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        fragment.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(emailWatcher);
    view = Utils.findRequiredView(source, R.id.name, "field 'mNameView' and method 'afterTextChanged'");
    fragment.mNameView = Utils.castView(view, R.id.name, "field 'mNameView'", EditText.class);
    nameView = view;
    nameWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        fragment.afterTextChanged(editable);
      }
    };
    ((TextView) view).addTextChangedListener(nameWatcher);
    // The layout wrappers get no listeners, so unbind only has to null them.
    fragment.mEmailLayoutView = Utils
        .castView(Utils.findRequiredView(source, R.id.layout_email_address, "field 'mEmailLayoutView'"),
            R.id.layout_email_address, "field 'mEmailLayoutView'", TextInputLayout.class);
    fragment.mNameLayoutView = Utils
        .castView(Utils.findRequiredView(source, R.id.layout_name, "field 'mNameLayoutView'"), R.id.layout_name,
            "field 'mNameLayoutView'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.update_button, "method 'onClick'");
    updateButton = view;
    // Butter Knife's debouncing listener ignores further clicks on debounced views until the main
    // thread has handled the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.change_password_button, "method 'onClick'");
    changePasswordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
    // Same pattern as the two buttons above, but stored directly in the field.
    deleteAccountButton = Utils.findRequiredView(source, R.id.delete_account_button, "method 'onClick'");
    deleteAccountButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        fragment.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    AccountInfoFragment target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEmailView = null;
    target.mNameView = null;
    target.mEmailLayoutView = null;
    target.mNameLayoutView = null;

    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;
    ((TextView) nameView).removeTextChangedListener(nameWatcher);
    nameWatcher = null;
    nameView = null;
    // Clearing the click listeners drops the buttons' references to the fragment.
    updateButton.setOnClickListener(null);
    updateButton = null;
    changePasswordButton.setOnClickListener(null);
    changePasswordButton = null;
    deleteAccountButton.setOnClickListener(null);
    deleteAccountButton = null;
  }
}
