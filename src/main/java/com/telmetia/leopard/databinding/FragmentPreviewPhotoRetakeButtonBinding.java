/*
 * Wraps a layout whose root is a single TextView and which has no child views to look up. The
 * three-argument inflate inflates the layout resource, attaches it to the parent if asked, and
 * passes the root to PreviewPhotoRetakeButtonBinder.bind. The static bind method checks the root
 * for null, casts it and builds the result through PreviewPhotoRetakeButtonFactory.create.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.reflect.PreviewPhotoRetakeButtonBinder;
import app.reflect.PreviewPhotoRetakeButtonFactory;
import app.reflect.PreviewPhotoRetakeButtonInflater;
import app.reflect.PreviewPhotoRetakeButtonRootGetter;

import com.telmetia.leopard.R;

public final class FragmentPreviewPhotoRetakeButtonBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private FragmentPreviewPhotoRetakeButtonBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns what PreviewPhotoRetakeButtonRootGetter.getRoot yields; getRootTextView returns the
    // stored field.
    return PreviewPhotoRetakeButtonRootGetter.getRoot(this);
  }

  @NonNull
  public TextView getRootTextView() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewPhotoRetakeButtonBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // Null parent and false leave the root detached.
    return PreviewPhotoRetakeButtonInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewPhotoRetakeButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    View root = inflater.inflate(R.layout.fragment_preview_photo_retake_button, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, because addView is called on it.
      parent.addView(root);
    }
    return PreviewPhotoRetakeButtonBinder.bind(root);
  }

  @NonNull
  public static FragmentPreviewPhotoRetakeButtonBinding bind(@NonNull View rootView)
      throws Throwable {
    // With no child lookups, this explicit check is the only point where bind rejects a null root,
    // and it throws with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a TextView.
    return PreviewPhotoRetakeButtonFactory.create((TextView) rootView);
  }
}
