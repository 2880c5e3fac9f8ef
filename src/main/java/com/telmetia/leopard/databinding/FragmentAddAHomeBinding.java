/*
 * Holds typed references to ten views of the fragment_add_a_home layout, with a ScrollView as the
 * root. inflate either delegates entirely to an outside inflater, or inflates the layout itself,
 * attaches it on request and hands the root to an outside binder. bind checks the IDs one after
 * another, stops at the first one missing, and turns it into an exception message. The root is
 * exposed two ways: getRootScrollView reads the stored field directly, while getRoot asks an
 * outside accessor, passing this binding.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AddAHomeBinder;
import app.reflect.AddAHomeInflater;
import app.reflect.AddAHomeRootAccessor;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * All eleven fields are final and set only by the private constructor, in the same order bind
 * looks them up.
 */
public final class FragmentAddAHomeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button addAHomeActionButton;

  @NonNull
  public final TextInputEditText addAHomeHomeAddressEt;

  @NonNull
  public final TextInputLayout addAHomeHomeAddressLayoutTil;

  @NonNull
  public final TextInputEditText addAHomeHomeNameEt;

  @NonNull
  public final TextInputLayout addAHomeHomeNameLayoutTil;

  @NonNull
  public final Button addImageBtn;

  /**
   * Typed as plain View, so callers get only View methods on this reference without casting it.
   */
  @NonNull
  public final View changeImageBackgroundOverlayCl;

  @NonNull
  public final Guideline homeCardDivider;

  @NonNull
  public final ImageView homeHomeImageIv;

  @NonNull
  public final ConstraintLayout popupParent;

  private FragmentAddAHomeBinding(@NonNull ScrollView rootView,
      @NonNull Button addAHomeActionButton, @NonNull TextInputEditText addAHomeHomeAddressEt,
      @NonNull TextInputLayout addAHomeHomeAddressLayoutTil,
      @NonNull TextInputEditText addAHomeHomeNameEt,
      @NonNull TextInputLayout addAHomeHomeNameLayoutTil, @NonNull Button addImageBtn,
      @NonNull View changeImageBackgroundOverlayCl, @NonNull Guideline homeCardDivider,
      @NonNull ImageView homeHomeImageIv, @NonNull ConstraintLayout popupParent) {
    this.rootView = rootView;
    this.addAHomeActionButton = addAHomeActionButton;
    this.addAHomeHomeAddressEt = addAHomeHomeAddressEt;
    this.addAHomeHomeAddressLayoutTil = addAHomeHomeAddressLayoutTil;
    this.addAHomeHomeNameEt = addAHomeHomeNameEt;
    this.addAHomeHomeNameLayoutTil = addAHomeHomeNameLayoutTil;
    this.addImageBtn = addImageBtn;
    this.changeImageBackgroundOverlayCl = changeImageBackgroundOverlayCl;
    this.homeCardDivider = homeCardDivider;
    this.homeHomeImageIv = homeHomeImageIv;
    this.popupParent = popupParent;
  }

  @NonNull
  public ScrollView getRootScrollView() {
    // Returns the stored root with its ScrollView type. getRoot, by contrast, gets its result from
    // an outside helper.
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The ViewBinding root is not read from rootView here. The outside accessor receives the whole
    // binding and supplies the View.
    return AddAHomeRootAccessor.getAddAHomeRoot(this);
  }

  @NonNull
  public static FragmentAddAHomeBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // A null parent and false flag ask the helper for an unattached view. This overload declares
    // Throwable, so callers must handle any failure from the helper.
    return AddAHomeInflater.inflateAddAHome(inflater, null, false);
  }

  @NonNull
  public static FragmentAddAHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The false flag keeps LayoutInflater from attaching the view, while a non-null parent still
    // shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_add_a_home, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    // Binding is delegated to an outside helper instead of this class's bind method.
    return AddAHomeBinder.bindAddAHome(root);
  }

  @NonNull
  public static FragmentAddAHomeBinding bind(@NonNull View rootView) {
    // Kept outside the labelled block so the failed ID survives the break and reaches the message
    // code below.
    int id;
    missingId: {
      // id is set before each lookup. If, say, only popup_parent is absent, all nine earlier
      // lookups succeed first, and the error then names popup_parent.
      id = R.id.add_a_home_action_button;
      Button addAHomeActionButton = ViewBindings.findChildViewById(rootView, id);
      if (addAHomeActionButton == null) {
        break missingId;
      }

      id = R.id.add_a_home_home_address_et;
      TextInputEditText addAHomeHomeAddressEt = ViewBindings.findChildViewById(rootView, id);
      if (addAHomeHomeAddressEt == null) {
        break missingId;
      }

      id = R.id.add_a_home_home_address_layout_til;
      TextInputLayout addAHomeHomeAddressLayoutTil = ViewBindings.findChildViewById(rootView, id);
      if (addAHomeHomeAddressLayoutTil == null) {
        break missingId;
      }

      id = R.id.add_a_home_home_name_et;
      TextInputEditText addAHomeHomeNameEt = ViewBindings.findChildViewById(rootView, id);
      if (addAHomeHomeNameEt == null) {
        break missingId;
      }

      id = R.id.add_a_home_home_name_layout_til;
      TextInputLayout addAHomeHomeNameLayoutTil = ViewBindings.findChildViewById(rootView, id);
      if (addAHomeHomeNameLayoutTil == null) {
        break missingId;
      }

      id = R.id.add_image_btn;
      Button addImageBtn = ViewBindings.findChildViewById(rootView, id);
      if (addImageBtn == null) {
        break missingId;
      }

      id = R.id.change_image_background_overlay_cl;
      // findChildViewById infers View for this target, so any view class with this ID passes the
      // lookup.
      View changeImageBackgroundOverlayCl = ViewBindings.findChildViewById(rootView, id);
      if (changeImageBackgroundOverlayCl == null) {
        break missingId;
      }

      id = R.id.home_card_divider;
      Guideline homeCardDivider = ViewBindings.findChildViewById(rootView, id);
      if (homeCardDivider == null) {
        break missingId;
      }

      id = R.id.home_home_image_iv;
      ImageView homeHomeImageIv = ViewBindings.findChildViewById(rootView, id);
      if (homeHomeImageIv == null) {
        break missingId;
      }

      id = R.id.popup_parent;
      ConstraintLayout popupParent = ViewBindings.findChildViewById(rootView, id);
      if (popupParent == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view. The ScrollView cast throws
      // ClassCastException if the layout root is any other type.
      return new FragmentAddAHomeBinding((ScrollView) rootView, addAHomeActionButton,
          addAHomeHomeAddressEt, addAHomeHomeAddressLayoutTil, addAHomeHomeNameEt,
          addAHomeHomeNameLayoutTil, addImageBtn, changeImageBackgroundOverlayCl, homeCardDivider,
          homeHomeImageIv, popupParent);
    }
    // getResourceName turns the saved int ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
