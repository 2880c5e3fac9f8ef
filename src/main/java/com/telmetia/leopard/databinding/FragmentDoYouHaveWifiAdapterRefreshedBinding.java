/*
 * Binds the wifi-adapter prompt layout, whose root is a ConstraintLayout, to typed references for
 * ten children. These are a banner image, a button container, a ScrollView, five text labels and
 * two buttons. bind searches for each child in a fixed order, stops at the first one that is
 * missing, and otherwise builds the binding directly through the private constructor. The
 * two-argument inflate forwards to DoYouHaveWifiAdapterRefreshedInflater with no parent. The
 * three-argument inflate inflates the layout and hands the root to
 * DoYouHaveWifiAdapterRefreshedBinder. All view references are final and are set once.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.DoYouHaveWifiAdapterRefreshedBinder;
import app.reflect.DoYouHaveWifiAdapterRefreshedInflater;

import com.telmetia.leopard.R;

public final class FragmentDoYouHaveWifiAdapterRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Despite the ScrollView type, this is a child found by id under the root, not the root itself;
   * the root is kept in rootView.
   */
  @NonNull
  public final ScrollView pinContentLayout;

  @NonNull
  public final TextView wifiAdapterGetNotifiedTextView;

  @NonNull
  public final Button wifiAdapterIDontHaveWfaLink;

  @NonNull
  public final TextView wifiAdapterLockUnlockTextView;

  @NonNull
  public final TextView wifiAdapterTitleTextView;

  @NonNull
  public final TextView wifiAdapterUseYourLockTextView;

  @NonNull
  public final TextView wifiAdapterWithWfaYouCanTextView;

  @NonNull
  public final Button wifiAdapterYesButton;

  /**
   * Five TextView parameters and two Button parameters each share a type, so only the argument
   * order in bind ties each view to its field. Swapping two of them in bind still compiles but
   * binds the wrong views.
   */
  private FragmentDoYouHaveWifiAdapterRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerImageView, @NonNull LinearLayout buttonContainer,
      @NonNull ScrollView pinContentLayout, @NonNull TextView wifiAdapterGetNotifiedTextView,
      @NonNull Button wifiAdapterIDontHaveWfaLink,
      @NonNull TextView wifiAdapterLockUnlockTextView, @NonNull TextView wifiAdapterTitleTextView,
      @NonNull TextView wifiAdapterUseYourLockTextView,
      @NonNull TextView wifiAdapterWithWfaYouCanTextView, @NonNull Button wifiAdapterYesButton) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.buttonContainer = buttonContainer;
    this.pinContentLayout = pinContentLayout;
    this.wifiAdapterGetNotifiedTextView = wifiAdapterGetNotifiedTextView;
    this.wifiAdapterIDontHaveWfaLink = wifiAdapterIDontHaveWfaLink;
    this.wifiAdapterLockUnlockTextView = wifiAdapterLockUnlockTextView;
    this.wifiAdapterTitleTextView = wifiAdapterTitleTextView;
    this.wifiAdapterUseYourLockTextView = wifiAdapterUseYourLockTextView;
    this.wifiAdapterWithWfaYouCanTextView = wifiAdapterWithWfaYouCanTextView;
    this.wifiAdapterYesButton = wifiAdapterYesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoYouHaveWifiAdapterRefreshedBinding bind(@NonNull View view) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The ten lookups run in field order, and the first null breaks to the throw, so later ids are
    // not searched. For example, with the first four views present and
    // wifi_adapter_i_dont_have_wfa_link absent, id ends as R.id.wifi_adapter_i_dont_have_wfa_link
    // and the message names it.
    missingId: {
      id = R.id.banner_image_view;
      ImageView bannerImageView = ViewBindings.findChildViewById(view, id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(view, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.pin_content_layout;
      // The lookup is generic, so if the view under this id is not a ScrollView, the assignment
      // throws ClassCastException rather than returning null.
      ScrollView pinContentLayout = ViewBindings.findChildViewById(view, id);
      if (pinContentLayout == null) {
        break missingId;
      }

      id = R.id.wifi_adapter_get_notified_text_view;
      TextView wifiAdapterGetNotifiedTextView = ViewBindings.findChildViewById(view, id);
      if (wifiAdapterGetNotifiedTextView == null) {
        break missingId;
      }

      id = R.id.wifi_adapter_i_dont_have_wfa_link;
      Button wifiAdapterIDontHaveWfaLink = ViewBindings.findChildViewById(view, id);
      if (wifiAdapterIDontHaveWfaLink == null) {
        break missingId;
      }

      id = R.id.wifi_adapter_lock_unlock_text_view;
      TextView wifiAdapterLockUnlockTextView = ViewBindings.findChildViewById(view, id);
      if (wifiAdapterLockUnlockTextView == null) {
        break missingId;
      }

      id = R.id.wifi_adapter_title_text_view;
      TextView wifiAdapterTitleTextView = ViewBindings.findChildViewById(view, id);
      if (wifiAdapterTitleTextView == null) {
        break missingId;
      }

      id = R.id.wifi_adapter_use_your_lock_text_view;
      TextView wifiAdapterUseYourLockTextView = ViewBindings.findChildViewById(view, id);
      if (wifiAdapterUseYourLockTextView == null) {
        break missingId;
      }

      id = R.id.wifi_adapter_with_wfa_you_can_text_view;
      TextView wifiAdapterWithWfaYouCanTextView = ViewBindings.findChildViewById(view, id);
      if (wifiAdapterWithWfaYouCanTextView == null) {
        break missingId;
      }

      id = R.id.wifi_adapter_yes_button;
      Button wifiAdapterYesButton = ViewBindings.findChildViewById(view, id);
      if (wifiAdapterYesButton == null) {
        break missingId;
      }

      // The cast requires view to be the layout's ConstraintLayout root; a child or another root
      // type throws ClassCastException. The argument order here must stay aligned with the
      // constructor's parameter list.
      return new FragmentDoYouHaveWifiAdapterRefreshedBinding((ConstraintLayout) view,
          bannerImageView, buttonContainer, pinContentLayout, wifiAdapterGetNotifiedTextView,
          wifiAdapterIDontHaveWfaLink, wifiAdapterLockUnlockTextView, wifiAdapterTitleTextView,
          wifiAdapterUseYourLockTextView, wifiAdapterWithWfaYouCanTextView, wifiAdapterYesButton);
    }
    // Only a break reaches this point, so id always holds the lookup that failed.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDoYouHaveWifiAdapterRefreshedBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // The null parent and false flag leave the new root detached, with no parent layout
    // parameters.
    return DoYouHaveWifiAdapterRefreshedInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoYouHaveWifiAdapterRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false, so parent is used only for layout parameters; attaching is done in
    // the branch below.
    View root = inflater.inflate(R.layout.fragment_do_you_have_wifi_adapter_refreshed, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return DoYouHaveWifiAdapterRefreshedBinder.bind(root);
  }
}
