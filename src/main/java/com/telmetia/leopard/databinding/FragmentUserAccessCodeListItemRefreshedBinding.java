/*
 * Binds one access code list row: a ConstraintLayout root with a name text, a caret image and a
 * divider, each found by ID. bind checks the three child IDs in order and wraps the divider view
 * in its own ListDividerRefreshedBinding. It also uses the root itself as contentView. A missing
 * ID ends in a NullPointerException naming it, and the inflate paths hand their work to separate
 * inflater and binder classes.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ListDividerRefreshedBinder;
import app.reflect.UserAccessCodeListItemBinder;
import app.reflect.UserAccessCodeListItemInflater;

import com.telmetia.leopard.R;

public final class FragmentUserAccessCodeListItemRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessCodeName;

  /**
   * bind fills this with the root view, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatImageView forwardCaret;

  /**
   * A nested binding rather than a View, so the divider's own views are reached through its
   * fields.
   */
  @NonNull
  public final ListDividerRefreshedBinding seprator;

  private FragmentUserAccessCodeListItemRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessCodeName, @NonNull ConstraintLayout contentView,
      @NonNull AppCompatImageView forwardCaret,
      @NonNull ListDividerRefreshedBinding seprator) {
    this.rootView = rootView;
    this.accessCodeName = accessCodeName;
    this.contentView = contentView;
    this.forwardCaret = forwardCaret;
    this.seprator = seprator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserAccessCodeListItemRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent and no attachment to the separate inflater. Throwable is declared, so
    // callers must handle it.
    return UserAccessCodeListItemInflater.inflateFragment(inflater, null, false);
  }

  @NonNull
  public static FragmentUserAccessCodeListItemRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // The parent supplies layout params only, and attachToParent true needs a non-null parent for
    // the addView call.
    View root = inflater.inflate(R.layout.fragment_user_access_code_list_item_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return UserAccessCodeListItemBinder.bindFragment(root);
  }

  @NonNull
  public static FragmentUserAccessCodeListItemRefreshedBinding bind(@NonNull View rootView)
      throws Throwable {
    int id;
    // The first failed lookup breaks out with id holding its ID. Example: if forward_caret is
    // missing, id stays R.id.forward_caret and seprator is never searched.
    missingId: {
      id = R.id.access_code_name;
      TextView accessCodeName = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeName == null) {
        break missingId;
      }

      // No lookup: the row root doubles as contentView. It cannot add a missing ID but throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.forward_caret;
      AppCompatImageView forwardCaret = ViewBindings.findChildViewById(rootView, id);
      if (forwardCaret == null) {
        break missingId;
      }

      id = R.id.seprator;
      // Found as a plain View and only then converted to the divider binding. The null check here
      // covers only the divider's root, and anything thrown inside the divider binding comes from
      // that binder.
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }
      ListDividerRefreshedBinding binding_seprator = ListDividerRefreshedBinder.bindListDividerRefreshed(seprator);

      // Every lookup passed. The root is cast again for rootView, so rootView and contentView hold
      // the same view.
      return new FragmentUserAccessCodeListItemRefreshedBinding((ConstraintLayout) rootView, accessCodeName,
          contentView,forwardCaret,binding_seprator);
    }
    // Names the first missing view by its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
