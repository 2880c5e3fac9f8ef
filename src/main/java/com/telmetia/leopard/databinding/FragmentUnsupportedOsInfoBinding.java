/*
 * Binds the unsupported OS info layout, a RelativeLayout root with two required text views, to
 * typed references. bind checks both IDs in order and reports the first missing one in a
 * NullPointerException. On success the instance comes from a separate factory. getRoot goes
 * through a separate accessor, while getRootLayout returns the stored root.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.UnsupportedOsInfoBindingFactory;
import app.reflect.UnsupportedOsInfoBinder;
import app.reflect.UnsupportedOsInfoInflater;
import app.reflect.UnsupportedOsInfoRootAccessor;

import com.telmetia.leopard.R;

public final class FragmentUnsupportedOsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView osContentDescription;

  @NonNull
  public final TextView osVersion;

  private FragmentUnsupportedOsInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView osContentDescription, @NonNull TextView osVersion) {
    this.rootView = rootView;
    this.osContentDescription = osContentDescription;
    this.osVersion = osVersion;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to the separate accessor rather than returning rootView. getRootLayout gives the
    // typed root directly.
    return UnsupportedOsInfoRootAccessor.getRootView(this);
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentUnsupportedOsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToParent false. Unlike the three-argument variant, it declares
    // no checked exception.
    return UnsupportedOsInfoInflater.inflateFragment(inflater, null, false);
  }

  @NonNull
  public static FragmentUnsupportedOsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The parent is used only for layout params here. Attaching requires a non-null parent because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_unsupported_os_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return UnsupportedOsInfoBinder.bindFragment(root);
  }

  @NonNull
  public static FragmentUnsupportedOsInfoBinding bind(@NonNull View rootView) throws Throwable {
    int id;
    // If os_content_description is missing, id stays R.id.os_content_description and os_version is
    // never looked up.
    missingId: {
      id = R.id.os_content_description;
      TextView osContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (osContentDescription == null) {
        break missingId;
      }

      id = R.id.os_version;
      TextView osVersion = ViewBindings.findChildViewById(rootView, id);
      if (osVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a non-RelativeLayout root, and the separate factory
      // builds the returned object.
      return UnsupportedOsInfoBindingFactory.createFragment((RelativeLayout) rootView,
          osContentDescription, osVersion);
    }
    // The message carries the package:type/entry name of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
