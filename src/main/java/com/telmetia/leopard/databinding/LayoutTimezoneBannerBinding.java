/*
 * Wraps the time zone banner layout in an object that exposes its close icon, description and
 * title as typed fields. bind looks up the three children in turn and, only when all are present,
 * hands them with the root to TimezoneBannerBindingCtor to build the binding. inflate inflates the
 * layout resource and passes the root to TimezoneBannerBindReflector instead of calling bind here.
 * The error path reports the first child that could not be found.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.TimezoneBannerBindingCtor;
import app.reflect.TimezoneBannerBindingInflater;
import app.reflect.TimezoneBannerBindReflector;

import com.telmetia.leopard.R;

public final class LayoutTimezoneBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView timeZoneBannerCloseIconImageView;

  @NonNull
  public final TextView timeZoneBannerDescription;

  @NonNull
  public final TextView timeZoneBannerTitle;

  private LayoutTimezoneBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView timeZoneBannerCloseIconImageView,
      @NonNull TextView timeZoneBannerDescription, @NonNull TextView timeZoneBannerTitle) {
    this.rootView = rootView;
    this.timeZoneBannerCloseIconImageView = timeZoneBannerCloseIconImageView;
    this.timeZoneBannerDescription = timeZoneBannerDescription;
    this.timeZoneBannerTitle = timeZoneBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimezoneBannerBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Passes no parent and no attach, so the inflated root is left standalone for the caller to
    // place.
    return TimezoneBannerBindingInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimezoneBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflation never attaches on its own; parent only lends layout parameters. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.layout_timezone_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The result comes from TimezoneBannerBindReflector.bind, not from bind in this class.
    return TimezoneBannerBindReflector.bind(root);
  }

  @NonNull
  public static LayoutTimezoneBannerBinding bind(@NonNull View rootView) throws Throwable {
    // id holds the last looked-up view id, reported when that view is missing.
    int id;
    // Lookups run in the order close icon, description, title; a null result breaks out at once,
    // so later views are not searched. If only the title is absent, id equals
    // R.id.time_zone_banner_title when the message is built.
    missingId: {
      id = R.id.time_zone_banner_close_icon_image_view;
      AppCompatImageView timeZoneBannerCloseIconImageView = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneBannerCloseIconImageView == null) {
        break missingId;
      }

      id = R.id.time_zone_banner_description;
      TextView timeZoneBannerDescription = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneBannerDescription == null) {
        break missingId;
      }

      id = R.id.time_zone_banner_title;
      TextView timeZoneBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneBannerTitle == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root cast to ConstraintLayout throws
      // ClassCastException for any other root type.
      return TimezoneBannerBindingCtor.createTimezoneBannerBinding((ConstraintLayout) rootView, timeZoneBannerCloseIconImageView, timeZoneBannerDescription, timeZoneBannerTitle);
    }
    // Builds the readable resource name of the id that failed so the exception text points to the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
