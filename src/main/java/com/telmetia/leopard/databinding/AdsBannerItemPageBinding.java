/*
 * Ties the ads_banner_item_page layout, a CardView root with one ImageView, to typed references.
 * inflate builds the view tree from that resource and passes its root to
 * AdsBannerItemPageBinder.inflate, while bind checks for the image and passes it, with the root,
 * to AdsBannerItemPageConstructor.createInstance.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AdsBannerItemPageBinder;
import app.reflect.AdsBannerItemPageConstructor;
import app.reflect.AdsBannerItemPageInflater;

import com.telmetia.leopard.R;

public final class AdsBannerItemPageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivAdsBanner;

  /**
   * Takes the root and the image as already checked by bind.
   */
  private AdsBannerItemPageBinding(@NonNull CardView rootView, @NonNull ImageView ivAdsBanner) {
    this.rootView = rootView;
    this.ivAdsBanner = ivAdsBanner;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdsBannerItemPageBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // No parent and no attaching; AdsBannerItemPageInflater produces the binding.
    return AdsBannerItemPageInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static AdsBannerItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Unattached inflation returns the CardView root itself; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.ads_banner_item_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return AdsBannerItemPageBinder.inflate(root);
  }

  @NonNull
  public static AdsBannerItemPageBinding bind(@NonNull View rootView) throws Throwable {
    // Only one view is required, so no labeled block is needed; id is already at hand for the
    // error message.
    int id = R.id.iv_ads_banner;
    ImageView ivAdsBanner = ViewBindings.findChildViewById(rootView, id);
    if (ivAdsBanner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must be a CardView or the cast throws ClassCastException.
    return AdsBannerItemPageConstructor.createInstance((CardView) rootView, ivAdsBanner);
  }
}
