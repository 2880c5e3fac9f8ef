/*
 * Wraps the fragment_how_to_install layout, which has a LinearLayout root holding one ListView.
 * Inflation adds the view to a parent only on request and delegates binding to HowToInstallBinder.
 * bind looks up the list by id and throws a NullPointerException naming the id if it is absent. It
 * builds the object through HowToInstallConstructor rather than the private constructor.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HowToInstallConstructor;
import app.reflect.HowToInstallInflater;
import app.reflect.HowToInstallBinder;

import com.telmetia.leopard.R;

public final class FragmentHowToInstallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView listInstallationHelpItems;

  private FragmentHowToInstallBinding(@NonNull LinearLayout rootView,
      @NonNull ListView listInstallationHelpItems) {
    this.rootView = rootView;
    this.listInstallationHelpItems = listInstallationHelpItems;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHowToInstallBinding inflate(@NonNull LayoutInflater inflater) {
    // Unlike the three-argument form, this overload declares no Throwable. It passes a null parent
    // and no attachment to HowToInstallInflater.
    return HowToInstallInflater.inflateHowToInstallBinding(inflater, null, false);
  }

  @NonNull
  public static FragmentHowToInstallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    View view = inflater.inflate(R.layout.fragment_how_to_install, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return HowToInstallBinder.bindHowToInstallBinding(view);
  }

  @NonNull
  public static FragmentHowToInstallBinding bind(@NonNull View rootView) throws Throwable {
    // With a single required view, no labeled block is needed: the null check throws directly.
    int id = R.id.list_installation_help_items;
    ListView listInstallationHelpItems = ViewBindings.findChildViewById(rootView, id);
    if (listInstallationHelpItems == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or the cast throws ClassCastException before the
    // constructor helper runs.
    return HowToInstallConstructor.newHowToInstallBinding((LinearLayout) rootView, listInstallationHelpItems);
  }
}
