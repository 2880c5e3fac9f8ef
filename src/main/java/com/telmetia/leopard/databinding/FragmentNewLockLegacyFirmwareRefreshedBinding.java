/*
 * Gives typed access to the views of the fragment_new_lock_legacy_firmware_refreshed layout: a
 * RelativeLayout root with a cancel button, a progress bar, a prompt and three text views. The
 * parent-aware inflate builds the tree, optionally adds it to the parent and passes the root to
 * NewLockLegacyFirmwareBinder.bind. bind resolves the six required children by id and throws on
 * the first one missing. The root is stored both as rootView and as newLockLegacyLayout.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.NewLockLegacyFirmwareBinder;
import app.reflect.NewLockLegacyFirmwareInflater;
import app.reflect.NewLockLegacyFirmwareRootGetter;

import com.telmetia.leopard.R;

@SuppressWarnings("all")
public final class FragmentNewLockLegacyFirmwareRefreshedBinding implements ViewBinding {
  /**
   * Root kept with its RelativeLayout type for getTypedRoot; getRoot delegates to
   * NewLockLegacyFirmwareRootGetter with this binding.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button newLockLegacyCancelButton;

  /**
   * Same object as rootView, since bind takes it by casting the root.
   */
  @NonNull
  public final RelativeLayout newLockLegacyLayout;

  @NonNull
  public final ProgressBar scanProgressLegacy;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvPrompt;

  private FragmentNewLockLegacyFirmwareRefreshedBinding(@NonNull RelativeLayout rootView,
      @NonNull Button newLockLegacyCancelButton, @NonNull RelativeLayout newLockLegacyLayout,
      @NonNull ProgressBar scanProgressLegacy, @NonNull TextView textView2,
      @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.newLockLegacyCancelButton = newLockLegacyCancelButton;
    this.newLockLegacyLayout = newLockLegacyLayout;
    this.scanProgressLegacy = scanProgressLegacy;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return NewLockLegacyFirmwareRootGetter.getRoot(this);
  }

  @NonNull
  public RelativeLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLockLegacyFirmwareRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return NewLockLegacyFirmwareInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLockLegacyFirmwareRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false, so the parent only supplies layout params. Adding happens in the
    // branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_lock_legacy_firmware_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return NewLockLegacyFirmwareBinder.bind(root);
  }

  @NonNull
  public static FragmentNewLockLegacyFirmwareRefreshedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is stored before each search, so a break leaves it naming the missing view. If the
      // cancel button, progress bar and textView2 are found but textView3 is not, the message
      // names textView3.
      id = R.id.new_lock_legacy_cancel_button;
      Button newLockLegacyCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (newLockLegacyCancelButton == null) {
        break missingId;
      }

      // Taken by cast, since findChildViewById searches only descendants. The cast runs after the
      // cancel button check, so a missing button is reported before a wrong root type raises
      // ClassCastException.
      RelativeLayout newLockLegacyLayout = (RelativeLayout) rootView;

      id = R.id.scan_progress_legacy;
      ProgressBar scanProgressLegacy = ViewBindings.findChildViewById(rootView, id);
      if (scanProgressLegacy == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      return new FragmentNewLockLegacyFirmwareRefreshedBinding((RelativeLayout) rootView,
          newLockLegacyCancelButton, newLockLegacyLayout, scanProgressLegacy, textView2, textView3, textView4, tvPrompt);
    }
    // The saved id becomes a package:type/entry resource name for the exception message.
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
