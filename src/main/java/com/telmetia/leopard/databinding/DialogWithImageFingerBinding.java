/*
 * Binds the dialog_with_image_finger layout: a RelativeLayout root with six TextViews and one
 * ImageView, holding one more text view, dialogImageRightText, than the dialog-with-image binding.
 * The three-argument inflate inflates against the optional parent, attaches by hand if asked, and
 * passes the root to DialogWithImageFingerBindBridge. bind looks up the seven children in a set
 * order and either builds the binding or throws, naming the first missing id. The one-argument
 * inflate and getRoot delegate to other bridge classes.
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

import app.reflect.DialogWithImageFingerBindBridge;
import app.reflect.DialogWithImageFingerInflateBridge;
import app.reflect.DialogWithImageFingerRootBridge;

import com.telmetia.leopard.R;

public final class DialogWithImageFingerBinding implements ViewBinding {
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
  public final TextView dialogImageRightText;

  @NonNull
  public final TextView dialogImageTitleTextView;

  @NonNull
  public final ImageView dialogImageView;

  private DialogWithImageFingerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogImageDescriptionTextView, @NonNull TextView dialogImageNegativeText,
      @NonNull TextView dialogImageNeutralText, @NonNull TextView dialogImagePositiveText,
      @NonNull TextView dialogImageRightText, @NonNull TextView dialogImageTitleTextView,
      @NonNull ImageView dialogImageView) {
    this.rootView = rootView;
    this.dialogImageDescriptionTextView = dialogImageDescriptionTextView;
    this.dialogImageNegativeText = dialogImageNegativeText;
    this.dialogImageNeutralText = dialogImageNeutralText;
    this.dialogImagePositiveText = dialogImagePositiveText;
    this.dialogImageRightText = dialogImageRightText;
    this.dialogImageTitleTextView = dialogImageTitleTextView;
    this.dialogImageView = dialogImageView;
  }

  // Typed access to the root layout; getRoot() goes through an external helper.
  @NonNull
  public RelativeLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static DialogWithImageFingerBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return DialogWithImageFingerInflateBridge.inflateDialogWithImageFinger(inflater, (ViewGroup) null, false);
  }

  @NonNull
  public static DialogWithImageFingerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // With attachToRoot false, inflate returns the inflated root itself; parent, if given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_with_image_finger, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The bind bridge receives the root whether or not it was attached above.
    return DialogWithImageFingerBindBridge.bindDialogWithImageFinger(root);
  }

  @NonNull
  public static DialogWithImageFingerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left either by the return at its end or by a break; only the break path
    // reaches the exception, and id then holds the lookup that failed, for example
    // dialogImageRightText if the first four were found and it was not.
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

      // The extra text view of this layout is required like the rest; a layout without it makes
      // bind throw.
      id = R.id.dialogImageRightText;
      TextView dialogImageRightText = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageRightText == null) {
        break missingId;
      }

      id = R.id.dialogImageTitleTextView;
      TextView dialogImageTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageTitleTextView == null) {
        break missingId;
      }

      id = R.id.dialog_image_view;
      ImageView dialogImageView = ViewBindings.findChildViewById(rootView, id);
      if (dialogImageView == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a RelativeLayout; this cast runs only after
      // all seven children are found.
      return new DialogWithImageFingerBinding((RelativeLayout) rootView,
          dialogImageDescriptionTextView, dialogImageNegativeText, dialogImageNeutralText,
          dialogImagePositiveText, dialogImageRightText, dialogImageTitleTextView, dialogImageView);
    }
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  @NonNull
  public View getRoot() {
    return DialogWithImageFingerRootBridge.getDialogWithImageFingerRoot(this);
  }

}
