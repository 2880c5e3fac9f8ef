/*
 * Wraps the connect-bridge layout and holds typed references to its root and five views, one of
 * which is the root itself. The one-argument inflate hands off to a helper. The three-argument
 * overload builds the layout, adds it to a parent if asked, and passes the root to a binder
 * helper. bind finds four children by id and throws a NullPointerException naming the first that
 * is missing.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ConnectBridgeBinder;
import app.reflect.ConnectBridgeInflater;

import com.telmetia.leopard.R;

public final class FragmentConnectBridgeWithWifiRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bridgeLocatingTextView;

  /**
   * The same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout locateBridgeLayout;

  @NonNull
  public final TextView processTakeUpToTextView;

  @NonNull
  public final ImageView wifiProgressCircleAnimationImageView;

  @NonNull
  public final ImageView wifiProgressImageView;

  private FragmentConnectBridgeWithWifiRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bridgeLocatingTextView, @NonNull ConstraintLayout locateBridgeLayout,
      @NonNull TextView processTakeUpToTextView,
      @NonNull ImageView wifiProgressCircleAnimationImageView,
      @NonNull ImageView wifiProgressImageView) {
    this.rootView = rootView;
    this.bridgeLocatingTextView = bridgeLocatingTextView;
    this.locateBridgeLayout = locateBridgeLayout;
    this.processTakeUpToTextView = processTakeUpToTextView;
    this.wifiProgressCircleAnimationImageView = wifiProgressCircleAnimationImageView;
    this.wifiProgressImageView = wifiProgressImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentConnectBridgeWithWifiRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Unlike the three-argument overload, declares no checked exception, so callers need no try
    // block; it passes a null parent and false.
    return ConnectBridgeInflater.inflateConnectBridge(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectBridgeWithWifiRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // Inflated unattached so the layout's own root is bound; a given parent still provides layout
    // params.
    View root = inflater.inflate(R.layout.fragment_connect_bridge_with_wifi_refreshed, parent, false);
    // With the flag true, the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding comes from the binder helper, not from bind.
    return ConnectBridgeBinder.bindConnectBridge(root);
  }

  @NonNull
  public static FragmentConnectBridgeWithWifiRefreshedBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.bridgeLocatingTextView;
      TextView bridgeLocatingTextView = ViewBindings.findChildViewById(rootView, id);
      if (bridgeLocatingTextView == null) {
        break missingId;
      }

      // Child lookups never match the root, so it is cast instead. A non-ConstraintLayout root
      // throws ClassCastException here, after the first lookup succeeds.
      ConstraintLayout locateBridgeLayout = (ConstraintLayout) rootView;

      id = R.id.processTakeUpToTextView;
      TextView processTakeUpToTextView = ViewBindings.findChildViewById(rootView, id);
      if (processTakeUpToTextView == null) {
        break missingId;
      }

      id = R.id.wifiProgressCircleAnimationImageView;
      ImageView wifiProgressCircleAnimationImageView = ViewBindings.findChildViewById(rootView, id);
      if (wifiProgressCircleAnimationImageView == null) {
        break missingId;
      }

      id = R.id.wifiProgressImageView;
      ImageView wifiProgressImageView = ViewBindings.findChildViewById(rootView, id);
      if (wifiProgressImageView == null) {
        break missingId;
      }

      return new FragmentConnectBridgeWithWifiRefreshedBinding((ConstraintLayout) rootView,
          bridgeLocatingTextView, locateBridgeLayout, processTakeUpToTextView,
          wifiProgressCircleAnimationImageView, wifiProgressImageView);
    }
    // Example: if wifiProgressImageView is absent, the first three lookups pass, id holds
    // R.id.wifiProgressImageView, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
