/*
 * Wraps the preference_seekbar layout: a RelativeLayout root holding two text labels and a
 * SeekBar. bind resolves the labels and the seekbar by ID, uses the root itself as
 * relativeLayout1, and constructs the instance directly. getRootLayout returns the stored
 * RelativeLayout, while getRoot, the ViewBinding method, returns what
 * PreferenceSeekbarRootAccessor.getRoot gives for this instance.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.PreferenceSeekbarBinder;
import app.reflect.PreferenceSeekbarInflater;
import reflect.PreferenceSeekbarRootAccessor;

import com.telmetia.leopard.R;

public final class PreferenceSeekbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView leastSensitiveLabel;

  @NonNull
  public final TextView mostSensitiveLabel;

  @NonNull
  public final RelativeLayout relativeLayout1;

  @NonNull
  public final SeekBar seekbar;

  private PreferenceSeekbarBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView leastSensitiveLabel, @NonNull TextView mostSensitiveLabel,
      @NonNull RelativeLayout relativeLayout1, @NonNull SeekBar seekbar) {
    this.rootView = rootView;
    this.leastSensitiveLabel = leastSensitiveLabel;
    this.mostSensitiveLabel = mostSensitiveLabel;
    this.relativeLayout1 = relativeLayout1;
    this.seekbar = seekbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return PreferenceSeekbarRootAccessor.getRoot(this);
  }

  @NonNull
  public RelativeLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static PreferenceSeekbarBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return PreferenceSeekbarInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceSeekbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false, so the layout root itself is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.preference_seekbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PreferenceSeekbarBinder.bind(root);
  }

  @NonNull
  public static PreferenceSeekbarBinding bind(@NonNull View view) {
    // id holds the view that is looked up last, for the error message
    int id = R.id.least_sensitive_label;
    // Lookups nest in the order least_sensitive_label, most_sensitive_label, seekbar. The first
    // one that is absent stops the rest and is the one named in the exception.
    TextView leastSensitiveLabel = (TextView) ViewBindings.findChildViewById(view, id);
    if (leastSensitiveLabel != null) {
      id = R.id.most_sensitive_label;
      TextView mostSensitiveLabel = (TextView) ViewBindings.findChildViewById(view, id);
      if (mostSensitiveLabel != null) {
        // The root cast happens before the SeekBar lookup, so a root that is not a RelativeLayout
        // throws ClassCastException even if seekbar is also missing.
        RelativeLayout relativeLayout1 = (RelativeLayout) view;
        id = R.id.seekbar;
        SeekBar seekbar = (SeekBar) ViewBindings.findChildViewById(view, id);
        if (seekbar != null) {
          // rootView and relativeLayout1 receive the same view.
          return new PreferenceSeekbarBinding(relativeLayout1, leastSensitiveLabel,
              mostSensitiveLabel, relativeLayout1, seekbar);
        }
      }
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
