/*
 * Wraps the seekbar_refresh layout: a CustomSeekBar with least and most sensitive labels, a
 * sensitivity text view, a divider layout and a plain view, inside a LinearLayout root. inflate
 * builds the views and hands them to SeekbarRefreshBinder.bind, and bind checks each required
 * child in turn before building the binding. The root also appears as the llSensitivity field, so
 * both refer to one view.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.SeekbarRefreshBinder;
import app.reflect.SeekbarRefreshInflater;
import app.reflect.SeekbarRefreshRootGetter;

import com.telmetia.leopard.R;
import com.telmetia.leopard.utilities.custom_views.CustomSeekBar;

/**
 * A view binding class for binding to a seekbar_refresh layout
 */
public final class SeekbarRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView leastSensitiveLabel;

  @NonNull
  public final LinearLayout llSensitivity;

  @NonNull
  public final LinearLayout llSensitivityTopDivider;

  @NonNull
  public final TextView mostSensitiveLabel;

  @NonNull
  public final CustomSeekBar seekbar;

  @NonNull
  public final AppCompatTextView txtSensitivity;

  @NonNull
  public final View view2;

  /**
   * bind passes the same LinearLayout as both rootView and llSensitivity.
   */
  private SeekbarRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull TextView leastSensitiveLabel, @NonNull LinearLayout llSensitivity,
      @NonNull LinearLayout llSensitivityTopDivider, @NonNull TextView mostSensitiveLabel,
      @NonNull CustomSeekBar seekbar, @NonNull AppCompatTextView txtSensitivity,
      @NonNull View view2) {
    this.rootView = rootView;
    this.leastSensitiveLabel = leastSensitiveLabel;
    this.llSensitivity = llSensitivity;
    this.llSensitivityTopDivider = llSensitivityTopDivider;
    this.mostSensitiveLabel = mostSensitiveLabel;
    this.seekbar = seekbar;
    this.txtSensitivity = txtSensitivity;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Delegates to SeekbarRefreshRootGetter; getRootLinearLayout returns the field directly with
    // its LinearLayout type.
    return SeekbarRefreshRootGetter.getRoot(this);
  }

  @NonNull
  public LinearLayout getRootLinearLayout() {
    return rootView;
  }

  @NonNull
  public static SeekbarRefreshBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return SeekbarRefreshInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static SeekbarRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot false keeps the inflated root as the value to bind; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.seekbar_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SeekbarRefreshBinder.bind(root);
  }

  @NonNull
  public static SeekbarRefreshBinding bind(@NonNull View rootView) {
    // viewId tracks the current lookup so the exception names the first absent id, e.g. a missing
    // seekbar is reported even when txt_sensitivity is also absent.
    int viewId;
    viewId = R.id.least_sensitive_label;
    TextView leastSensitiveLabel = ViewBindings.findChildViewById(rootView, viewId);
    if (leastSensitiveLabel != null) {
      // The cast runs only after least_sensitive_label is found; a root that is not a LinearLayout
      // then throws ClassCastException even if the other children exist.
      LinearLayout llSensitivity = (LinearLayout) rootView;

      viewId = R.id.ll_sensitivity_top_divider;
      // The divider must be a LinearLayout, while view_2 below is taken as a plain View and so may
      // be any view type.
      LinearLayout llSensitivityTopDivider = ViewBindings.findChildViewById(rootView, viewId);
      if (llSensitivityTopDivider != null) {
        viewId = R.id.most_sensitive_label;
        TextView mostSensitiveLabel = ViewBindings.findChildViewById(rootView, viewId);
        if (mostSensitiveLabel != null) {
          viewId = R.id.seekbar;
          CustomSeekBar seekbar = ViewBindings.findChildViewById(rootView, viewId);
          if (seekbar != null) {
            viewId = R.id.txt_sensitivity;
            AppCompatTextView txtSensitivity = ViewBindings.findChildViewById(rootView, viewId);
            if (txtSensitivity != null) {
              viewId = R.id.view_2;
              View view2 = ViewBindings.findChildViewById(rootView, viewId);
              if (view2 != null) {
                return new SeekbarRefreshBinding(llSensitivity, leastSensitiveLabel,
                    llSensitivity, llSensitivityTopDivider, mostSensitiveLabel, seekbar,
                    txtSensitivity, view2);
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
