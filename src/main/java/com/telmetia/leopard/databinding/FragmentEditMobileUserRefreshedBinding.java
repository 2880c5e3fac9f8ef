/*
 * Binds the edit-mobile-user form, whose root is a ScrollView containing name and email inputs
 * with their TextInputLayouts, an admin and a guest choice, each with a radio button, title,
 * description and container layout, plus access-level text, a barrier, info text and two buttons.
 * bind resolves all seventeen child views by id in a fixed order and either constructs the holder
 * or throws with the first missing id's resource name. Unlike bindings that return the field
 * directly, getRoot obtains its view from EditMobileUserRootBridge, while getRootScrollView
 * returns the stored ScrollView itself. The three-argument inflate attaches optionally and hands
 * off to EditMobileUserBinder; the one-argument form delegates to EditMobileUserRefreshedInflater.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import reflect.EditMobileUserBinder;
import app.reflect.EditMobileUserRefreshedInflater;
import app.reflect.EditMobileUserRootBridge;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds one final reference per bound view. The root is kept private as a ScrollView and exposed
 * through getRootScrollView, while getRoot is typed only as View.
 */
public final class FragmentEditMobileUserRefreshedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView accessLevelTextView;

  /**
   * A Barrier is a layout helper, but it still has an id in the hierarchy, so it is looked up and
   * must be present for binding to succeed.
   */
  @NonNull
  public final Barrier accessLevelTopBarrier;

  @NonNull
  public final TextView adminDescriptionTextView;

  @NonNull
  public final ConstraintLayout adminRadioButtonLayout;

  @NonNull
  public final TextView adminTitleTextView;

  /**
   * btnContinue is typed as Button here, so code written against the AppCompatButton field of the
   * same name in the dual-door binding does not carry over.
   */
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final Button btnDeleteMobileUser;

  @NonNull
  public final TextView guestDescriptionTextView;

  @NonNull
  public final ConstraintLayout guestRadioButtonLayout;

  @NonNull
  public final TextView guestTitleTextView;

  @NonNull
  public final EditText inputMobileUserEmail;

  @NonNull
  public final EditText inputMobileUserName;

  @NonNull
  public final TextInputLayout layoutMobileUserEmail;

  @NonNull
  public final TextInputLayout layoutMobileUserName;

  /**
   * The two radio buttons are separate fields, and nothing in this class links their checked
   * states. Any exclusivity between admin and guest comes from whoever uses them.
   */
  @NonNull
  public final RadioButton radioAdmin;

  @NonNull
  public final RadioButton radioGuest;

  @NonNull
  public final TextView virtualKeyInfoTextView;

  private FragmentEditMobileUserRefreshedBinding(@NonNull ScrollView rootView,
      @NonNull TextView accessLevelTextView, @NonNull Barrier accessLevelTopBarrier,
      @NonNull TextView adminDescriptionTextView,
      @NonNull ConstraintLayout adminRadioButtonLayout, @NonNull TextView adminTitleTextView,
      @NonNull Button btnContinue, @NonNull Button btnDeleteMobileUser,
      @NonNull TextView guestDescriptionTextView,
      @NonNull ConstraintLayout guestRadioButtonLayout, @NonNull TextView guestTitleTextView,
      @NonNull EditText inputMobileUserEmail, @NonNull EditText inputMobileUserName,
      @NonNull TextInputLayout layoutMobileUserEmail,
      @NonNull TextInputLayout layoutMobileUserName, @NonNull RadioButton radioAdmin,
      @NonNull RadioButton radioGuest, @NonNull TextView virtualKeyInfoTextView) {
    this.rootView = rootView;
    this.accessLevelTextView = accessLevelTextView;
    this.accessLevelTopBarrier = accessLevelTopBarrier;
    this.adminDescriptionTextView = adminDescriptionTextView;
    this.adminRadioButtonLayout = adminRadioButtonLayout;
    this.adminTitleTextView = adminTitleTextView;
    this.btnContinue = btnContinue;
    this.btnDeleteMobileUser = btnDeleteMobileUser;
    this.guestDescriptionTextView = guestDescriptionTextView;
    this.guestRadioButtonLayout = guestRadioButtonLayout;
    this.guestTitleTextView = guestTitleTextView;
    this.inputMobileUserEmail = inputMobileUserEmail;
    this.inputMobileUserName = inputMobileUserName;
    this.layoutMobileUserEmail = layoutMobileUserEmail;
    this.layoutMobileUserName = layoutMobileUserName;
    this.radioAdmin = radioAdmin;
    this.radioGuest = radioGuest;
    this.virtualKeyInfoTextView = virtualKeyInfoTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever EditMobileUserRootBridge yields for this binding, not the rootView field
    // directly. Use getRootScrollView when the ScrollView type is needed.
    return EditMobileUserRootBridge.getEditMobileUserRoot(this);
  }

  /**
   * Gives typed access to the same field that the constructor stored from bind's cast root.
   */
  @NonNull
  public ScrollView getRootScrollView() {
    return rootView;
  }

  @NonNull
  public static FragmentEditMobileUserRefreshedBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Forwards with a null parent and attachToParent false, so nothing is attached by this
    // overload.
    return EditMobileUserRefreshedInflater.inflateEditMobileUser(inflater, null, false);
  }

  @NonNull
  public static FragmentEditMobileUserRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The parent provides layout parameters only, and attachToRoot is false so root is the
    // ScrollView itself, not the parent.
    View root = inflater.inflate(R.layout.fragment_edit_mobile_user_refreshed, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    // Binding is handed to EditMobileUserBinder, which comes from the reflect package rather than
    // app.reflect like the inflater and root bridge.
    return EditMobileUserBinder.bindEditMobileUser(root);
  }

  @NonNull
  public static FragmentEditMobileUserRefreshedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // The labeled block has seventeen guarded lookups. The first null result breaks out with id
    // set to that view's id, and no later lookups run. For example, if both radio_admin and
    // radio_guest are missing, the block exits at radio_admin, so the message names only that
    // view.
    missingId: {
      id = R.id.access_level_text_view;
      TextView accessLevelTextView = ViewBindings.findChildViewById(rootView, id);
      if (accessLevelTextView == null) {
        break missingId;
      }

      id = R.id.access_level_top_barrier;
      Barrier accessLevelTopBarrier = ViewBindings.findChildViewById(rootView, id);
      if (accessLevelTopBarrier == null) {
        break missingId;
      }

      id = R.id.admin_description_text_view;
      TextView adminDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (adminDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.admin_radio_button_layout;
      ConstraintLayout adminRadioButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (adminRadioButtonLayout == null) {
        break missingId;
      }

      id = R.id.admin_title_text_view;
      TextView adminTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (adminTitleTextView == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_delete_mobile_user;
      Button btnDeleteMobileUser = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteMobileUser == null) {
        break missingId;
      }

      id = R.id.guest_description_text_view;
      TextView guestDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.guest_radio_button_layout;
      ConstraintLayout guestRadioButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (guestRadioButtonLayout == null) {
        break missingId;
      }

      id = R.id.guest_title_text_view;
      TextView guestTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (guestTitleTextView == null) {
        break missingId;
      }

      id = R.id.input_mobile_user_email;
      EditText inputMobileUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputMobileUserEmail == null) {
        break missingId;
      }

      id = R.id.input_mobile_user_name;
      EditText inputMobileUserName = ViewBindings.findChildViewById(rootView, id);
      if (inputMobileUserName == null) {
        break missingId;
      }

      id = R.id.layout_mobile_user_email;
      TextInputLayout layoutMobileUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutMobileUserEmail == null) {
        break missingId;
      }

      id = R.id.layout_mobile_user_name;
      TextInputLayout layoutMobileUserName = ViewBindings.findChildViewById(rootView, id);
      if (layoutMobileUserName == null) {
        break missingId;
      }

      id = R.id.radio_admin;
      RadioButton radioAdmin = ViewBindings.findChildViewById(rootView, id);
      if (radioAdmin == null) {
        break missingId;
      }

      id = R.id.radio_guest;
      RadioButton radioGuest = ViewBindings.findChildViewById(rootView, id);
      if (radioGuest == null) {
        break missingId;
      }

      id = R.id.virtual_key_info_text_view;
      TextView virtualKeyInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (virtualKeyInfoTextView == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the layout root is any other type, even
      // after all seventeen lookups succeed.
      return new FragmentEditMobileUserRefreshedBinding((ScrollView) rootView, accessLevelTextView,
          accessLevelTopBarrier, adminDescriptionTextView, adminRadioButtonLayout,
          adminTitleTextView, btnContinue, btnDeleteMobileUser, guestDescriptionTextView,
          guestRadioButtonLayout, guestTitleTextView, inputMobileUserEmail, inputMobileUserName,
          layoutMobileUserEmail, layoutMobileUserName, radioAdmin, radioGuest,
          virtualKeyInfoTextView);
    }
    // Only the break path reaches here. The resource name of the stored id is appended to a fixed
    // prefix for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
