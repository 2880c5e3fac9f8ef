/*
 * Holds typed references to the lock-scanning layout: a LinearLayout root with a prompt image, a
 * prompt text and a progress bar. The three-argument inflate inflates the layout resource,
 * attaches it to the parent if asked, and passes the root to NewLocksScanningBinder.bind. The
 * static bind method finds each child by ID and builds the result through
 * NewLocksScanningConstructor.create. getRoot delegates to NewLocksScanningRootGetter, while
 * getRootLinearLayout returns the stored field.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.NewLocksScanningBinder;
import app.reflect.NewLocksScanningConstructor;
import app.reflect.NewLocksScanningInflater;
import app.reflect.NewLocksScanningRootGetter;

import com.telmetia.leopard.R;

public final class FragmentNewLocksScanningRefreshedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView promptImageView;

  @NonNull
  public final TextView scanLocksPrompt;

  @NonNull
  public final ProgressBar scanProgress;

  private FragmentNewLocksScanningRefreshedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView promptImageView, @NonNull TextView scanLocksPrompt,
      @NonNull ProgressBar scanProgress) {
    this.rootView = rootView;
    this.promptImageView = promptImageView;
    this.scanLocksPrompt = scanLocksPrompt;
    this.scanProgress = scanProgress;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The result comes from NewLocksScanningRootGetter rather than from rootView directly; call
    // getRootLinearLayout when the LinearLayout type is needed.
    return NewLocksScanningRootGetter.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootLinearLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLocksScanningRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent and false mean the new root is neither given layout parameters from a parent
    // nor attached.
    return NewLocksScanningInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLocksScanningRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // Always inflates detached, so the parent is used only for layout parameters; attachment is
    // done explicitly below.
    View root = inflater.inflate(R.layout.fragment_new_locks_scanning_refreshed, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, because addView is called on
      // it directly.
      parent.addView(root);
    }
    return NewLocksScanningBinder.bind(root);
  }

  @NonNull
  public static FragmentNewLocksScanningRefreshedBinding bind(@NonNull View rootView)
      throws Throwable {
    int id;
    // id is updated before each search, so when a lookup returns null and breaks out of this
    // block, id identifies the view that could not be found.
    missingId: {
      id = R.id.prompt_image_view;
      ImageView promptImageView = ViewBindings.findChildViewById(rootView, id);
      if (promptImageView == null) {
        break missingId;
      }

      id = R.id.scan_locks_prompt;
      TextView scanLocksPrompt = ViewBindings.findChildViewById(rootView, id);
      if (scanLocksPrompt == null) {
        break missingId;
      }

      id = R.id.scan_progress;
      // The view with this ID must be a ProgressBar.
      ProgressBar scanProgress = ViewBindings.findChildViewById(rootView, id);
      if (scanProgress == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, which throws ClassCastException for any other root type.
      return NewLocksScanningConstructor.create((LinearLayout) rootView, promptImageView,
          scanLocksPrompt, scanProgress);
    }
    // For example, a layout without scan_progress fails at the last lookup, leaving id equal to
    // R.id.scan_progress, and the exception message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
