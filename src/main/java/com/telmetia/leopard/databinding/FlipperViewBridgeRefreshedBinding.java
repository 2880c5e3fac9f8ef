/*
 * Binds the flipper_view_bridge_refreshed layout to a LinearLayoutCompat root and fifteen typed
 * child views: cards, labels, image icons, a pair-lock button, an empty-state text view and a
 * RecyclerView of linked locks. The three-argument inflate inflates against the optional parent,
 * attaches it by hand when asked, and passes the root to FlipperViewBridgeRefreshedBindBridge. The
 * one-argument inflate forwards to an inflate bridge instead. bind resolves every child in a fixed
 * order and returns a binding only when all fifteen are present, and getRoot returns the stored
 * root field.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.FlipperViewBridgeRefreshedBindBridge;
import app.reflect.FlipperViewBridgeRefreshedInflateBridge;

import com.telmetia.leopard.R;

public final class FlipperViewBridgeRefreshedBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final CardView bottomCardView;

  @NonNull
  public final TextView bridgeName;

  @NonNull
  public final TextView bridgeOfflineStatus;

  @NonNull
  public final AppCompatImageView bridgeSettings;

  @NonNull
  public final TextView bridgeSettingsTextView;

  @NonNull
  public final CardView bridgeView;

  @NonNull
  public final AppCompatButton btnPairLock;

  /**
   * emptyView is an AppCompatTextView, narrower than the TextView fields, so the layout must
   * declare that type or a subclass for it.
   */
  @NonNull
  public final AppCompatTextView emptyView;

  @NonNull
  public final ImageView imgWifiIcon;

  @NonNull
  public final AppCompatImageView linkLocks;

  @NonNull
  public final TextView linkLocksTextView;

  /**
   * bind only finds this RecyclerView; it sets no adapter or layout manager, leaving those to the
   * caller.
   */
  @NonNull
  public final RecyclerView linkedLocksList;

  /**
   * Declared as ImageView, so the view with id refresh_progress_bar must be an ImageView or a
   * subclass.
   */
  @NonNull
  public final ImageView refreshProgressBar;

  @NonNull
  public final ImageView refreshStatus;

  @NonNull
  public final TextView refreshStatusTextView;

  private FlipperViewBridgeRefreshedBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CardView bottomCardView, @NonNull TextView bridgeName,
      @NonNull TextView bridgeOfflineStatus, @NonNull AppCompatImageView bridgeSettings,
      @NonNull TextView bridgeSettingsTextView, @NonNull CardView bridgeView,
      @NonNull AppCompatButton btnPairLock, @NonNull AppCompatTextView emptyView,
      @NonNull ImageView imgWifiIcon, @NonNull AppCompatImageView linkLocks,
      @NonNull TextView linkLocksTextView, @NonNull RecyclerView linkedLocksList,
      @NonNull ImageView refreshProgressBar, @NonNull ImageView refreshStatus,
      @NonNull TextView refreshStatusTextView) {
    this.rootView = rootView;
    this.bottomCardView = bottomCardView;
    this.bridgeName = bridgeName;
    this.bridgeOfflineStatus = bridgeOfflineStatus;
    this.bridgeSettings = bridgeSettings;
    this.bridgeSettingsTextView = bridgeSettingsTextView;
    this.bridgeView = bridgeView;
    this.btnPairLock = btnPairLock;
    this.emptyView = emptyView;
    this.imgWifiIcon = imgWifiIcon;
    this.linkLocks = linkLocks;
    this.linkLocksTextView = linkLocksTextView;
    this.linkedLocksList = linkedLocksList;
    this.refreshProgressBar = refreshProgressBar;
    this.refreshStatus = refreshStatus;
    this.refreshStatusTextView = refreshStatusTextView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipperViewBridgeRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false to the inflate bridge; what it returns comes wholly from
    // that bridge.
    return FlipperViewBridgeRefreshedInflateBridge.inflateFlipperViewBridgeRefreshed(inflater, (ViewGroup) null, false);
  }

  @NonNull
  public static FlipperViewBridgeRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot false keeps the return value on the inflated root; parent only supplies layout
    // params, and attaching happens below.
    View root = inflater.inflate(R.layout.flipper_view_bridge_refreshed, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return FlipperViewBridgeRefreshedBindBridge.bindFlipperViewBridgeRefreshed(root);
  }

  @NonNull
  public static FlipperViewBridgeRefreshedBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id is set before each search, so with
    // the first six found and btn_pair_lock absent, the exception cites btn_pair_lock and no later
    // id is tried.
    missingId: {
      id = R.id.bottom_card_view;
      // findChildViewById casts its result to the declared type, so a view found under
      // bottom_card_view that is not a CardView throws ClassCastException instead of the
      // missing-view exception; the same holds for every lookup below.
      CardView bottomCardView = ViewBindings.findChildViewById(rootView, id);
      if (bottomCardView == null) {
        break missingId;
      }

      id = R.id.bridgeName;
      TextView bridgeName = ViewBindings.findChildViewById(rootView, id);
      if (bridgeName == null) {
        break missingId;
      }

      id = R.id.bridge_offline_status;
      TextView bridgeOfflineStatus = ViewBindings.findChildViewById(rootView, id);
      if (bridgeOfflineStatus == null) {
        break missingId;
      }

      id = R.id.bridge_settings;
      AppCompatImageView bridgeSettings = ViewBindings.findChildViewById(rootView, id);
      if (bridgeSettings == null) {
        break missingId;
      }

      id = R.id.bridge_settings_text_view;
      TextView bridgeSettingsTextView = ViewBindings.findChildViewById(rootView, id);
      if (bridgeSettingsTextView == null) {
        break missingId;
      }

      id = R.id.bridge_view;
      CardView bridgeView = ViewBindings.findChildViewById(rootView, id);
      if (bridgeView == null) {
        break missingId;
      }

      id = R.id.btn_pair_lock;
      AppCompatButton btnPairLock = ViewBindings.findChildViewById(rootView, id);
      if (btnPairLock == null) {
        break missingId;
      }

      id = R.id.empty_view;
      AppCompatTextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.img_wifi_icon;
      ImageView imgWifiIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgWifiIcon == null) {
        break missingId;
      }

      id = R.id.link_locks;
      AppCompatImageView linkLocks = ViewBindings.findChildViewById(rootView, id);
      if (linkLocks == null) {
        break missingId;
      }

      id = R.id.link_locks_text_view;
      TextView linkLocksTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkLocksTextView == null) {
        break missingId;
      }

      id = R.id.linked_locks_list;
      RecyclerView linkedLocksList = ViewBindings.findChildViewById(rootView, id);
      if (linkedLocksList == null) {
        break missingId;
      }

      id = R.id.refresh_progress_bar;
      ImageView refreshProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshProgressBar == null) {
        break missingId;
      }

      id = R.id.refresh_status;
      ImageView refreshStatus = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatus == null) {
        break missingId;
      }

      id = R.id.refresh_status_text_view;
      TextView refreshStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (refreshStatusTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayoutCompat;
      // it runs only after all fifteen children are found.
      return new FlipperViewBridgeRefreshedBinding((LinearLayoutCompat) rootView, bottomCardView,
          bridgeName, bridgeOfflineStatus, bridgeSettings, bridgeSettingsTextView, bridgeView,
          btnPairLock, emptyView, imgWifiIcon, linkLocks, linkLocksTextView, linkedLocksList,
          refreshProgressBar, refreshStatus, refreshStatusTextView);
    }
    // Only the break path gets here; getResourceName turns the saved id into its
    // package:type/entry name for the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

}
