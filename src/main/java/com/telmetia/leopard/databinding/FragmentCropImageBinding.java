/*
 * Binds the crop-image layout, whose root is a ConstraintLayout, to typed references for a
 * use-photo button and an ImageCropView. Callers either inflate the layout, which hands the new
 * root to CropImageBinder.bind, or pass an existing root to bind. bind looks up each required
 * child and fails with an error naming the first one that is absent. The root and both children
 * are kept in final fields that are set once.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.CropImageBindingConstructor;
import app.reflect.CropImageBinder;
import app.reflect.CropImageInflater;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.ImageCropView;

public final class FragmentCropImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnUsePhoto;

  @NonNull
  public final ImageCropView imgSelectedImage;

  /**
   * bind checks each lookup for null before any binding is built, which is what backs the NonNull
   * fields stored here.
   */
  private FragmentCropImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnUsePhoto, @NonNull ImageCropView imgSelectedImage) {
    this.rootView = rootView;
    this.btnUsePhoto = btnUsePhoto;
    this.imgSelectedImage = imgSelectedImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCropImageBinding bind(@NonNull View view) throws Throwable {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in this order, and the first missing view breaks out of the block to the throw
    // below, so later views go unchecked. For example, if btn_use_photo is found and
    // img_selected_image is not, id ends as R.id.img_selected_image and the message names that
    // view.
    missingId: {
      id = R.id.btn_use_photo;
      AppCompatButton btnUsePhoto = ViewBindings.findChildViewById(view, id);
      if (btnUsePhoto == null) {
        break missingId;
      }

      id = R.id.img_selected_image;
      ImageCropView imgSelectedImage = ViewBindings.findChildViewById(view, id);
      if (imgSelectedImage == null) {
        break missingId;
      }

      // The cast requires view to be the layout's ConstraintLayout root; any other view type
      // throws ClassCastException here.
      return CropImageBindingConstructor.create((ConstraintLayout) view, btnUsePhoto, imgSelectedImage);
    }
    // getResourceName yields the "package:id/entry" form, so the message names the missing view
    // rather than a raw integer.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentCropImageBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return CropImageInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCropImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // without adding the view; the view is attached separately below.
    View root = inflater.inflate(R.layout.fragment_crop_image, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return CropImageBinder.bind(root);
  }
}
