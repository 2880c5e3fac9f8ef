/*
 * Binds the fragment_firmware_update_progress_refreshed layout, with its progress indicator, step
 * view, banner and texts, to final fields of one object. bind finds each required child id under a
 * root view and throws on the first one absent. When all are present it casts the root to
 * ConstraintLayout and builds the instance through the private constructor. The three-argument
 * inflate creates the root from the layout resource before binding it through
 * FirmwareUpdateProgressBindingBinder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.FirmwareUpdateProgressBindingBinder;
import app.reflect.FirmwareUpdateProgressBindingInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.StepViewWithBorder;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class FragmentFirmwareUpdateProgressRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bannerContainerView;

  @NonNull
  public final LinearProgressIndicator firmwareProgress;

  @NonNull
  public final ImageView fwUpdateBanner;

  @NonNull
  public final TextView fwUpdateInfo;

  @NonNull
  public final TextView fwUpdateProgressInfo;

  /**
   * A StepViewWithBorder from the app's custom views; bind only checks that it exists by id and
   * does not configure it.
   */
  @NonNull
  public final StepViewWithBorder stepView;

  @NonNull
  public final ImageView stepViewProgress;

  @NonNull
  public final TextView updateTitle;

  /**
   * Reached only from bind after all eight views were found, so no argument here is null.
   */
  private FragmentFirmwareUpdateProgressRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bannerContainerView,
      @NonNull LinearProgressIndicator firmwareProgress, @NonNull ImageView fwUpdateBanner,
      @NonNull TextView fwUpdateInfo, @NonNull TextView fwUpdateProgressInfo,
      @NonNull StepViewWithBorder stepView, @NonNull ImageView stepViewProgress,
      @NonNull TextView updateTitle) {
    this.rootView = rootView;
    this.bannerContainerView = bannerContainerView;
    this.firmwareProgress = firmwareProgress;
    this.fwUpdateBanner = fwUpdateBanner;
    this.fwUpdateInfo = fwUpdateInfo;
    this.fwUpdateProgressInfo = fwUpdateProgressInfo;
    this.stepView = stepView;
    this.stepViewProgress = stepViewProgress;
    this.updateTitle = updateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpdateProgressRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to FirmwareUpdateProgressBindingInflater.inflateFirmwareUpdateProgress with a null
    // parent and attachToParent false.
    return FirmwareUpdateProgressBindingInflater.inflateFirmwareUpdateProgress(inflater, null,
        false);
  }

  @NonNull
  public static FragmentFirmwareUpdateProgressRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // attachToRoot is false, so the returned view is the inflated root itself; a non-null parent
    // still lends its layout parameters.
    View root = inflater.inflate(R.layout.fragment_firmware_update_progress_refreshed, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return FirmwareUpdateProgressBindingBinder.bindFirmwareUpdateProgress(root);
  }

  @NonNull
  public static FragmentFirmwareUpdateProgressRefreshedBinding bind(@NonNull View rootView) {
    // Updated before each lookup so the error path knows which id failed; the first missing id in
    // this order is the one reported.
    int id;
    missingId: {
      id = R.id.banner_container_view;
      LinearLayout bannerContainerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainerView == null) {
        break missingId;
      }

      id = R.id.firmware_progress;
      LinearProgressIndicator firmwareProgress = ViewBindings.findChildViewById(rootView, id);
      if (firmwareProgress == null) {
        break missingId;
      }

      id = R.id.fw_update_banner;
      ImageView fwUpdateBanner = ViewBindings.findChildViewById(rootView, id);
      if (fwUpdateBanner == null) {
        break missingId;
      }

      id = R.id.fw_update_info;
      TextView fwUpdateInfo = ViewBindings.findChildViewById(rootView, id);
      if (fwUpdateInfo == null) {
        break missingId;
      }

      id = R.id.fw_update_progress_info;
      TextView fwUpdateProgressInfo = ViewBindings.findChildViewById(rootView, id);
      if (fwUpdateProgressInfo == null) {
        break missingId;
      }

      id = R.id.step_view;
      StepViewWithBorder stepView = ViewBindings.findChildViewById(rootView, id);
      if (stepView == null) {
        break missingId;
      }

      id = R.id.step_view_progress;
      ImageView stepViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepViewProgress == null) {
        break missingId;
      }

      id = R.id.update_title;
      TextView updateTitle = ViewBindings.findChildViewById(rootView, id);
      if (updateTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentFirmwareUpdateProgressRefreshedBinding((ConstraintLayout) rootView,
          bannerContainerView, firmwareProgress, fwUpdateBanner, fwUpdateInfo,
          fwUpdateProgressInfo, stepView, stepViewProgress, updateTitle);
    }
    // Resolves the failed id to its resource name for the message; an id unknown to these
    // resources throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
