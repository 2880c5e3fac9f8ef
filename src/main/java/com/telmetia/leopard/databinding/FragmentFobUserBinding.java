/*
 * Gives a fob user screen direct access to its fob name input, register and delete buttons,
 * schedule row and info texts through final fields. bind looks up each of the thirteen required
 * ids under a root view and stops at the first one absent, throwing with that id's resource name.
 * When all are present it casts the root to ScrollView and builds the binding. The three-argument
 * inflate builds that root from fragment_fob_user and passes it to
 * FobUserBindingBinder.bindFobUser. getScrollRoot returns the stored ScrollView, while getRoot,
 * the ViewBinding method, returns whatever FobUserRootBridge.getFobUserRoot gives for this
 * binding.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.FobUserBindingBinder;
import app.reflect.FobUserBindingInflater;
import app.reflect.FobUserRootBridge;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentFobUserBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout buttonsPanel;

  @NonNull
  public final AppCompatButton deleteFobButton;

  /**
   * The TextInputLayout wrapper; the editable text is fobNameEditText, looked up by its own id.
   */
  @NonNull
  public final TextInputLayout fobName;

  @NonNull
  public final TextInputEditText fobNameEditText;

  @NonNull
  public final ConstraintLayout listItem2;

  @NonNull
  public final AppCompatButton registerFobButton;

  @NonNull
  public final AppCompatTextView result;

  @NonNull
  public final AppCompatImageView scheduleForwardCaret;

  @NonNull
  public final TextView scheduleSelect;

  @NonNull
  public final TextView scheduleValue;

  @NonNull
  public final AppCompatTextView textViewFobInfo;

  @NonNull
  public final AppCompatTextView txtRegisterFobDesc;

  /**
   * Private, and reached only from bind once all thirteen views were found, so no argument is
   * null.
   */
  private FragmentFobUserBinding(@NonNull ScrollView rootView, @NonNull LinearLayout bottomLayout,
      @NonNull ConstraintLayout buttonsPanel, @NonNull AppCompatButton deleteFobButton,
      @NonNull TextInputLayout fobName, @NonNull TextInputEditText fobNameEditText,
      @NonNull ConstraintLayout listItem2, @NonNull AppCompatButton registerFobButton,
      @NonNull AppCompatTextView result, @NonNull AppCompatImageView scheduleForwardCaret,
      @NonNull TextView scheduleSelect, @NonNull TextView scheduleValue,
      @NonNull AppCompatTextView textViewFobInfo, @NonNull AppCompatTextView txtRegisterFobDesc) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buttonsPanel = buttonsPanel;
    this.deleteFobButton = deleteFobButton;
    this.fobName = fobName;
    this.fobNameEditText = fobNameEditText;
    this.listItem2 = listItem2;
    this.registerFobButton = registerFobButton;
    this.result = result;
    this.scheduleForwardCaret = scheduleForwardCaret;
    this.scheduleSelect = scheduleSelect;
    this.scheduleValue = scheduleValue;
    this.textViewFobInfo = textViewFobInfo;
    this.txtRegisterFobDesc = txtRegisterFobDesc;
  }

  @Override
  @NonNull
  public View getRoot() {
    return FobUserRootBridge.getFobUserRoot(this);
  }

  @NonNull
  public ScrollView getScrollRoot() {
    // Returns the field directly, the same object bind cast to ScrollView.
    return rootView;
  }

  @NonNull
  public static FragmentFobUserBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to FobUserBindingInflater.inflateFobUser with a null parent and attachToParent
    // false.
    return FobUserBindingInflater.inflateFobUser(inflater, null, false);
  }

  @NonNull
  public static FragmentFobUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot stays false so the inflated root is returned; attaching, when asked for,
    // happens only through addView below.
    View root = inflater.inflate(R.layout.fragment_fob_user, parent, false);
    // A true flag requires a non-null parent, since addView on a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return FobUserBindingBinder.bindFobUser(root);
  }

  @NonNull
  public static FragmentFobUserBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the error path can name it.
    int id;
    // Lookups run in this order and the first missing id wins: if both delete_fob_button and
    // result are absent, the message names delete_fob_button.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buttons_panel;
      ConstraintLayout buttonsPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonsPanel == null) {
        break missingId;
      }

      id = R.id.delete_fob_button;
      AppCompatButton deleteFobButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteFobButton == null) {
        break missingId;
      }

      id = R.id.fob_name;
      TextInputLayout fobName = ViewBindings.findChildViewById(rootView, id);
      if (fobName == null) {
        break missingId;
      }

      id = R.id.fob_name_edit_text;
      TextInputEditText fobNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (fobNameEditText == null) {
        break missingId;
      }

      // This id is written in camel case in the resources, unlike the others, so it must be
      // referenced exactly as R.id.listItem2.
      id = R.id.listItem2;
      ConstraintLayout listItem2 = ViewBindings.findChildViewById(rootView, id);
      if (listItem2 == null) {
        break missingId;
      }

      id = R.id.register_fob_button;
      AppCompatButton registerFobButton = ViewBindings.findChildViewById(rootView, id);
      if (registerFobButton == null) {
        break missingId;
      }

      id = R.id.result;
      AppCompatTextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.schedule_forward_caret;
      AppCompatImageView scheduleForwardCaret = ViewBindings.findChildViewById(rootView, id);
      if (scheduleForwardCaret == null) {
        break missingId;
      }

      id = R.id.schedule_select;
      TextView scheduleSelect = ViewBindings.findChildViewById(rootView, id);
      if (scheduleSelect == null) {
        break missingId;
      }

      id = R.id.schedule_value;
      TextView scheduleValue = ViewBindings.findChildViewById(rootView, id);
      if (scheduleValue == null) {
        break missingId;
      }

      id = R.id.text_view_fob_info;
      AppCompatTextView textViewFobInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewFobInfo == null) {
        break missingId;
      }

      id = R.id.txt_register_fob_desc;
      AppCompatTextView txtRegisterFobDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtRegisterFobDesc == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView, even when every child was
      // found.
      return new FragmentFobUserBinding((ScrollView) rootView, bottomLayout, buttonsPanel,
          deleteFobButton, fobName, fobNameEditText, listItem2, registerFobButton, result,
          scheduleForwardCaret, scheduleSelect, scheduleValue, textViewFobInfo, txtRegisterFobDesc);
    }
    // getResourceName gives the full name of the failed id for the message, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
