/*
 * Ties the ads_banner_container layout to typed references for a page indicator, a view pager and
 * a nested ConstraintLayout. inflate builds the view tree from that resource and hands its root to
 * AdsBannerContainerBinder.inflate; bind finds the three required children and passes them, with
 * the root, to AdsBannerContainerConstructor.createInstance for the binding object.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AdsBannerContainerBinder;
import app.reflect.AdsBannerContainerConstructor;
import app.reflect.AdsBannerContainerInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.ControlSwipeableViewPager;
import com.telmetia.leopard.utilities.custom_views.CirclePageIndicator;

public final class AdsBannerContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id ada_banner_indicator.
   */
  @NonNull
  public final CirclePageIndicator adaBannerIndicator;

  @NonNull
  public final ControlSwipeableViewPager adsBannerViewPager;

  /**
   * A second ConstraintLayout under the root; since the lookup never matches the root itself, this
   * is always a different view from rootView.
   */
  @NonNull
  public final ConstraintLayout cardviewContainer;

  private AdsBannerContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CirclePageIndicator adaBannerIndicator,
      @NonNull ControlSwipeableViewPager adsBannerViewPager,
      @NonNull ConstraintLayout cardviewContainer) {
    this.rootView = rootView;
    this.adaBannerIndicator = adaBannerIndicator;
    this.adsBannerViewPager = adsBannerViewPager;
    this.cardviewContainer = cardviewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsBannerContainerBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Null parent and false; AdsBannerContainerInflater returns the binding.
    return AdsBannerContainerInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static AdsBannerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflated unattached so root is the layout root; a non-null parent is required when
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ads_banner_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AdsBannerContainerBinder.inflate(root);
  }

  @NonNull
  public static AdsBannerContainerBinding bind(@NonNull View rootView) throws Throwable {
    // Each lookup records its id so the exception can name the missing view.
    int id;
    // Each null lookup breaks to the throw below with id naming that view; the first absent one
    // stops the search.
    missingId: {
      id = R.id.ada_banner_indicator;
      CirclePageIndicator adaBannerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (adaBannerIndicator == null) {
        break missingId;
      }

      id = R.id.ads_banner_view_pager;
      ControlSwipeableViewPager adsBannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (adsBannerViewPager == null) {
        break missingId;
      }

      id = R.id.cardview_container;
      ConstraintLayout cardviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardviewContainer == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root or the cast throws ClassCastException; construction is
      // delegated to AdsBannerContainerConstructor.
      return AdsBannerContainerConstructor.createInstance((ConstraintLayout) rootView,
          adaBannerIndicator, adsBannerViewPager, cardviewContainer);
    }
    // Runs only after a break, so id names a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
