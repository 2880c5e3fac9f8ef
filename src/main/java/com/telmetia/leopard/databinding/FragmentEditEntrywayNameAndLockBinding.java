/*
 * Binds the layout for editing an entryway's name and lock: a ConstraintLayout root holding a name
 * text field and its TextInputLayout, a nested lock-change row, and a delete button. bind resolves
 * each of the seven views by id and returns an immutable holder, or throws NullPointerException
 * naming the first id that is absent. inflate with a parent inflates the layout detached, attaches
 * it on request, and hands the root to EditEntrywayNameAndLockBinder. The parameterless overload
 * forwards to EditEntrywayNameAndLockInflater with a null parent and no attachment.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.EditEntrywayNameAndLockBinder;
import app.reflect.EditEntrywayNameAndLockInflater;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The fields mirror the constructor arguments one to one and never change after construction. The
 * row layout, its caret image and its two text views are separate fields, so a caller can listen
 * on the row and update its text independently.
 */
public final class FragmentEditEntrywayNameAndLockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView editEntrywayChangeLockCaretIv;

  @NonNull
  public final ConstraintLayout editEntrywayChangeLockLayoutCl;

  @NonNull
  public final TextView editEntrywayChangeLockText;

  @NonNull
  public final TextView editEntrywayChangeLockValueTv;

  @NonNull
  public final Button editEntrywayDeleteEntryway;

  @NonNull
  public final TextInputEditText homeSettingsEditEntrywayNameEt;

  @NonNull
  public final TextInputLayout homeSettingsEditEntrywayNameLayoutTil;

  private FragmentEditEntrywayNameAndLockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView editEntrywayChangeLockCaretIv,
      @NonNull ConstraintLayout editEntrywayChangeLockLayoutCl,
      @NonNull TextView editEntrywayChangeLockText,
      @NonNull TextView editEntrywayChangeLockValueTv,
      @NonNull Button editEntrywayDeleteEntryway,
      @NonNull TextInputEditText homeSettingsEditEntrywayNameEt,
      @NonNull TextInputLayout homeSettingsEditEntrywayNameLayoutTil) {
    this.rootView = rootView;
    this.editEntrywayChangeLockCaretIv = editEntrywayChangeLockCaretIv;
    this.editEntrywayChangeLockLayoutCl = editEntrywayChangeLockLayoutCl;
    this.editEntrywayChangeLockText = editEntrywayChangeLockText;
    this.editEntrywayChangeLockValueTv = editEntrywayChangeLockValueTv;
    this.editEntrywayDeleteEntryway = editEntrywayDeleteEntryway;
    this.homeSettingsEditEntrywayNameEt = homeSettingsEditEntrywayNameEt;
    this.homeSettingsEditEntrywayNameLayoutTil = homeSettingsEditEntrywayNameLayoutTil;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditEntrywayNameAndLockBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // This overload declares throws Throwable, so callers must catch or propagate it even though
    // it only forwards to the inflater helper.
    return EditEntrywayNameAndLockInflater.inflateEditEntrywayNameAndLock(inflater, null, false);
  }

  @NonNull
  public static FragmentEditEntrywayNameAndLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The parent is passed only so the inflated root gets matching layout parameters. attachToRoot
    // stays false so the returned view is the layout's own root.
    View root = inflater.inflate(R.layout.fragment_edit_entryway_name_and_lock, parent, false);
    // Attachment happens here rather than through inflate. A null parent with attachToParent true
    // fails in addView with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return EditEntrywayNameAndLockBinder.bind(root);
  }

  @NonNull
  public static FragmentEditEntrywayNameAndLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    // Each step stores its id before the lookup, so when a break leaves the block, id names
    // exactly the view that was missing. Later views are not looked up after the first failure.
    missingId: {
      id = R.id.edit_entryway_change_lock_caret_iv;
      ImageView editEntrywayChangeLockCaretIv = ViewBindings.findChildViewById(rootView, id);
      if (editEntrywayChangeLockCaretIv == null) {
        break missingId;
      }

      id = R.id.edit_entryway_change_lock_layout_cl;
      // A nested ConstraintLayout is found by id like any other child. Only the outer root is cast
      // rather than looked up.
      ConstraintLayout editEntrywayChangeLockLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (editEntrywayChangeLockLayoutCl == null) {
        break missingId;
      }

      id = R.id.edit_entryway_change_lock_text;
      TextView editEntrywayChangeLockText = ViewBindings.findChildViewById(rootView, id);
      if (editEntrywayChangeLockText == null) {
        break missingId;
      }

      id = R.id.edit_entryway_change_lock_value_tv;
      TextView editEntrywayChangeLockValueTv = ViewBindings.findChildViewById(rootView, id);
      if (editEntrywayChangeLockValueTv == null) {
        break missingId;
      }

      id = R.id.edit_entryway_delete_entryway;
      Button editEntrywayDeleteEntryway = ViewBindings.findChildViewById(rootView, id);
      if (editEntrywayDeleteEntryway == null) {
        break missingId;
      }

      id = R.id.home_settings_edit_entryway_name_et;
      TextInputEditText homeSettingsEditEntrywayNameEt = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsEditEntrywayNameEt == null) {
        break missingId;
      }

      id = R.id.home_settings_edit_entryway_name_layout_til;
      TextInputLayout homeSettingsEditEntrywayNameLayoutTil = ViewBindings.findChildViewById(rootView, id);
      if (homeSettingsEditEntrywayNameLayoutTil == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of a different type fails with
      // ClassCastException even when all seven children exist.
      return new FragmentEditEntrywayNameAndLockBinding((ConstraintLayout) rootView,
          editEntrywayChangeLockCaretIv, editEntrywayChangeLockLayoutCl,
          editEntrywayChangeLockText, editEntrywayChangeLockValueTv, editEntrywayDeleteEntryway,
          homeSettingsEditEntrywayNameEt, homeSettingsEditEntrywayNameLayoutTil);
    }
    // Only the break path reaches this point. getResourceName maps the stored integer id to its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
