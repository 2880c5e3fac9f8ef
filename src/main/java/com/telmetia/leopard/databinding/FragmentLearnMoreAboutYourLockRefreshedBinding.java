/*
 * Binds the child views of one inflated layout whose root is a ScrollView to typed final fields,
 * so callers reach six views without searching for them. Callers get an instance from either
 * inflate overload, which inflates the layout and hands its root to bind, or by calling bind on a
 * view already inflated from that layout. bind looks the children up in a fixed order,
 * alphabetical by id, and throws on the first one that is absent, so an instance exists only when
 * every field is non-null.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmetia.leopard.R;

public final class FragmentLearnMoreAboutYourLockRefreshedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ConstraintLayout innerConstraintLayout;

  @NonNull
  public final AppCompatImageView smartHome;

  @NonNull
  public final TextView tvSchalgeConnectDescription;

  @NonNull
  public final TextView tvSchlageConnect;

  @NonNull
  public final Button viewCompatibleSystems;

  @NonNull
  public final Button viewManualGuide;

  private FragmentLearnMoreAboutYourLockRefreshedBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout innerConstraintLayout, @NonNull AppCompatImageView smartHome,
      @NonNull TextView tvSchalgeConnectDescription, @NonNull TextView tvSchlageConnect,
      @NonNull Button viewCompatibleSystems, @NonNull Button viewManualGuide) {
    this.rootView = rootView;
    this.innerConstraintLayout = innerConstraintLayout;
    this.smartHome = smartHome;
    this.tvSchalgeConnectDescription = tvSchalgeConnectDescription;
    this.tvSchlageConnect = tvSchlageConnect;
    this.viewCompatibleSystems = viewCompatibleSystems;
    this.viewManualGuide = viewManualGuide;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Returns the same object as getRoot, but typed as ScrollView so callers can use scroll methods
   * without casting.
   */
  @NonNull
  public android.widget.ScrollView getRootScrollView() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnMoreAboutYourLockRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no parent-derived layout params and
    // stays detached.
    return FragmentLearnMoreAboutYourLockRefreshedBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnMoreAboutYourLockRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed here, so the inflater uses parent only to build layout params and
    // returns the layout's own root rather than the parent. Attachment is then done explicitly,
    // which requires parent to be non-null whenever attachToParent is true; otherwise addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_learn_more_about_your_lock_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentLearnMoreAboutYourLockRefreshedBinding.bind(root);
  }

  @NonNull
  public static FragmentLearnMoreAboutYourLockRefreshedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks straight out of this labeled block; success returns from inside it,
    // so the code after the block runs only on failure.
    missingId: {
      id = R.id.inner_constraint_layout;
      ConstraintLayout innerConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerConstraintLayout == null) {
        break missingId;
      }

      id = R.id.smart_home;
      AppCompatImageView smartHome = ViewBindings.findChildViewById(rootView, id);
      if (smartHome == null) {
        break missingId;
      }

      id = R.id.tv_schalge_connect_description;
      TextView tvSchalgeConnectDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSchalgeConnectDescription == null) {
        break missingId;
      }

      id = R.id.tv_schlage_connect;
      TextView tvSchlageConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvSchlageConnect == null) {
        break missingId;
      }

      id = R.id.view_compatible_systems;
      Button viewCompatibleSystems = ViewBindings.findChildViewById(rootView, id);
      if (viewCompatibleSystems == null) {
        break missingId;
      }

      id = R.id.view_manual_guide;
      Button viewManualGuide = ViewBindings.findChildViewById(rootView, id);
      if (viewManualGuide == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; binding any other view passes every
      // lookup and then fails here with ClassCastException.
      return new FragmentLearnMoreAboutYourLockRefreshedBinding((ScrollView) rootView,
          innerConstraintLayout, smartHome, tvSchalgeConnectDescription, tvSchlageConnect,
          viewCompatibleSystems, viewManualGuide);
    }
    // id still holds the lookup that failed. For example, if smart_home is absent, the break
    // happens right after id was set to R.id.smart_home, so the message names that id and the
    // views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
