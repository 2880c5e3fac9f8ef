/*
 * Holds typed references to the activity_coh_main layout: three AppBarLayout fields, a bottom
 * navigation bar and a FrameLayout named main. All sit under a ConstraintLayout root that is also
 * exposed as parentLayout. The three-argument inflate builds the tree unattached, adds it to
 * parent when asked and hands the root to a binder. bind resolves the five children in a fixed
 * order and throws on the first one missing.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ActivityCohMainBinder;
import app.reflect.ActivityCohMainInflater;

import com.telmetia.leopard.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityCohMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbarBanner;

  @NonNull
  public final BottomNavigationView cohBottomNavigationBar;

  @NonNull
  public final FrameLayout main;

  @NonNull
  public final AppBarLayout navigationHeader;

  @NonNull
  public final AppBarLayout noInternetConnectionBanner;

  /**
   * parentLayout is the root view itself, so it and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout parentLayout;

  private ActivityCohMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbarBanner, @NonNull BottomNavigationView cohBottomNavigationBar,
      @NonNull FrameLayout main, @NonNull AppBarLayout navigationHeader,
      @NonNull AppBarLayout noInternetConnectionBanner, @NonNull ConstraintLayout parentLayout) {
    this.rootView = rootView;
    this.appbarBanner = appbarBanner;
    this.cohBottomNavigationBar = cohBottomNavigationBar;
    this.main = main;
    this.navigationHeader = navigationHeader;
    this.noInternetConnectionBanner = noInternetConnectionBanner;
    this.parentLayout = parentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCohMainBinding inflate(@NonNull LayoutInflater inflater) throws java.lang.Throwable {
    // Passes a null parent with attaching turned off.
    return ActivityCohMainInflater.inflateActivityCohMain(inflater, null, false);
  }

  @NonNull
  public static ActivityCohMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws java.lang.Throwable {
    // Inflating unattached keeps root as the layout's own view, and a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_coh_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityCohMainBinder.bindActivityCohMain(root);
  }

  @NonNull
  public static ActivityCohMainBinding bind(@NonNull View rootView) {
    // Each required child view is looked up; a missing one breaks out to the error below.
    int id;
    // If navigation_header and no_internet_connection_banner are both missing, id is left at
    // R.id.navigation_header because that check breaks first. Only that name appears in the error.
    missingId: {
      id = R.id.appbar_banner;
      AppBarLayout appbarBanner = ViewBindings.findChildViewById(rootView, id);
      if (appbarBanner == null) {
        break missingId;
      }

      id = R.id.coh_bottom_navigation_bar;
      BottomNavigationView cohBottomNavigationBar = ViewBindings.findChildViewById(rootView, id);
      if (cohBottomNavigationBar == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      return new ActivityCohMainBinding((ConstraintLayout) rootView, appbarBanner,
          cohBottomNavigationBar, main, navigationHeader, noInternetConnectionBanner, parentLayout);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
