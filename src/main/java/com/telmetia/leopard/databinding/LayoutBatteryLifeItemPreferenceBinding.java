package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LayoutBatteryLifeItemPreferenceBinder;
import app.reflect.LayoutBatteryLifeItemPreferenceInflater;
import app.reflect.ListDividerRefreshedBinder;

import com.telmetia.leopard.R;

/**
 * A view binding class for the {@code layout_battery_life_item_preference} layout.
 */
public final class LayoutBatteryLifeItemPreferenceBinding implements ViewBinding {
  /**
   * The view which is the root view for the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with an ID of {@code @id/divider}.
   */
  @NonNull
  public final ListDividerRefreshedBinding divider;

  /**
   * The view with an ID of {@code @id/radio_button}.
   */
  @NonNull
  public final RadioButton radioButton;

  /**
   * The view with an ID of {@code @android:id/summary}.
   */
  @NonNull
  public final TextView summary;

  /**
   * The view with an ID of {@code @android:id/title}.
   */
  @NonNull
  public final TextView title;

  private LayoutBatteryLifeItemPreferenceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListDividerRefreshedBinding divider, @NonNull RadioButton radioButton,
      @NonNull TextView summary, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.radioButton = radioButton;
    this.summary = summary;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this view binding. The returned view is not added to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static LayoutBatteryLifeItemPreferenceBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return LayoutBatteryLifeItemPreferenceInflater.inflateLayoutBatteryLifeItemPreference(inflater, null, false);
  }

  /**
   * Inflate a new instance of this view binding. If {@code attachToParent} is true, the view is
   * automatically added to the parent.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param parent The parent view to attach the inflated layout to. This value may be null.
   * @param attachToParent Whether the inflated hierarchy should be attached to the {@code parent}.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static LayoutBatteryLifeItemPreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false so the returned root is the inflated layout's own root view.
    View root = inflater.inflate(R.layout.layout_battery_life_item_preference, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return LayoutBatteryLifeItemPreferenceBinder.bindLayoutBatteryLifeItemPreference(root);
  }

  /**
   * Binds an existing instance of this view binding.
   *
   * @param view An existing set of views, typically from
   * {@link LayoutInflater#inflate(int, ViewGroup)}.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static LayoutBatteryLifeItemPreferenceBinding bind(@NonNull View view) throws Throwable {
    int id;
    missingId: {
      // divider is an included layout. The view found under this ID is bound again as a
      // ListDividerRefreshedBinding, and anything thrown there leaves this method unchanged, as
      // bind declares Throwable.
      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(view, id);
      if (dividerView == null) {
        break missingId;
      }
      // The nested binding is built before the remaining checks, so it is created even when a
      // later view turns out to be missing.
      ListDividerRefreshedBinding dividerBinding = ListDividerRefreshedBinder.bindListDividerRefreshed(dividerView);

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(view, id);
      if (radioButton == null) {
        break missingId;
      }

      // summary and title are looked up by the platform IDs in android.R.id, not by the app's
      // R.id. The layout must declare them as @android:id.
      id = android.R.id.summary;
      TextView summary = ViewBindings.findChildViewById(view, id);
      if (summary == null) {
        break missingId;
      }

      id = android.R.id.title;
      TextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutBatteryLifeItemPreferenceBinding((ConstraintLayout) view, dividerBinding,
          radioButton, summary, title);
    }
    // For the platform IDs, getResourceName yields a name in the android package rather than the
    // app package.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
