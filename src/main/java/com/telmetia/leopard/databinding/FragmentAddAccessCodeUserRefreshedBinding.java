/*
 * Holds typed references to eighteen views of the fragment_add_access_code_user_refreshed layout,
 * rooted at a ScrollView. The three-argument inflate inflates the layout unattached, adds it to
 * the parent when asked, and hands the root to an outside binder. The one-argument inflate
 * delegates to an outside inflater with a null parent. bind resolves each ID in a fixed sequence,
 * fills the binding if every view exists, and otherwise throws with the name of the first ID
 * missing. getRootScrollView reads the stored root, while getRoot obtains its View from an outside
 * accessor given this binding.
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

import app.reflect.AddAccessCodeUserBinder;
import app.reflect.AddAccessCodeUserInflater;
import app.reflect.AddAccessCodeUserRootAccessor;

import com.telmetia.leopard.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Nineteen final fields, the root plus eighteen views, are set only by the private constructor.
 * Its parameter order matches the order bind resolves them, so the two must change together.
 */
public final class FragmentAddAccessCodeUserRefreshedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * accessCode and accessCodeName are TextInputLayout wrappers; their editable text lives in the
   * separate accessCodeEditText and accessCodeNameEditText fields.
   */
  @NonNull
  public final TextInputLayout accessCode;

  @NonNull
  public final TextInputEditText accessCodeEditText;

  @NonNull
  public final TextInputLayout accessCodeName;

  @NonNull
  public final TextInputEditText accessCodeNameEditText;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout buttonsPanel;

  @NonNull
  public final AppCompatButton deleteButton;

  @NonNull
  public final TextView enabledDisabledValue;

  @NonNull
  public final TextView hkAccessCodeMessage;

  @NonNull
  public final ConstraintLayout listItem1;

  @NonNull
  public final ConstraintLayout listItem2;

  @NonNull
  public final TextView notifyText;

  /**
   * Typed as AppCompatImageView, so the layout must declare a view of that class or a subclass for
   * this field to hold the expected type.
   */
  @NonNull
  public final AppCompatImageView scheduleForwardCaret;

  @NonNull
  public final TextView scheduleSelect;

  @NonNull
  public final TextView scheduleValue;

  @NonNull
  public final AppCompatButton shareButton;

  /**
   * Typed as AppCompatTextView, unlike the plain TextView fields, so the layout's view at
   * text_view_code_info must be of that class.
   */
  @NonNull
  public final AppCompatTextView textViewCodeInfo;

  /**
   * Typed as SwitchMaterial from the material library; a view of another class under this ID would
   * not be the expected type.
   */
  @NonNull
  public final SwitchMaterial toggleSwitch;

  private FragmentAddAccessCodeUserRefreshedBinding(@NonNull ScrollView rootView,
      @NonNull TextInputLayout accessCode, @NonNull TextInputEditText accessCodeEditText,
      @NonNull TextInputLayout accessCodeName,
      @NonNull TextInputEditText accessCodeNameEditText, @NonNull LinearLayout bottomLayout,
      @NonNull ConstraintLayout buttonsPanel, @NonNull AppCompatButton deleteButton,
      @NonNull TextView enabledDisabledValue, @NonNull TextView hkAccessCodeMessage,
      @NonNull ConstraintLayout listItem1, @NonNull ConstraintLayout listItem2,
      @NonNull TextView notifyText, @NonNull AppCompatImageView scheduleForwardCaret,
      @NonNull TextView scheduleSelect, @NonNull TextView scheduleValue,
      @NonNull AppCompatButton shareButton, @NonNull AppCompatTextView textViewCodeInfo,
      @NonNull SwitchMaterial toggleSwitch) {
    this.rootView = rootView;
    this.accessCode = accessCode;
    this.accessCodeEditText = accessCodeEditText;
    this.accessCodeName = accessCodeName;
    this.accessCodeNameEditText = accessCodeNameEditText;
    this.bottomLayout = bottomLayout;
    this.buttonsPanel = buttonsPanel;
    this.deleteButton = deleteButton;
    this.enabledDisabledValue = enabledDisabledValue;
    this.hkAccessCodeMessage = hkAccessCodeMessage;
    this.listItem1 = listItem1;
    this.listItem2 = listItem2;
    this.notifyText = notifyText;
    this.scheduleForwardCaret = scheduleForwardCaret;
    this.scheduleSelect = scheduleSelect;
    this.scheduleValue = scheduleValue;
    this.shareButton = shareButton;
    this.textViewCodeInfo = textViewCodeInfo;
    this.toggleSwitch = toggleSwitch;
  }

  @NonNull
  public ScrollView getRootScrollView() {
    // Returns the field with its concrete ScrollView type, unlike getRoot, which returns a View
    // from a helper.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The returned View comes from the outside accessor, which gets this whole binding rather than
    // only the root.
    return AddAccessCodeUserRootAccessor.getAddAccessCodeUserRoot(this);
  }

  @NonNull
  public static FragmentAddAccessCodeUserRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false flag ask the helper for an unattached view. This overload declares
    // no checked exception, while the three-argument overload declares Throwable.
    return AddAccessCodeUserInflater.inflateAddAccessCodeUser(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAccessCodeUserRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Attaching is left to the next lines, so false is always passed here. The parent is still
    // given so the root gets layout params that suit it.
    View root = inflater.inflate(R.layout.fragment_add_access_code_user_refreshed, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    // The outside binder produces the result, so this class's bind checks are not what runs on
    // this path.
    return AddAccessCodeUserBinder.bindAddAccessCodeUser(root);
  }

  @NonNull
  public static FragmentAddAccessCodeUserRefreshedBinding bind(@NonNull View rootView) {
    // Declared before the labelled block so its last value, the ID that failed, is still readable
    // after a break.
    int id;
    missingId: {
      // Each lookup first records its ID. For example, with access_code present but
      // access_code_edit_text missing, the break leaves id on access_code_edit_text, and that is
      // the name reported.
      id = R.id.access_code;
      TextInputLayout accessCode = ViewBindings.findChildViewById(rootView, id);
      if (accessCode == null) {
        break missingId;
      }

      id = R.id.access_code_edit_text;
      TextInputEditText accessCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeEditText == null) {
        break missingId;
      }

      id = R.id.access_code_name;
      TextInputLayout accessCodeName = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeName == null) {
        break missingId;
      }

      id = R.id.access_code_name_edit_text;
      TextInputEditText accessCodeNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeNameEditText == null) {
        break missingId;
      }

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

      id = R.id.delete_button;
      AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.enabled_disabled_value;
      TextView enabledDisabledValue = ViewBindings.findChildViewById(rootView, id);
      if (enabledDisabledValue == null) {
        break missingId;
      }

      id = R.id.hk_access_code_message;
      TextView hkAccessCodeMessage = ViewBindings.findChildViewById(rootView, id);
      if (hkAccessCodeMessage == null) {
        break missingId;
      }

      // listItem1 and listItem2 use camelCase resource names, unlike the snake_case IDs around
      // them, so renaming them in the layout means changing these R.id references too.
      id = R.id.listItem1;
      ConstraintLayout listItem1 = ViewBindings.findChildViewById(rootView, id);
      if (listItem1 == null) {
        break missingId;
      }

      id = R.id.listItem2;
      ConstraintLayout listItem2 = ViewBindings.findChildViewById(rootView, id);
      if (listItem2 == null) {
        break missingId;
      }

      id = R.id.notify_text;
      TextView notifyText = ViewBindings.findChildViewById(rootView, id);
      if (notifyText == null) {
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

      id = R.id.share_button;
      AppCompatButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.text_view_code_info;
      AppCompatTextView textViewCodeInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewCodeInfo == null) {
        break missingId;
      }

      // This is the last of eighteen lookups, so the switch is only checked after every earlier
      // view was found.
      id = R.id.toggle_switch;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // Reached only after all eighteen checks pass. The cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new FragmentAddAccessCodeUserRefreshedBinding((ScrollView) rootView, accessCode,
          accessCodeEditText, accessCodeName, accessCodeNameEditText, bottomLayout, buttonsPanel,
          deleteButton, enabledDisabledValue, hkAccessCodeMessage, listItem1, listItem2, notifyText,
          scheduleForwardCaret, scheduleSelect, scheduleValue, shareButton, textViewCodeInfo,
          toggleSwitch);
    }
    // Reached only by a break. getResourceName gives the package:type/entry form of the saved ID
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
