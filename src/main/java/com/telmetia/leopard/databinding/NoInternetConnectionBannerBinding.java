/*
 * Binds the no_internet_connection_banner layout, which inflate adds straight into a required
 * parent; that parent, not a newly created root, is then bound. bind accepts any View and finds
 * the no_internet_connection_banner_tv text view among its descendants. It then passes both to
 * NoInternetConnectionBannerConstructor.create without casting the root.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.NoInternetConnectionBannerBinder;
import app.reflect.NoInternetConnectionBannerConstructor;

import com.telmetia.leopard.R;

public final class NoInternetConnectionBannerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView noInternetConnectionBannerTv;

  private NoInternetConnectionBannerBinding(@NonNull View rootView,
      @NonNull TextView noInternetConnectionBannerTv) {
    this.rootView = rootView;
    this.noInternetConnectionBannerTv = noInternetConnectionBannerTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoInternetConnectionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) throws Throwable {
    // The check is explicit because the layout is inflated into parent; a null parent gets a
    // NullPointerException whose message is just parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's contents to parent because parent is
    // non-null, so the banner views become parent's descendants.
    inflater.inflate(R.layout.no_internet_connection_banner, parent);
    // parent, not the value inflate returned, is what gets bound here.
    return NoInternetConnectionBannerBinder.bind(parent);
  }

  @NonNull
  public static NoInternetConnectionBannerBinding bind(@NonNull View view) throws Throwable {
    int id = R.id.no_internet_connection_banner_tv;
    TextView noInternetConnectionBannerTv = (TextView) ViewBindings.findChildViewById(view, id);
    if (noInternetConnectionBannerTv == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return NoInternetConnectionBannerConstructor.create(view, noInternetConnectionBannerTv);
  }
}
