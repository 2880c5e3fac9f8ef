/*
 * Wraps the refreshed Wi-Fi settings preference row layout in an object that exposes its
 * right-hand image and its title. bind checks for the image and the title beneath the root and
 * passes them to WifiSettingsBindingFactory. inflate inflates the layout resource and hands the
 * root to WifiSettingsBinder. A missing child ends in a NullPointerException naming its id.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.WifiSettingsBindingFactory;
import app.reflect.WifiSettingsInflater;
import app.reflect.WifiSettingsBinder;

import com.telmetia.leopard.R;

public final class LayoutWifiSettingsPrefrenceRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView rightImage;

  @NonNull
  public final AppCompatTextView title;

  private LayoutWifiSettingsPrefrenceRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView rightImage, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.rightImage = rightImage;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWifiSettingsPrefrenceRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // No parent and no attach; the caller gets whatever WifiSettingsInflater.inflate returns.
    return WifiSettingsInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWifiSettingsPrefrenceRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Attaching is never left to the inflater; with attachToParent true the parent has to be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.layout_wifi_settings_prefrence_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return WifiSettingsBinder.bind(root);
  }

  @NonNull
  public static LayoutWifiSettingsPrefrenceRefreshedBinding bind(@NonNull View rootView) throws Throwable {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // rightImage is looked up before title, so when both are missing the message names rightImage.
    missingId: {
      id = R.id.rightImage;
      AppCompatImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The title uses the platform id android.R.id.title, not an id from the app's own R class,
      // so the layout must give that view the framework id.
      id = android.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws ClassCastException after both
      // lookups succeed.
      return WifiSettingsBindingFactory.newWifiSettings((ConstraintLayout) rootView, rightImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
