/*
 * Binds the app_bar_banner_layout layout, which exposes one TextView. Unlike the other bindings,
 * inflate requires a parent, inflates straight into it, and binds the parent itself, so the
 * binding's root is the caller's ViewGroup and not a view created here.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AppBarBannerLayoutBinder;
import app.reflect.AppBarBannerLayoutConstructor;

import com.telmetia.leopard.R;

public final class AppBarBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView appBarBannerTv;

  private AppBarBannerLayoutBinding(@NonNull View rootView, @NonNull TextView appBarBannerTv) {
    this.rootView = rootView;
    this.appBarBannerTv = appBarBannerTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) throws Throwable {
    // Throws NullPointerException naming "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument LayoutInflater.inflate attaches the inflated content to parent, so it
    // becomes a child of the caller's view at once.
    inflater.inflate(R.layout.app_bar_banner_layout, parent);
    // The parent is bound, not the inflated view, so the text view is looked up among the parent's
    // children.
    return AppBarBannerLayoutBinder.bindView(parent);
  }

  @NonNull
  public static AppBarBannerLayoutBinding bind(@NonNull View rootView) throws Throwable {
    int id;
    missingId: {
      id = R.id.app_bar_banner_tv;
      TextView appBarBannerTv = ViewBindings.findChildViewById(rootView, id);
      if (appBarBannerTv == null) {
        break missingId;
      }

      // Reached only once app_bar_banner_tv has been found; the instance is created through
      // AppBarBannerLayoutConstructor.createInstance rather than the private constructor.
      return AppBarBannerLayoutConstructor.createInstance(rootView, appBarBannerTv);
    }
    // The id still holds R.id.app_bar_banner_tv, the only lookup, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
