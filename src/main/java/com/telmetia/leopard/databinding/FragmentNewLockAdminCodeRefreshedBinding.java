/*
 * Gives typed access to the views of the fragment_new_lock_admin_code_refreshed layout: a
 * ScrollView root with a next button, a title and two text inputs wrapped in TextInputLayouts. The
 * parent-aware inflate builds the view tree, optionally adds it to the parent, and passes the root
 * to LockAdminCodeBinder.bind. bind resolves each required child by id and throws on the first one
 * missing.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LockAdminCodeBinder;
import app.reflect.LockAdminCodeInflater;
import app.reflect.LockAdminCodeRoot;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

@SuppressWarnings("all")
public final class FragmentNewLockAdminCodeRefreshedBinding implements ViewBinding {
  /**
   * Root kept with its ScrollView type. getTypedRoot returns it directly, while getRoot goes
   * through LockAdminCodeRoot with this binding.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView commissionAccessCodeTitle;

  @NonNull
  public final TextInputEditText inputAccessCode;

  @NonNull
  public final TextInputEditText inputAccessCodeName;

  @NonNull
  public final TextInputLayout layoutAccessCode;

  @NonNull
  public final TextInputLayout layoutAccessCodeName;

  private FragmentNewLockAdminCodeRefreshedBinding(@NonNull ScrollView rootView,
      @NonNull Button btnNext, @NonNull TextView commissionAccessCodeTitle,
      @NonNull TextInputEditText inputAccessCode, @NonNull TextInputEditText inputAccessCodeName,
      @NonNull TextInputLayout layoutAccessCode, @NonNull TextInputLayout layoutAccessCodeName) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.commissionAccessCodeTitle = commissionAccessCodeTitle;
    this.inputAccessCode = inputAccessCode;
    this.inputAccessCodeName = inputAccessCodeName;
    this.layoutAccessCode = layoutAccessCode;
    this.layoutAccessCodeName = layoutAccessCodeName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return LockAdminCodeRoot.getRoot(this);
  }

  @NonNull
  public ScrollView getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLockAdminCodeRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return LockAdminCodeInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLockAdminCodeRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passing the parent lets the inflater build layout params for the root, while attachToRoot
    // stays false so adding is deferred to the branch below. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_new_lock_admin_code_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LockAdminCodeBinder.bind(root);
  }

  @NonNull
  public static FragmentNewLockAdminCodeRefreshedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup stores its id before searching, so when a search returns null and breaks out, id
    // names the missing view. For example, if btn_next is found but commissionAccessCodeTitle is
    // not, the block exits at the second check and id still holds the commissionAccessCodeTitle
    // id.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.commissionAccessCodeTitle;
      TextView commissionAccessCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (commissionAccessCodeTitle == null) {
        break missingId;
      }

      id = R.id.input_access_code;
      TextInputEditText inputAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (inputAccessCode == null) {
        break missingId;
      }

      id = R.id.input_access_code_name;
      TextInputEditText inputAccessCodeName = ViewBindings.findChildViewById(rootView, id);
      if (inputAccessCodeName == null) {
        break missingId;
      }

      id = R.id.layout_access_code;
      TextInputLayout layoutAccessCode = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccessCode == null) {
        break missingId;
      }

      id = R.id.layout_access_code_name;
      TextInputLayout layoutAccessCodeName = ViewBindings.findChildViewById(rootView, id);
      if (layoutAccessCodeName == null) {
        break missingId;
      }

      // Reached only once all six lookups succeed. A root that is not a ScrollView fails this cast
      // with ClassCastException, after the missing-view checks have passed.
      return new FragmentNewLockAdminCodeRefreshedBinding((ScrollView) rootView, btnNext,
          commissionAccessCodeTitle, inputAccessCode, inputAccessCodeName, layoutAccessCode,
          layoutAccessCodeName);
    }
    // getResourceName turns the saved id into a package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
