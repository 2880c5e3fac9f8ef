/*
 * Holds typed references to the account_access_code_items layout under a ConstraintLayout root:
 * two text views, a forward caret image and an included divider with its own binding. The
 * three-argument inflate builds the layout unattached, optionally adds the root to parent, and
 * hands it to a binder. bind looks each view up in a fixed order and throws on the first one
 * absent.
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

import app.reflect.AccountAccessCodeItemsBinder;
import app.reflect.AccountAccessCodeItemsInflater;
import app.reflect.ListDividerRefreshedBinder;

import com.telmetia.leopard.R;

public final class AccountAccessCodeItemsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accessCodeDescription;

  @NonNull
  public final TextView accessCodeName;

  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatImageView forwardCaret;

  /**
   * Binding for the included divider layout, rather than a raw view.
   */
  @NonNull
  public final ListDividerRefreshedBinding seprator;

  private AccountAccessCodeItemsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accessCodeDescription, @NonNull TextView accessCodeName,
      @NonNull ConstraintLayout contentView, @NonNull AppCompatImageView forwardCaret,
      @NonNull ListDividerRefreshedBinding seprator) {
    this.rootView = rootView;
    this.accessCodeDescription = accessCodeDescription;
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
  public static AccountAccessCodeItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attaching turned off.
    return AccountAccessCodeItemsInflater.inflateAccountAccessCodeItems(inflater, null, false);
  }

  @NonNull
  public static AccountAccessCodeItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws java.lang.Throwable {
    // attachToParent must be false when parent is null, since addView on null throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.account_access_code_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AccountAccessCodeItemsBinder.bindAccountAccessCodeItems(root);
  }

  @NonNull
  public static AccountAccessCodeItemsBinding bind(@NonNull View rootView) throws java.lang.Throwable {
    // Each required child view is looked up; a missing one breaks out to the error below.
    int id;
    // Checks run in the order description, name, caret, separator. If both the name and the caret
    // are missing, the error reports access_code_name because the break happens there first.
    missingId: {
      id = R.id.access_code_description;
      TextView accessCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeDescription == null) {
        break missingId;
      }

      id = R.id.access_code_name;
      TextView accessCodeName = ViewBindings.findChildViewById(rootView, id);
      if (accessCodeName == null) {
        break missingId;
      }

      // contentView aliases the root, and the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout contentView = (ConstraintLayout) rootView;

      id = R.id.forward_caret;
      AppCompatImageView forwardCaret = ViewBindings.findChildViewById(rootView, id);
      if (forwardCaret == null) {
        break missingId;
      }

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(rootView, id);
      if (seprator == null) {
        break missingId;
      }
      // The divider is an included layout, so its root view goes to its own binder and the
      // resulting binding is stored.
      ListDividerRefreshedBinding binding_seprator = ListDividerRefreshedBinder.bindListDividerRefreshed(seprator);

      return new AccountAccessCodeItemsBinding((ConstraintLayout) rootView, accessCodeDescription,
          accessCodeName, contentView, forwardCaret, binding_seprator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
