/*
 * Gives typed access to the views of the layout_entry_point_unreachable_static layout, whose root
 * is a CardView. It follows the same flow as the dynamic variant: inflate uses the layout inflater
 * and then EntryPointUnreachableStaticBinder, and the one-argument form goes through
 * EntryPointUnreachableStaticInflater. bind looks up seven required children, with no content area
 * or header lookups. It fails on the first absent one with a NullPointerException that names its
 * resource.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.EntryPointUnreachableStaticBinder;
import app.reflect.EntryPointUnreachableStaticInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView;

public final class LayoutEntryPointUnreachableStaticBinding implements ViewBinding {
  /**
   * The same object as outerCardView; getRoot returns it typed as CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView entrywayNameTv;

  @NonNull
  public final EntrywayLockToggleView entrywayToggleView;

  @NonNull
  public final ConstraintLayout innerCardContainerCl;

  @NonNull
  public final CardView innerCardView;

  @NonNull
  public final ImageView lockKebabMenuIv;

  @NonNull
  public final TextView lockNameTv;

  @NonNull
  public final TextView lockStatusTv;

  /**
   * Taken from the root itself rather than by ID lookup, so it is identical to rootView.
   */
  @NonNull
  public final CardView outerCardView;

  private LayoutEntryPointUnreachableStaticBinding(@NonNull CardView rootView,
      @NonNull TextView entrywayNameTv, @NonNull EntrywayLockToggleView entrywayToggleView,
      @NonNull ConstraintLayout innerCardContainerCl, @NonNull CardView innerCardView,
      @NonNull ImageView lockKebabMenuIv, @NonNull TextView lockNameTv,
      @NonNull TextView lockStatusTv, @NonNull CardView outerCardView) {
    this.rootView = rootView;
    this.entrywayNameTv = entrywayNameTv;
    this.entrywayToggleView = entrywayToggleView;
    this.innerCardContainerCl = innerCardContainerCl;
    this.innerCardView = innerCardView;
    this.lockKebabMenuIv = lockKebabMenuIv;
    this.lockNameTv = lockNameTv;
    this.lockStatusTv = lockStatusTv;
    this.outerCardView = outerCardView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEntryPointUnreachableStaticBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Passes a null parent and false; the binding is produced by
    // EntryPointUnreachableStaticInflater.
    return EntryPointUnreachableStaticInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEntryPointUnreachableStaticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflating with attachToRoot false lets the parent supply layout params without adding the
    // view, so adding happens at most once, in the branch below.
    View root = inflater.inflate(R.layout.layout_entry_point_unreachable_static, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return EntryPointUnreachableStaticBinder.bind(root);
  }

  @NonNull
  public static LayoutEntryPointUnreachableStaticBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it identifies the view that could not be
    // found.
    int id;
    // A failed check breaks out to the error path. Views after the first missing one are never
    // looked up, so only that first ID is reported.
    missingId: {
      id = R.id.entryway_name_tv;
      TextView entrywayNameTv = ViewBindings.findChildViewById(rootView, id);
      if (entrywayNameTv == null) {
        break missingId;
      }

      id = R.id.entryway_toggle_view;
      EntrywayLockToggleView entrywayToggleView = ViewBindings.findChildViewById(rootView, id);
      if (entrywayToggleView == null) {
        break missingId;
      }

      id = R.id.inner_card_container_cl;
      ConstraintLayout innerCardContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (innerCardContainerCl == null) {
        break missingId;
      }

      id = R.id.inner_card_view;
      CardView innerCardView = ViewBindings.findChildViewById(rootView, id);
      if (innerCardView == null) {
        break missingId;
      }

      id = R.id.lock_kebab_menu_iv;
      ImageView lockKebabMenuIv = ViewBindings.findChildViewById(rootView, id);
      if (lockKebabMenuIv == null) {
        break missingId;
      }

      id = R.id.lock_name_tv;
      TextView lockNameTv = ViewBindings.findChildViewById(rootView, id);
      if (lockNameTv == null) {
        break missingId;
      }

      id = R.id.lock_status_tv;
      TextView lockStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (lockStatusTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView. It runs only after all
      // seven child lookups succeed.
      CardView outerCardView = (CardView) rootView;

      return new LayoutEntryPointUnreachableStaticBinding((CardView) rootView, entrywayNameTv,
          entrywayToggleView, innerCardContainerCl, innerCardView, lockKebabMenuIv, lockNameTv,
          lockStatusTv, outerCardView);
    }
    // Converts the numeric ID to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
