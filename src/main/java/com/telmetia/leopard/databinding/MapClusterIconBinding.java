/*
 * Wraps the map_cluster_icon layout, a ConstraintLayout root holding one required text view stored
 * as amuText. bind verifies that amu_text exists and creates the instance through
 * MapClusterIconConstructor.create. The three-argument inflate creates the tree and delegates
 * binding of its root to MapClusterIconBinder.bind.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.MapClusterIconBinder;
import app.reflect.MapClusterIconConstructor;
import app.reflect.MapClusterIconInflater;

import com.telmetia.leopard.R;

public final class MapClusterIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amuText;

  private MapClusterIconBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amuText) {
    this.rootView = rootView;
    this.amuText = amuText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapClusterIconBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return MapClusterIconInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static MapClusterIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // With attachToRoot false, the layout root is returned and added to parent only on request;
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.map_cluster_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return MapClusterIconBinder.bind(root);
  }

  @NonNull
  public static MapClusterIconBinding bind(@NonNull View view) throws Throwable {
    int id = R.id.amu_text;
    TextView amuText = (TextView) ViewBindings.findChildViewById(view, id);
    // Only one ID is checked, so the message always names amu_text.
    if (amuText == null) {
      String missingId = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root cast throws ClassCastException for a view that is not a ConstraintLayout.
    return MapClusterIconConstructor.create((ConstraintLayout) view, amuText);
  }
}
