/*
 * Holds typed references to a popup that offers three image choices. Each choice has a
 * ConstraintLayout container holding a text label: change illustration, take photo and upload
 * photo. bind looks up all six children by id inside the ConstraintLayout root and throws a
 * NullPointerException naming the first one that is missing. The inflate overloads produce the
 * root view, then pass it on to helper classes for binding.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HomeChangeImageCustomPopupBinder;
import app.reflect.HomeChangeImageCustomPopupInflater;

import com.telmetia.leopard.R;

public final class HomeChangeImageCustomPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike the single-row bindings, none of these containers is the root, so each is found by its
   * own id lookup.
   */
  @NonNull
  public final ConstraintLayout changeImageChangeIllustrationLayoutCl;

  @NonNull
  public final AppCompatTextView changeImageChangeIllustrationTv;

  @NonNull
  public final ConstraintLayout changeImageTakePhotoLayoutCl;

  @NonNull
  public final AppCompatTextView changeImageTakePhotoTv;

  @NonNull
  public final ConstraintLayout changeImageUploadPhotoLayoutCl;

  @NonNull
  public final AppCompatTextView changeImageUploadPhotoTv;

  /**
   * Private and called only from bind, with the six children in the same order the lookups run.
   */
  private HomeChangeImageCustomPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout changeImageChangeIllustrationLayoutCl,
      @NonNull AppCompatTextView changeImageChangeIllustrationTv,
      @NonNull ConstraintLayout changeImageTakePhotoLayoutCl,
      @NonNull AppCompatTextView changeImageTakePhotoTv,
      @NonNull ConstraintLayout changeImageUploadPhotoLayoutCl,
      @NonNull AppCompatTextView changeImageUploadPhotoTv) {
    this.rootView = rootView;
    this.changeImageChangeIllustrationLayoutCl = changeImageChangeIllustrationLayoutCl;
    this.changeImageChangeIllustrationTv = changeImageChangeIllustrationTv;
    this.changeImageTakePhotoLayoutCl = changeImageTakePhotoLayoutCl;
    this.changeImageTakePhotoTv = changeImageTakePhotoTv;
    this.changeImageUploadPhotoLayoutCl = changeImageUploadPhotoLayoutCl;
    this.changeImageUploadPhotoTv = changeImageUploadPhotoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeChangeImageCustomPopupBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Delegates with no parent and attachToParent false. Any Throwable from the helper propagates
    // to the caller.
    return HomeChangeImageCustomPopupInflater.inflateHomeChangeImageCustomPopup(inflater, null, false);
  }

  @NonNull
  public static HomeChangeImageCustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Always inflates detached and attaches by hand below. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.home_change_image_custom_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HomeChangeImageCustomPopupBinder.bindHomeChangeImageCustomPopup(root);
  }

  @NonNull
  public static HomeChangeImageCustomPopupBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all six lookups one shared error path below. id records the lookup
    // in progress, so a break leaves it on the missing view's id.
    missingId: {
      // Lookups run in declaration order: illustration, take photo, then upload, each container
      // before its label. If several views are missing, the earliest one in this order is the one
      // reported.
      id = R.id.change_image_change_illustration_layout_cl;
      ConstraintLayout changeImageChangeIllustrationLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (changeImageChangeIllustrationLayoutCl == null) {
        break missingId;
      }

      id = R.id.change_image_change_illustration_tv;
      AppCompatTextView changeImageChangeIllustrationTv = ViewBindings.findChildViewById(rootView, id);
      if (changeImageChangeIllustrationTv == null) {
        break missingId;
      }

      id = R.id.change_image_take_photo_layout_cl;
      ConstraintLayout changeImageTakePhotoLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (changeImageTakePhotoLayoutCl == null) {
        break missingId;
      }

      id = R.id.change_image_take_photo_tv;
      AppCompatTextView changeImageTakePhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (changeImageTakePhotoTv == null) {
        break missingId;
      }

      id = R.id.change_image_upload_photo_layout_cl;
      ConstraintLayout changeImageUploadPhotoLayoutCl = ViewBindings.findChildViewById(rootView, id);
      if (changeImageUploadPhotoLayoutCl == null) {
        break missingId;
      }

      id = R.id.change_image_upload_photo_tv;
      AppCompatTextView changeImageUploadPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (changeImageUploadPhotoTv == null) {
        break missingId;
      }

      // Only reached when all six lookups succeeded. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new HomeChangeImageCustomPopupBinding((ConstraintLayout) rootView,
          changeImageChangeIllustrationLayoutCl, changeImageChangeIllustrationTv,
          changeImageTakePhotoLayoutCl, changeImageTakePhotoTv, changeImageUploadPhotoLayoutCl,
          changeImageUploadPhotoTv);
    }
    // For example, if only the upload label is missing, the five earlier lookups pass and the
    // message ends with the resource name of R.id.change_image_upload_photo_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
