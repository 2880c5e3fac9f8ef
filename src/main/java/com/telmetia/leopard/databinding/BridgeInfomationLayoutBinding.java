/*
 * Binds the bridge_infomation_layout layout, which has a ConstraintLayout root with a title and a
 * summary text view. The three-argument inflate builds the tree and passes it to
 * BridgeInfomationLayoutBinder.bindView. bind looks up the two children and builds the instance
 * through BridgeInfomationLayoutConstructor.createInstance, throwing a NullPointerException that
 * names whichever id is absent first.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.BridgeInfomationLayoutBinder;
import app.reflect.BridgeInfomationLayoutConstructor;
import app.reflect.BridgeInfomationLayoutInflater;

import com.telmetia.leopard.R;

/**
 * Binding class for the bridge_infomation_layout.xml layout file,
 * which displays information about the bridge.
 */
public final class BridgeInfomationLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView summary;

  @NonNull
  public final AppCompatTextView title;

  private BridgeInfomationLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView summary, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeInfomationLayoutBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Delegates to BridgeInfomationLayoutInflater.inflate with no parent and no attachment.
    return BridgeInfomationLayoutInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeInfomationLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false here, and addView below attaches the view only when requested, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.bridge_infomation_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return BridgeInfomationLayoutBinder.bindView(root);
  }

  @NonNull
  public static BridgeInfomationLayoutBinding bind(@NonNull View rootView) throws Throwable {
    int id;
    missingId: {
      // Both ids come from the platform's android.R, not the app's R, so the layout must declare
      // the views with the framework's summary and title ids.
      id = android.R.id.summary;
      AppCompatTextView summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a different root type throws
      // ClassCastException before the instance is created.
      return BridgeInfomationLayoutConstructor.createInstance((ConstraintLayout) rootView, summary, title);
    }
    // Summary is checked first, so when both views are missing the message names summary.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
