/*
 * Gives typed access to the views of the fragment_new_lock_choose_product layout: a RelativeLayout
 * root holding a prompt and two product choices, each a LinearLayout with an ImageView. The
 * parent-aware inflate builds the tree, optionally adds it to the parent and passes the root to
 * ChooseProductBinder.bind. bind resolves the five required children by id and throws on the first
 * one missing. The root is stored twice, as rootView and as chooseProductContentLayout.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ChooseProductBinder;
import app.reflect.ChooseProductInflater;
import app.reflect.ChooseProductRoot;

import com.telmetia.leopard.R;

@SuppressWarnings("all")
public final class FragmentNewLockChooseProductBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same view object as rootView, since bind fills both from one cast of the root.
   */
  @NonNull
  public final RelativeLayout chooseProductContentLayout;

  @NonNull
  public final ImageView ivChooseProductDenali;

  @NonNull
  public final ImageView ivChooseProductSense;

  @NonNull
  public final LinearLayout llChooseProductDenali;

  @NonNull
  public final LinearLayout llChooseProductSense;

  @NonNull
  public final TextView tvPrompt;

  private FragmentNewLockChooseProductBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout chooseProductContentLayout,
      @NonNull ImageView ivChooseProductDenali, @NonNull ImageView ivChooseProductSense,
      @NonNull LinearLayout llChooseProductDenali, @NonNull LinearLayout llChooseProductSense,
      @NonNull TextView tvPrompt) {
    this.rootView = rootView;
    this.chooseProductContentLayout = chooseProductContentLayout;
    this.ivChooseProductDenali = ivChooseProductDenali;
    this.ivChooseProductSense = ivChooseProductSense;
    this.llChooseProductDenali = llChooseProductDenali;
    this.llChooseProductSense = llChooseProductSense;
    this.tvPrompt = tvPrompt;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to ChooseProductRoot with this binding; getTypedRoot reads the stored field
    // directly.
    return ChooseProductRoot.getRoot(this);
  }

  @NonNull
  public RelativeLayout getTypedRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewLockChooseProductBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    return ChooseProductInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewLockChooseProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params. The attachToParent branch then adds the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_new_lock_choose_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ChooseProductBinder.bind(root);
  }

  @NonNull
  public static FragmentNewLockChooseProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The root is taken by cast because ViewBindings.findChildViewById searches only below
      // rootView. The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing child is reported.
      RelativeLayout chooseProductContentLayout = (RelativeLayout) rootView;

      // id is set before each search so that a break leaves it naming the missing view. If
      // iv_choose_product_denali is found but iv_choose_product_sense is not, the block exits at
      // the second check holding the iv_choose_product_sense id.
      id = R.id.iv_choose_product_denali;
      ImageView ivChooseProductDenali = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseProductDenali == null) {
        break missingId;
      }

      id = R.id.iv_choose_product_sense;
      ImageView ivChooseProductSense = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseProductSense == null) {
        break missingId;
      }

      id = R.id.ll_choose_product_denali;
      LinearLayout llChooseProductDenali = ViewBindings.findChildViewById(rootView, id);
      if (llChooseProductDenali == null) {
        break missingId;
      }

      id = R.id.ll_choose_product_sense;
      LinearLayout llChooseProductSense = ViewBindings.findChildViewById(rootView, id);
      if (llChooseProductSense == null) {
        break missingId;
      }

      id = R.id.tv_prompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      return new FragmentNewLockChooseProductBinding((RelativeLayout) rootView,
          chooseProductContentLayout, ivChooseProductDenali, ivChooseProductSense,
          llChooseProductDenali, llChooseProductSense, tvPrompt);
    }
    // The saved id becomes a package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
