/*
 * Holds typed references to every view of the default home card: icons, a lock toggle, a recycler
 * list, address and name texts, the home image with its overlay and loading indicator, and an
 * inner container. inflate creates R.layout.layout_default_home_card and passes the root to an
 * outside binder. bind resolves each child by id itself and builds the binding through the private
 * constructor. When built by bind, the root ConstraintLayout is stored twice, as rootView and as
 * homeCardLayoutCl, so both names refer to the same view object. If any child is missing, binding
 * stops with a NullPointerException that names the first absent child's resource.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LayoutDefaultHomeCardBinder;
import app.reflect.LayoutDefaultHomeCardInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.CircleImageView;
import com.telmetia.leopard.utilities.custom_views.HomeLockToggleView;
import com.google.android.material.imageview.ShapeableImageView;

public final class LayoutDefaultHomeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView addLockIcon;

  @NonNull
  public final HomeLockToggleView allLockControl;

  @NonNull
  public final CircleImageView backArrowIcon;

  @NonNull
  public final RecyclerView entryPointRecyclerView;

  @NonNull
  public final AppCompatImageView historyIcon;

  @NonNull
  public final TextView homeAddress1TextView;

  @NonNull
  public final TextView homeAddress2TextView;

  /**
   * Not a separate child: bind fills this field with the root itself, so changes made through it
   * apply to the whole card.
   */
  @NonNull
  public final ConstraintLayout homeCardLayoutCl;

  @NonNull
  public final ShapeableImageView homeImageOverlayView;

  @NonNull
  public final ShapeableImageView homeImageView;

  @NonNull
  public final ConstraintLayout homeInnerContainer;

  @NonNull
  public final TextView homeNameTextView;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final ProgressBar progressBarImageLoader;

  /**
   * Takes every view in field order. When called from bind, the first and ninth arguments are the
   * same root view.
   */
  private LayoutDefaultHomeCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView addLockIcon, @NonNull HomeLockToggleView allLockControl,
      @NonNull CircleImageView backArrowIcon, @NonNull RecyclerView entryPointRecyclerView,
      @NonNull AppCompatImageView historyIcon, @NonNull TextView homeAddress1TextView,
      @NonNull TextView homeAddress2TextView, @NonNull ConstraintLayout homeCardLayoutCl,
      @NonNull ShapeableImageView homeImageOverlayView, @NonNull ShapeableImageView homeImageView,
      @NonNull ConstraintLayout homeInnerContainer, @NonNull TextView homeNameTextView,
      @NonNull AppCompatImageView moreIcon, @NonNull ProgressBar progressBarImageLoader) {
    this.rootView = rootView;
    this.addLockIcon = addLockIcon;
    this.allLockControl = allLockControl;
    this.backArrowIcon = backArrowIcon;
    this.entryPointRecyclerView = entryPointRecyclerView;
    this.historyIcon = historyIcon;
    this.homeAddress1TextView = homeAddress1TextView;
    this.homeAddress2TextView = homeAddress2TextView;
    this.homeCardLayoutCl = homeCardLayoutCl;
    this.homeImageOverlayView = homeImageOverlayView;
    this.homeImageView = homeImageView;
    this.homeInnerContainer = homeInnerContainer;
    this.homeNameTextView = homeNameTextView;
    this.moreIcon = moreIcon;
    this.progressBarImageLoader = progressBarImageLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultHomeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Hands a null parent and false to an outside inflater helper, so the card is not attached
    // anywhere.
    return LayoutDefaultHomeCardInflater.inflateLayoutDefaultHomeCard(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultHomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflates with attach forced to false, so the parent only supplies layout parameters. The
    // view is added by hand below when requested.
    View root = inflater.inflate(R.layout.layout_default_home_card, parent, false);
    if (attachToParent) {
      // On this path parent must be non-null, or addView throws a NullPointerException.
      parent.addView(root);
    }
    return LayoutDefaultHomeCardBinder.bindLayoutDefaultHomeCard(root);
  }

  @NonNull
  public static LayoutDefaultHomeCardBinding bind(@NonNull View view) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // id is reassigned before every search, so a break leaves it naming the child that was not
    // found. For example, if more_icon is absent, the eleven earlier lookups succeed, id holds
    // R.id.more_icon, and the code after the block reports that name. Earlier lookups win, so with
    // several absent views only the first in this order is reported.
    missingId: {
      id = R.id.add_lock_icon;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing matches.
      CircleImageView addLockIcon = ViewBindings.findChildViewById(view, id);
      if (addLockIcon == null) {
        break missingId;
      }

      id = R.id.all_lock_control;
      HomeLockToggleView allLockControl = ViewBindings.findChildViewById(view, id);
      if (allLockControl == null) {
        break missingId;
      }

      id = R.id.back_arrow_icon;
      CircleImageView backArrowIcon = ViewBindings.findChildViewById(view, id);
      if (backArrowIcon == null) {
        break missingId;
      }

      id = R.id.entry_point_recycler_view;
      RecyclerView entryPointRecyclerView = ViewBindings.findChildViewById(view, id);
      if (entryPointRecyclerView == null) {
        break missingId;
      }

      id = R.id.history_icon;
      AppCompatImageView historyIcon = ViewBindings.findChildViewById(view, id);
      if (historyIcon == null) {
        break missingId;
      }

      id = R.id.home_address1_text_view;
      TextView homeAddress1TextView = ViewBindings.findChildViewById(view, id);
      if (homeAddress1TextView == null) {
        break missingId;
      }

      id = R.id.home_address2_text_view;
      TextView homeAddress2TextView = ViewBindings.findChildViewById(view, id);
      if (homeAddress2TextView == null) {
        break missingId;
      }

      // The root view is also exposed as homeCardLayoutCl.
      ConstraintLayout homeCardLayoutCl = (ConstraintLayout) view;

      // The root cast just above runs after seven lookups. A root that is not a ConstraintLayout
      // therefore throws ClassCastException only once those seven children have been found. The
      // cast leaves id unchanged, and id is overwritten here before the next search.
      id = R.id.home_image_overlay_view;
      ShapeableImageView homeImageOverlayView = ViewBindings.findChildViewById(view, id);
      if (homeImageOverlayView == null) {
        break missingId;
      }

      id = R.id.home_image_view;
      ShapeableImageView homeImageView = ViewBindings.findChildViewById(view, id);
      if (homeImageView == null) {
        break missingId;
      }

      id = R.id.home_inner_container;
      // A nested ConstraintLayout found among the descendants, distinct from the root-based
      // homeCardLayoutCl.
      ConstraintLayout homeInnerContainer = ViewBindings.findChildViewById(view, id);
      if (homeInnerContainer == null) {
        break missingId;
      }

      id = R.id.home_name_text_View;
      TextView homeNameTextView = ViewBindings.findChildViewById(view, id);
      if (homeNameTextView == null) {
        break missingId;
      }

      id = R.id.more_icon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(view, id);
      if (moreIcon == null) {
        break missingId;
      }

      // Last of thirteen lookups. If it fails, id stays at R.id.progressBarImageLoader for the
      // error message.
      id = R.id.progressBarImageLoader;
      ProgressBar progressBarImageLoader = ViewBindings.findChildViewById(view, id);
      if (progressBarImageLoader == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. If any lookup fails, none of the views
      // found so far are kept, since the locals go out of scope at the break.
      return new LayoutDefaultHomeCardBinding(homeCardLayoutCl, addLockIcon, allLockControl,
          backArrowIcon, entryPointRecyclerView, historyIcon, homeAddress1TextView,
          homeAddress2TextView, homeCardLayoutCl, homeImageOverlayView, homeImageView,
          homeInnerContainer, homeNameTextView, moreIcon, progressBarImageLoader);
    }
    // Reached only through a break. getResourceName converts the numeric id into its resource name
    // for the exception message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
