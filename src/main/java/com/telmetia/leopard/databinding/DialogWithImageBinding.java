/*
 * Binds the dialog_with_image layout, a RelativeLayout root holding five TextViews and one
 * ImageView, to final fields so callers reach each view without id lookups. The three-argument
 * inflate inflates the layout against the optional parent, attaches it by hand when asked, and
 * passes the root to DialogWithImageBindBridge. bind resolves the six children in a fixed order
 * and throws on the first that is absent. The one-argument inflate and getRoot go to other bridge
 * classes rather than this class's own code.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.DialogWithImageBindBridge;
import app.reflect.DialogWithImageInflateBridge;
import app.reflect.DialogWithImageRootBridge;

import com.telmetia.leopard.R;

public final class DialogWithImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogImageDescriptionTextView;

  @NonNull
  public final TextView dialogImageNegativeText;

  @NonNull
  public final TextView dialogImageNeutralText;

  @NonNull
  public final TextView dialogImagePositiveText;

  @NonNull
  public final TextView dialogImageTitleTextView;

  @NonNull
  public final ImageView dialogImageView;

  private DialogWithImageBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogImageDescriptionTextView, @NonNull TextView dialogImageNegativeText,
      @NonNull TextView dialogImageNeutralText, @NonNull TextView dialogImagePositiveText,
      @NonNull TextView dialogImageTitleTextView, @NonNull ImageView dialogImageView) {
    this.rootView = rootView;
    this.dialogImageDescriptionTextView = dialogImageDescriptionTextView;
    this.dialogImageNegativeText = dialogImageNegativeText;
    this.dialogImageNeutralText = dialogImageNeutralText;
    this.dialogImagePositiveText = dialogImagePositiveText;
    this.dialogImageTitleTextView = dialogImageTitleTextView;
    this.dialogImageView = dialogImageView;
  }

  // Typed access to the root layout; getRoot() goes through an external helper.
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogWithImageBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent and false, matching the detached case of the three-argument overload;
    // the result comes entirely from the inflate bridge.
    return DialogWithImageInflateBridge.inflateDialogWithImage(inflater, (ViewGroup) null, false);
  }

  @NonNull
  public static DialogWithImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, and that
    // root is what gets passed on below; parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_with_image, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogWithImageBindBridge.bindDialogWithImage(root);
  }

  @NonNull
  public static DialogWithImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id on the view that was not
    // found; with the title missing, the four earlier views were found and the message names
    // dialogImageTitleTextView.
    missingId: {
      id = R.id.dialogImageDescriptionTextView;
      TextView dialogImageDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.dialogImageNegativeText;
      TextView dialogImageNegativeText = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageNegativeText == null) {
        break missingId;
      }

      id = R.id.dialogImageNeutralText;
      TextView dialogImageNeutralText = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageNeutralText == null) {
        break missingId;
      }

      id = R.id.dialogImagePositiveText;
      TextView dialogImagePositiveText = ViewBindings.findChildViewById(rootView, id);
      if (dialogImagePositiveText == null) {
        break missingId;
      }

      id = R.id.dialogImageTitleTextView;
      TextView dialogImageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageTitleTextView == null) {
        break missingId;
      }

      id = R.id.dialog_image_view;
      // findChildViewById's result is cast to the declared type, so a view with this id that is
      // not an ImageView raises ClassCastException rather than taking the missing-view path.
      ImageView dialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageView == null) {
        break missingId;
      }

      return new DialogWithImageBinding((RelativeLayout) rootView, dialogImageDescriptionTextView,
          dialogImageNegativeText, dialogImageNeutralText, dialogImagePositiveText,
          dialogImageTitleTextView, dialogImageView);
    }
    // getResourceName yields the full package:type/entry name of the missing id, which is appended
    // to the fixed message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  @NonNull
  public View getRoot() {
    return DialogWithImageRootBridge.getDialogWithImageRoot(this);
  }

}
