/*
 * Holds typed references to the PIN-required layout: a LinearLayout root with buttons, a text
 * input, a cancel image button, container layouts and text labels. The three-argument inflate
 * inflates the layout resource, attaches it to the parent if asked, and passes the root to
 * PinRequiredBinder.bind. The static bind method resolves ten children by ID in a fixed order and
 * fails on the first one that is absent. getRoot delegates to PinRequiredRootGetter, while
 * getRootLinearLayout returns the stored root field.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.PinRequiredBinder;
import app.reflect.PinRequiredInflater;
import app.reflect.PinRequiredRootGetter;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentPinRequiredBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnContinue and btnSkip are typed as TextView, so click listeners and styling go through
   * TextView rather than Button.
   */
  @NonNull
  public final TextView btnContinue;

  @NonNull
  public final TextView btnSkip;

  /**
   * The views bound from R.id.google2faNumer and R.id.layout_google_2fa_pin must be an
   * AppCompatEditText and a Material TextInputLayout respectively.
   */
  @NonNull
  public final AppCompatEditText google2faNumer;

  @NonNull
  public final ImageButton imgCancel;

  @NonNull
  public final TextInputLayout layoutGoogle2faPin;

  @NonNull
  public final LinearLayout llPin;

  @NonNull
  public final RelativeLayout rlSkip;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtPinRequired;

  @NonNull
  public final TextView txtSetPin;

  private FragmentPinRequiredBinding(@NonNull LinearLayout rootView, @NonNull TextView btnContinue,
      @NonNull TextView btnSkip, @NonNull AppCompatEditText google2faNumer,
      @NonNull ImageButton imgCancel, @NonNull TextInputLayout layoutGoogle2faPin,
      @NonNull LinearLayout llPin, @NonNull RelativeLayout rlSkip, @NonNull TextView txtDescription,
      @NonNull TextView txtPinRequired, @NonNull TextView txtSetPin) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnSkip = btnSkip;
    this.google2faNumer = google2faNumer;
    this.imgCancel = imgCancel;
    this.layoutGoogle2faPin = layoutGoogle2faPin;
    this.llPin = llPin;
    this.rlSkip = rlSkip;
    this.txtDescription = txtDescription;
    this.txtPinRequired = txtPinRequired;
    this.txtSetPin = txtSetPin;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to PinRequiredRootGetter.getRoot instead of reading rootView, while
    // getRootLinearLayout returns the field itself.
    return PinRequiredRootGetter.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootLinearLayout() {
    return rootView;
  }

  @NonNull
  public static FragmentPinRequiredBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // A null parent and false mean the inflated root has no parent and is not attached.
    return PinRequiredInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinRequiredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Always inflates detached, so the parent is used only for layout parameters; attachment is
    // done explicitly below.
    View root = inflater.inflate(R.layout.fragment_pin_required, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return PinRequiredBinder.bind(root);
  }

  @NonNull
  public static FragmentPinRequiredBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its ID into id before searching, so a break out of this labeled block
    // leaves id pointing at the first missing view.
    missingId: {
      id = R.id.btn_continue;
      TextView btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.google2faNumer;
      AppCompatEditText google2faNumer = ViewBindings.findChildViewById(rootView, id);
      if (google2faNumer == null) {
        break missingId;
      }

      // The view with this ID must be an ImageButton; rl_skip below must likewise be a
      // RelativeLayout.
      id = R.id.img_cancel;
      ImageButton imgCancel = ViewBindings.findChildViewById(rootView, id);
      if (imgCancel == null) {
        break missingId;
      }

      id = R.id.layout_google_2fa_pin;
      TextInputLayout layoutGoogle2faPin = ViewBindings.findChildViewById(rootView, id);
      if (layoutGoogle2faPin == null) {
        break missingId;
      }

      id = R.id.ll_pin;
      LinearLayout llPin = ViewBindings.findChildViewById(rootView, id);
      if (llPin == null) {
        break missingId;
      }

      id = R.id.rl_skip;
      RelativeLayout rlSkip = ViewBindings.findChildViewById(rootView, id);
      if (rlSkip == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_pin_required;
      TextView txtPinRequired = ViewBindings.findChildViewById(rootView, id);
      if (txtPinRequired == null) {
        break missingId;
      }

      id = R.id.txt_set_pin;
      TextView txtSetPin = ViewBindings.findChildViewById(rootView, id);
      if (txtSetPin == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException even
      // after all ten children are found.
      return new FragmentPinRequiredBinding((LinearLayout) rootView, btnContinue, btnSkip,
          google2faNumer, imgCancel, layoutGoogle2faPin, llPin, rlSkip, txtDescription,
          txtPinRequired, txtSetPin);
    }
    // Only the first missing view is reported. For example, if img_cancel and ll_pin are both
    // absent, the fourth lookup breaks first, so the message names img_cancel and ll_pin is never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
