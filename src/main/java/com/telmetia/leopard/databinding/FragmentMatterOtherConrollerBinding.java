/*
 * Gives typed access to the views of the fragment_matter_other_conroller layout, whose root is a
 * ScrollView holding an image, two headings, two title texts and a RecyclerView. The one-argument
 * inflate hands off to MatterOtherControllerInflater. The three-argument inflate builds the view
 * tree and passes it to MatterOtherControllerBinder. bind looks up each required child by id and
 * checks it before the private constructor stores it, so a binding reflects only the tree it was
 * built from.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.MatterOtherControllerBinder;
import app.reflect.MatterOtherControllerInflater;
import app.reflect.MatterOtherControllerRoot;

import com.telmetia.leopard.R;

public final class FragmentMatterOtherConrollerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView itemListHeading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleTextView;

  /**
   * Not the same view as titleTextView: bind fills this from R.id.title_textView, while
   * titleTextView comes from R.id.titleTextView.
   */
  @NonNull
  public final TextView titleTextView1;

  private FragmentMatterOtherConrollerBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageView, @NonNull TextView itemListHeading,
      @NonNull RecyclerView recyclerView, @NonNull TextView titleTextView,
      @NonNull TextView titleTextView1) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.itemListHeading = itemListHeading;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.titleTextView1 = titleTextView1;
  }

  // The root is obtained through a helper; getRootView() returns it directly.
  @Override
  @NonNull
  public View getRoot() {
    // The return type is only View, so code that needs the ScrollView type should call getRootView
    // instead.
    return MatterOtherControllerRoot.getRoot(this);
  }

  @NonNull
  public ScrollView getRootView() {
    return rootView;
  }

  @NonNull
  public static FragmentMatterOtherConrollerBinding inflate(@NonNull LayoutInflater inflater) {
    return MatterOtherControllerInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMatterOtherConrollerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // The attach argument is always false here, so LayoutInflater returns the layout's own root
    // rather than the parent, which is what the binder needs; a non-null parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.fragment_matter_other_conroller, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return MatterOtherControllerBinder.bind(root);
  }

  @NonNull
  public static FragmentMatterOtherConrollerBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so after a break id still names the first child found
    // missing; later lookups are skipped.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.itemListHeading;
      TextView itemListHeading = ViewBindings.findChildViewById(rootView, id);
      if (itemListHeading == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.title_textView;
      TextView titleTextView1 = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView1 == null) {
        break missingId;
      }

      // The cast holds only when the layout root is a ScrollView; otherwise a ClassCastException
      // follows even though all five children were found.
      return new FragmentMatterOtherConrollerBinding((ScrollView) rootView, imageView,
          itemListHeading, recyclerView, titleTextView, titleTextView1);
    }
    // Reached only through a break. The message carries the full resource name, such as
    // "com.telmetia.leopard:id/imageView".
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
