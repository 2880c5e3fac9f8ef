/*
 * Holds typed references to the views of one layout: a CoordinatorLayout root with two
 * RelativeLayout containers, five ImageViews and five TextViews. bind walks an existing view tree,
 * finds each required child by id in a fixed order, and either builds the binding or throws naming
 * the first id it could not find. The three-argument inflate inflates the layout resource,
 * attaches the result to the parent itself when asked, and hands the view to
 * RegisterYourDeviceBinder. The one-argument inflate delegates to RegisterYourDeviceInflater with
 * no parent. Every field is final, so a built binding never changes.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.RegisterYourDeviceBinder;
import app.reflect.RegisterYourDeviceInflater;

import com.telmetia.leopard.R;

public final class FragmentRegisterYourDeviceRefreshedBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout lockDetailLayout;

  @NonNull
  public final TextView lockFinsh;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final ImageView lockLaunchIcon;

  @NonNull
  public final TextView lockName;

  @NonNull
  public final ImageView seperator;

  @NonNull
  public final TextView tvRegisterHint;

  @NonNull
  public final TextView wfaDetail;

  @NonNull
  public final RelativeLayout wfaDetailLayout;

  @NonNull
  public final ImageView wfaImg;

  @NonNull
  public final ImageView wfaLaunchIcon;

  @NonNull
  public final TextView wfaName;

  /**
   * bind calls this only after every lookup has returned non-null, so each stored view was found
   * under the root; the constructor itself does no checking.
   */
  private FragmentRegisterYourDeviceRefreshedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout lockDetailLayout, @NonNull TextView lockFinsh,
      @NonNull ImageView lockImg, @NonNull ImageView lockLaunchIcon, @NonNull TextView lockName,
      @NonNull ImageView seperator, @NonNull TextView tvRegisterHint, @NonNull TextView wfaDetail,
      @NonNull RelativeLayout wfaDetailLayout, @NonNull ImageView wfaImg,
      @NonNull ImageView wfaLaunchIcon, @NonNull TextView wfaName) {
    this.rootView = rootView;
    this.lockDetailLayout = lockDetailLayout;
    this.lockFinsh = lockFinsh;
    this.lockImg = lockImg;
    this.lockLaunchIcon = lockLaunchIcon;
    this.lockName = lockName;
    this.seperator = seperator;
    this.tvRegisterHint = tvRegisterHint;
    this.wfaDetail = wfaDetail;
    this.wfaDetailLayout = wfaDetailLayout;
    this.wfaImg = wfaImg;
    this.wfaLaunchIcon = wfaLaunchIcon;
    this.wfaName = wfaName;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterYourDeviceRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to RegisterYourDeviceInflater with a null parent and attachToParent false.
    return RegisterYourDeviceInflater.inflateRegisterYourDevice(inflater, null, false);
  }

  /**
   * Declares throws Throwable, so callers must catch or propagate Throwable, unlike the
   * one-argument overload.
   */
  @NonNull
  public static FragmentRegisterYourDeviceRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // attachToRoot is always false here, so the parent only supplies layout params for the new
    // root; attaching is done as a separate step just below.
    View view = inflater.inflate(R.layout.fragment_register_your_device_refreshed, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, because addView is called on it directly.
      parent.addView(view);
    }
    // The inflated view is bound by RegisterYourDeviceBinder rather than by bind in this class.
    return RegisterYourDeviceBinder.bindRegisterYourDevice(view);
  }

  @NonNull
  public static FragmentRegisterYourDeviceRefreshedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the view that failed
    // and skips every later lookup; reaching the return means all twelve were found.
    missingId: {
      id = R.id.lock_detail_layout;
      // findChildViewById searches the subtrees of rootView's children, not rootView itself, and
      // yields null when no view there has the id.
      RelativeLayout lockDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (lockDetailLayout == null) {
        break missingId;
      }

      id = R.id.lock_finsh;
      TextView lockFinsh = ViewBindings.findChildViewById(rootView, id);
      if (lockFinsh == null) {
        break missingId;
      }

      id = R.id.lock_img;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      id = R.id.lock_launch_icon;
      ImageView lockLaunchIcon = ViewBindings.findChildViewById(rootView, id);
      if (lockLaunchIcon == null) {
        break missingId;
      }

      id = R.id.lock_name;
      TextView lockName = ViewBindings.findChildViewById(rootView, id);
      if (lockName == null) {
        break missingId;
      }

      id = R.id.seperator;
      ImageView seperator = ViewBindings.findChildViewById(rootView, id);
      if (seperator == null) {
        break missingId;
      }

      id = R.id.tv_register_hint;
      TextView tvRegisterHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterHint == null) {
        break missingId;
      }

      id = R.id.wfa_detail;
      TextView wfaDetail = ViewBindings.findChildViewById(rootView, id);
      if (wfaDetail == null) {
        break missingId;
      }

      id = R.id.wfa_detail_layout;
      RelativeLayout wfaDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (wfaDetailLayout == null) {
        break missingId;
      }

      id = R.id.wfa_img;
      ImageView wfaImg = ViewBindings.findChildViewById(rootView, id);
      if (wfaImg == null) {
        break missingId;
      }

      id = R.id.wfa_launch_icon;
      ImageView wfaLaunchIcon = ViewBindings.findChildViewById(rootView, id);
      if (wfaLaunchIcon == null) {
        break missingId;
      }

      id = R.id.wfa_name;
      TextView wfaName = ViewBindings.findChildViewById(rootView, id);
      if (wfaName == null) {
        break missingId;
      }

      // The cast assumes the root is a CoordinatorLayout; any other root type fails here with
      // ClassCastException, after all lookups have passed.
      return new FragmentRegisterYourDeviceRefreshedBinding((CoordinatorLayout) rootView,
          lockDetailLayout, lockFinsh, lockImg, lockLaunchIcon, lockName, seperator,
          tvRegisterHint, wfaDetail, wfaDetailLayout, wfaImg, wfaLaunchIcon, wfaName);
    }
    // Only the first missing id is reported: if lock_finsh and wfa_name are both absent, the
    // search stops at lock_finsh and the message names it in getResourceName's package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
