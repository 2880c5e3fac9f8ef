/*
 * Ties the activity_launcher_refreshed layout, a RelativeLayout root over a FrameLayout and two
 * AppBarLayouts, to typed references. inflate turns the resource into a view tree and passes its
 * root to ActivityLauncherRefreshedBinder; bind finds the three required children and hands them,
 * with the root, to ActivityLauncherRefreshedCreator, which returns the binding.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ActivityLauncherRefreshedBinder;
import app.reflect.ActivityLauncherRefreshedCreator;
import app.reflect.ActivityLauncherRefreshedInflater;

import com.telmetia.leopard.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ActivityLauncherRefreshedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final AppBarLayout navigationHeader;

  /**
   * Same type as navigationHeader; bind tells the two apart only by their ids.
   */
  @NonNull
  public final AppBarLayout noInternetConnectionBanner;

  private ActivityLauncherRefreshedBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout main, @NonNull AppBarLayout navigationHeader,
      @NonNull AppBarLayout noInternetConnectionBanner) {
    this.rootView = rootView;
    this.main = main;
    this.navigationHeader = navigationHeader;
    this.noInternetConnectionBanner = noInternetConnectionBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLauncherRefreshedBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return ActivityLauncherRefreshedInflater.inflateActivityLauncherRefreshed(inflater, null, false);
  }

  @NonNull
  public static ActivityLauncherRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflated unattached so the returned View is the layout root; attachToParent true then needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_launcher_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityLauncherRefreshedBinder.bindActivityLauncherRefreshed(root);
  }

  @NonNull
  public static ActivityLauncherRefreshedBinding bind(@NonNull View rootView) throws Throwable {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Views are looked up in the order main, navigation_header, no_internet_connection_banner; a
    // break leaves the block with id set to the first one missing.
    missingId: {
      id = R.id.main;
      FrameLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = R.id.navigation_header;
      AppBarLayout navigationHeader = ViewBindings.findChildViewById(rootView, id);
      if (navigationHeader == null) {
        break missingId;
      }

      id = R.id.no_internet_connection_banner;
      AppBarLayout noInternetConnectionBanner = ViewBindings.findChildViewById(rootView, id);
      if (noInternetConnectionBanner == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root or throws ClassCastException; bind declares Throwable
      // so anything the creator call throws reaches the caller unchanged.
      return ActivityLauncherRefreshedCreator.newActivityLauncherRefreshed((RelativeLayout) rootView,
          main, navigationHeader, noInternetConnectionBanner);
    }
    // Reached only through a break, so id always names a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
