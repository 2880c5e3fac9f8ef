/*
 * Gives typed access to the views of the layout_entry_point_unreachable_dynamic layout, whose root
 * is a CardView. The inflate methods inflate the layout and then pass the root to
 * EntryPointUnreachableDynamicBinder; the one-argument inflate hands off to
 * EntryPointUnreachableDynamicInflater instead. bind looks up nine required children by ID in a
 * fixed order and throws NullPointerException naming the first one that is absent. Otherwise it
 * builds the instance through the private constructor, whose final fields keep the view references
 * found at bind time.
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

import app.reflect.EntryPointUnreachableDynamicBinder;
import app.reflect.EntryPointUnreachableDynamicInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView;

public final class LayoutEntryPointUnreachableDynamicBinding implements ViewBinding {
  /**
   * Holds the same object as outerCardView, and getRoot returns it typed as CardView so callers
   * need no cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout contentAreaCl;

  @NonNull
  public final ConstraintLayout entrywayHeader;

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
   * Not found by ID: bind assigns the root view itself, so this field and getRoot() return the
   * same CardView.
   */
  @NonNull
  public final CardView outerCardView;

  private LayoutEntryPointUnreachableDynamicBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout contentAreaCl, @NonNull ConstraintLayout entrywayHeader,
      @NonNull TextView entrywayNameTv, @NonNull EntrywayLockToggleView entrywayToggleView,
      @NonNull ConstraintLayout innerCardContainerCl, @NonNull CardView innerCardView,
      @NonNull ImageView lockKebabMenuIv, @NonNull TextView lockNameTv,
      @NonNull TextView lockStatusTv, @NonNull CardView outerCardView) {
    this.rootView = rootView;
    this.contentAreaCl = contentAreaCl;
    this.entrywayHeader = entrywayHeader;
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
  public static LayoutEntryPointUnreachableDynamicBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Passes a null parent and false for attaching; the returned binding comes from
    // EntryPointUnreachableDynamicInflater.
    return EntryPointUnreachableDynamicInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEntryPointUnreachableDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is always false here, even when attaching is requested. The parent is only used
    // by LayoutInflater to build the root's layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_entry_point_unreachable_dynamic, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException, so callers
    // must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return EntryPointUnreachableDynamicBinder.bind(root);
  }

  @NonNull
  public static LayoutEntryPointUnreachableDynamicBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup so that, when a lookup fails and breaks out of the block,
    // id still holds the ID of the view that was missing.
    int id;
    // Checks run in the order written and the first missing view ends the block. Later views are
    // not looked up, so the error names one ID only, the earliest absent in this sequence.
    missingId: {
      id = R.id.content_area_cl;
      ConstraintLayout contentAreaCl = ViewBindings.findChildViewById(rootView, id);
      if (contentAreaCl == null) {
        break missingId;
      }

      id = R.id.entryway_header;
      ConstraintLayout entrywayHeader = ViewBindings.findChildViewById(rootView, id);
      if (entrywayHeader == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the layout's root is not a CardView. It is reached
      // only after all nine child lookups succeed.
      CardView outerCardView = (CardView) rootView;

      return new LayoutEntryPointUnreachableDynamicBinding((CardView) rootView, contentAreaCl,
          entrywayHeader, entrywayNameTv, entrywayToggleView, innerCardContainerCl, innerCardView,
          lockKebabMenuIv, lockNameTv, lockStatusTv, outerCardView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, such as
    // com.telmetia.leopard:id/lock_name_tv, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
