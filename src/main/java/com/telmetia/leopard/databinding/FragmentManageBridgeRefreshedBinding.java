/*
 * Gives typed access to the twelve required child views of an inflated layout whose root is a
 * LinearLayout, among them a ViewPager and a CirclePageIndicator. bind resolves the children by id
 * in a fixed order and stops at the first absent one with a NullPointerException that names its
 * resource; otherwise it returns a holder of final public fields. getRoot returns whatever
 * ManageBridgeRefreshedRoot.getRoot yields for this binding, while getRootLayout exposes the
 * stored LinearLayout. The three-argument inflate inflates without attaching, optionally attaches,
 * and hands the root to ManageBridgeRefreshedBinder.bind. The one-argument form delegates to
 * ManageBridgeRefreshedInflater.inflate.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import app.reflect.ManageBridgeRefreshedBinder;
import app.reflect.ManageBridgeRefreshedInflater;
import app.reflect.ManageBridgeRefreshedRoot;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.CirclePageIndicator;

public final class FragmentManageBridgeRefreshedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bridgeViewContainer;

  @NonNull
  public final ViewPager bridgeViewPager;

  /**
   * A custom widget class; if the view under this id is of another class, bind fails with
   * ClassCastException, not the missing-id message.
   */
  @NonNull
  public final CirclePageIndicator bridgeViewPagerIndicator;

  @NonNull
  public final AppCompatButton btnAddNewWifiAdapter;

  @NonNull
  public final LinearLayout emptyView;

  @NonNull
  public final ImageView imgWifiIcon;

  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * Declared as ImageView, so the view under refresh_progress_bar must be an ImageView or subclass
   * for bind's cast to succeed.
   */
  @NonNull
  public final ImageView refreshProgressBar;

  @NonNull
  public final ProgressBar syncProgress;

  @NonNull
  public final TextView txtAddWifiAdapter;

  @NonNull
  public final TextView txtLoadingInfo;

  @NonNull
  public final TextView txtNoWifiAdapter;

  /**
   * Takes thirteen views, root first, then the children in the order bind resolves them, so adding
   * a child means changing the fields, this parameter list and bind together.
   */
  private FragmentManageBridgeRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bridgeViewContainer, @NonNull ViewPager bridgeViewPager,
      @NonNull CirclePageIndicator bridgeViewPagerIndicator,
      @NonNull AppCompatButton btnAddNewWifiAdapter, @NonNull LinearLayout emptyView,
      @NonNull ImageView imgWifiIcon, @NonNull LinearLayout loadingLayout,
      @NonNull ImageView refreshProgressBar, @NonNull ProgressBar syncProgress,
      @NonNull TextView txtAddWifiAdapter, @NonNull TextView txtLoadingInfo,
      @NonNull TextView txtNoWifiAdapter) {
    this.rootView = rootView;
    this.bridgeViewContainer = bridgeViewContainer;
    this.bridgeViewPager = bridgeViewPager;
    this.bridgeViewPagerIndicator = bridgeViewPagerIndicator;
    this.btnAddNewWifiAdapter = btnAddNewWifiAdapter;
    this.emptyView = emptyView;
    this.imgWifiIcon = imgWifiIcon;
    this.loadingLayout = loadingLayout;
    this.refreshProgressBar = refreshProgressBar;
    this.syncProgress = syncProgress;
    this.txtAddWifiAdapter = txtAddWifiAdapter;
    this.txtLoadingInfo = txtLoadingInfo;
    this.txtNoWifiAdapter = txtNoWifiAdapter;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Typed as plain View and delegated, so callers needing the LinearLayout itself use
    // getRootLayout.
    return ManageBridgeRefreshedRoot.getRoot(this);
  }

  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentManageBridgeRefreshedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bridge_view_container;
      // Every lookup casts to its declared type, so a wrong-class child throws ClassCastException
      // here instead of breaking out.
      LinearLayout bridgeViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bridgeViewContainer == null) {
        break missingId;
      }

      id = R.id.bridge_view_pager;
      ViewPager bridgeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bridgeViewPager == null) {
        break missingId;
      }

      id = R.id.bridge_view_pager_indicator;
      CirclePageIndicator bridgeViewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (bridgeViewPagerIndicator == null) {
        break missingId;
      }

      id = R.id.btn_add_new_wifi_adapter;
      AppCompatButton btnAddNewWifiAdapter = ViewBindings.findChildViewById(rootView, id);
      if (btnAddNewWifiAdapter == null) {
        break missingId;
      }

      id = R.id.empty_view;
      LinearLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.img_wifi_icon;
      ImageView imgWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgWifiIcon == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.refresh_progress_bar;
      ImageView refreshProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgressBar == null) {
        break missingId;
      }

      id = R.id.sync_progress;
      ProgressBar syncProgress = ViewBindings.findChildViewById(rootView, id);
      if (syncProgress == null) {
        break missingId;
      }

      id = R.id.txt_add_wifi_adapter;
      TextView txtAddWifiAdapter = ViewBindings.findChildViewById(rootView, id);
      if (txtAddWifiAdapter == null) {
        break missingId;
      }

      id = R.id.txt_loading_info;
      TextView txtLoadingInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtLoadingInfo == null) {
        break missingId;
      }

      id = R.id.txt_no_wifi_adapter;
      TextView txtNoWifiAdapter = ViewBindings.findChildViewById(rootView, id);
      if (txtNoWifiAdapter == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root is cast to LinearLayout, which
      // throws ClassCastException for any other root type.
      return new FragmentManageBridgeRefreshedBinding((LinearLayout) rootView, bridgeViewContainer,
          bridgeViewPager, bridgeViewPagerIndicator, btnAddNewWifiAdapter, emptyView, imgWifiIcon,
          loadingLayout, refreshProgressBar, syncProgress, txtAddWifiAdapter, txtLoadingInfo,
          txtNoWifiAdapter);
    }
    // id is the first lookup that returned null. If the first three views exist but
    // btn_add_new_wifi_adapter does not, the message names it and the eight lookups after it never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentManageBridgeRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    return ManageBridgeRefreshedInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageBridgeRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot stays false so the returned view is the layout's root, not parent; parent may
    // still provide layout parameters.
    View root = inflater.inflate(R.layout.fragment_manage_bridge_refreshed, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return ManageBridgeRefreshedBinder.bind(root);
  }
}
