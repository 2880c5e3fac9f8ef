/*
 * Gives typed access to the views of the fragment_homes_grid layout: a progress bar, a
 * RecyclerView, several text views, buttons, an image view, layout and scroll containers, and a
 * nested binding for the included banner container. The three-argument inflate builds the tree,
 * adds it to the parent only on request, and delegates binding to
 * HomesGridBinder.bindHomesGridBinding. The one-argument form calls HomesGridInflater with no
 * parent. bind resolves each required id in order and builds the banner binding as soon as its
 * view is found. It throws a NullPointerException naming the first id it cannot find. The root is
 * cast to ConstraintLayout and is also stored as homeGridParentLayout.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AdsBannerContainerBinder;
import app.reflect.HomesGridInflater;
import app.reflect.HomesGridBinder;

import com.telmetia.leopard.R;

public final class FragmentHomesGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the included container, produced by AdsBannerContainerBinder.bindView
   * rather than kept as a direct view reference.
   */
  @NonNull
  public final AdsBannerContainerBinding bannerContainer;

  @NonNull
  public final ProgressBar cohSyncProgressBar;

  /**
   * Not looked up by id: bind stores the root view here, so this field is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout homeGridParentLayout;

  @NonNull
  public final RecyclerView homesRecyclerView;

  @NonNull
  public final TextView noHomesAddFirstLockDescriptionTv;

  @NonNull
  public final TextView noHomesAddFirstLockTitleTv;

  @NonNull
  public final Button noHomesAddHomeBt;

  @NonNull
  public final Button noHomesAddLockBt;

  @NonNull
  public final ConstraintLayout noHomesIDontOwnTheLockLayoutCl;

  @NonNull
  public final TextView noHomesIDontOwnTheLockTextView;

  @NonNull
  public final ConstraintLayout noHomesLayoutCv;

  @NonNull
  public final AppCompatImageView noHomesLockIconIv;

  @NonNull
  public final NestedScrollView noHomesNestedScrollviewNs;

  @NonNull
  public final TextView noHomesPairLockYouDontOwnTextView;

  private FragmentHomesGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdsBannerContainerBinding bannerContainer,
      @NonNull ProgressBar cohSyncProgressBar, @NonNull ConstraintLayout homeGridParentLayout,
      @NonNull RecyclerView homesRecyclerView,
      @NonNull TextView noHomesAddFirstLockDescriptionTv,
      @NonNull TextView noHomesAddFirstLockTitleTv, @NonNull Button noHomesAddHomeBt,
      @NonNull Button noHomesAddLockBt, @NonNull ConstraintLayout noHomesIDontOwnTheLockLayoutCl,
      @NonNull TextView noHomesIDontOwnTheLockTextView,
      @NonNull ConstraintLayout noHomesLayoutCv, @NonNull AppCompatImageView noHomesLockIconIv,
      @NonNull NestedScrollView noHomesNestedScrollviewNs,
      @NonNull TextView noHomesPairLockYouDontOwnTextView) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.cohSyncProgressBar = cohSyncProgressBar;
    this.homeGridParentLayout = homeGridParentLayout;
    this.homesRecyclerView = homesRecyclerView;
    this.noHomesAddFirstLockDescriptionTv = noHomesAddFirstLockDescriptionTv;
    this.noHomesAddFirstLockTitleTv = noHomesAddFirstLockTitleTv;
    this.noHomesAddHomeBt = noHomesAddHomeBt;
    this.noHomesAddLockBt = noHomesAddLockBt;
    this.noHomesIDontOwnTheLockLayoutCl = noHomesIDontOwnTheLockLayoutCl;
    this.noHomesIDontOwnTheLockTextView = noHomesIDontOwnTheLockTextView;
    this.noHomesLayoutCv = noHomesLayoutCv;
    this.noHomesLockIconIv = noHomesLockIconIv;
    this.noHomesNestedScrollviewNs = noHomesNestedScrollviewNs;
    this.noHomesPairLockYouDontOwnTextView = noHomesPairLockYouDontOwnTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to HomesGridInflater.inflateHomesGridBinding with a null parent and no attachment,
   * and returns its result. Callers must handle the declared Throwable.
   */
  @NonNull
  public static FragmentHomesGridBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return HomesGridInflater.inflateHomesGridBinding(inflater, null, false);
  }

  @NonNull
  public static FragmentHomesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passing the parent while attachToRoot is false gives the root layout params of the parent's
    // type. The returned view stays the layout root, and attaching it to the parent is a separate
    // step that needs a non-null parent.
    View view = inflater.inflate(R.layout.fragment_homes_grid, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    // Binding goes through HomesGridBinder.bindHomesGridBinding rather than this class's bind, and
    // its result or exception is passed on unchanged.
    return HomesGridBinder.bindHomesGridBinding(view);
  }

  @NonNull
  public static FragmentHomesGridBinding bind(@NonNull View rootView) throws Throwable {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every lookup sets id before searching, so a break leaves id at the failing view. For
    // example, with coh_sync_progress_bar absent, the banner binding has already been built but is
    // discarded, and the message names coh_sync_progress_bar.
    missingId: {
      id = R.id.banner_container;
      View bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }
      // The banner binding is built right after its view is found, before the remaining lookups.
      // An exception from AdsBannerContainerBinder ends bind before any later id is checked.
      AdsBannerContainerBinding binding_bannerContainer = AdsBannerContainerBinder.bindView(bannerContainer);

      id = R.id.coh_sync_progress_bar;
      ProgressBar cohSyncProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cohSyncProgressBar == null) {
        break missingId;
      }

      // The root is cast with no lookup. A root of another class fails here with
      // ClassCastException before the recycler view is searched.
      ConstraintLayout homeGridParentLayout = (ConstraintLayout) rootView;

      id = R.id.homesRecyclerView;
      // The generic result is cast to RecyclerView on assignment, so a view of another class with
      // this id throws ClassCastException rather than the missing-view error.
      RecyclerView homesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (homesRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_homes_add_first_lock_description_tv;
      TextView noHomesAddFirstLockDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (noHomesAddFirstLockDescriptionTv == null) {
        break missingId;
      }

      id = R.id.no_homes_add_first_lock_title_tv;
      TextView noHomesAddFirstLockTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noHomesAddFirstLockTitleTv == null) {
        break missingId;
      }

      id = R.id.no_homes_add_home_bt;
      Button noHomesAddHomeBt = ViewBindings.findChildViewById(rootView, id);
      if (noHomesAddHomeBt == null) {
        break missingId;
      }

      id = R.id.no_homes_add_lock_bt;
      Button noHomesAddLockBt = ViewBindings.findChildViewById(rootView, id);
      if (noHomesAddLockBt == null) {
        break missingId;
      }

      id = R.id.no_homes_i_dont_own_the_lock_layout_cl;
      ConstraintLayout noHomesIDontOwnTheLockLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (noHomesIDontOwnTheLockLayoutCl == null) {
        break missingId;
      }

      id = R.id.no_homes_i_dont_own_the_lock_text_view;
      TextView noHomesIDontOwnTheLockTextView = ViewBindings.findChildViewById(rootView, id);
      if (noHomesIDontOwnTheLockTextView == null) {
        break missingId;
      }

      id = R.id.no_homes_layout_cv;
      ConstraintLayout noHomesLayoutCv = ViewBindings.findChildViewById(rootView, id);
      if (noHomesLayoutCv == null) {
        break missingId;
      }

      id = R.id.no_homes_lock_icon_iv;
      AppCompatImageView noHomesLockIconIv = ViewBindings.findChildViewById(rootView, id);
      if (noHomesLockIconIv == null) {
        break missingId;
      }

      id = R.id.no_homes_nested_scrollview_ns;
      NestedScrollView noHomesNestedScrollviewNs = ViewBindings.findChildViewById(rootView, id);
      if (noHomesNestedScrollviewNs == null) {
        break missingId;
      }

      id = R.id.no_homes_pair_lock_you_dont_own_text_view;
      TextView noHomesPairLockYouDontOwnTextView = ViewBindings.findChildViewById(rootView, id);
      if (noHomesPairLockYouDontOwnTextView == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found their views. The root is passed both as
      // rootView and, through homeGridParentLayout, as a second field.
      return new FragmentHomesGridBinding((ConstraintLayout) rootView, binding_bannerContainer,
          cohSyncProgressBar, homeGridParentLayout, homesRecyclerView, noHomesAddFirstLockDescriptionTv,
          noHomesAddFirstLockTitleTv, noHomesAddHomeBt, noHomesAddLockBt, noHomesIDontOwnTheLockLayoutCl,
          noHomesIDontOwnTheLockTextView, noHomesLayoutCv, noHomesLockIconIv, noHomesNestedScrollviewNs,
          noHomesPairLockYouDontOwnTextView);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
