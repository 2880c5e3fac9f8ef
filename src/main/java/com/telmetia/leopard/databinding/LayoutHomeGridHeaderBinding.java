/*
 * Gives typed access to a header layout with a ConstraintLayout root, holding an edit icon and a
 * title text view. Inflation goes through HomeGridHeaderInflater for the parentless form and
 * HomeGridHeaderBinder after inflating. bind looks up the two children and builds the result
 * through HomeGridHeaderConstructor.create.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HomeGridHeaderBinder;
import app.reflect.HomeGridHeaderConstructor;
import app.reflect.HomeGridHeaderInflater;

import com.telmetia.leopard.R;

public final class LayoutHomeGridHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView homeGridEditHomeIcon;

  @NonNull
  public final TextView homeGridTitleTextView;

  private LayoutHomeGridHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView homeGridEditHomeIcon, @NonNull TextView homeGridTitleTextView) {
    this.rootView = rootView;
    this.homeGridEditHomeIcon = homeGridEditHomeIcon;
    this.homeGridTitleTextView = homeGridTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeGridHeaderBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Passes a null parent and false; HomeGridHeaderInflater produces the binding.
    return HomeGridHeaderInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeGridHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot false means the parent only contributes layout params; attaching happens below
    // when asked.
    View root = inflater.inflate(R.layout.layout_home_grid_header, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return HomeGridHeaderBinder.bind(root);
  }

  /**
   * Callers must handle Throwable, because the instance comes from
   * HomeGridHeaderConstructor.create rather than the private constructor.
   */
  @NonNull
  public static LayoutHomeGridHeaderBinding bind(@NonNull View rootView) throws Throwable {
    int id;
    missingId: {
      // The icon is checked first, so if both views are absent the error names the icon's ID.
      id = R.id.home_grid_edit_home_icon;
      ImageView homeGridEditHomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeGridEditHomeIcon == null) {
        break missingId;
      }

      id = R.id.home_grid_title_text_view;
      TextView homeGridTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (homeGridTitleTextView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout; it
      // runs only after both children are found.
      return HomeGridHeaderConstructor.create((ConstraintLayout) rootView, homeGridEditHomeIcon, 
          homeGridTitleTextView);
    }
    // getResourceName turns the failing ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
