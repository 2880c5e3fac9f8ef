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

import app.reflect.ItemViewMatterOtherControllersBinder;
import app.reflect.ItemViewMatterOtherControllersInflater;

import com.telmetia.leopard.R;

/**
 * A view binding class for the {@code item_view_matter_other_controllers} layout.
 */
public final class ItemViewMatterOtherControllersBinding implements ViewBinding {
  /**
   * The view which is the root view for the layout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with an ID of {@code @id/forward_iv}.
   */
  @NonNull
  public final ImageView forwardIv;

  /**
   * The view with an ID of {@code @id/integration_icon}.
   */
  @NonNull
  public final ImageView integrationIcon;

  /**
   * The view with an ID of {@code @id/seprator}.
   */
  @NonNull
  public final View seprator;

  /**
   * The view with an ID of {@code @id/works_with_title}.
   */
  @NonNull
  public final TextView worksWithTitle;

  /**
   * The constructor is private. In this class it is called only from bind, after every lookup has
   * succeeded.
   */
  private ItemViewMatterOtherControllersBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView forwardIv, @NonNull ImageView integrationIcon, @NonNull View seprator,
      @NonNull TextView worksWithTitle) {
    this.rootView = rootView;
    this.forwardIv = forwardIv;
    this.integrationIcon = integrationIcon;
    this.seprator = seprator;
    this.worksWithTitle = worksWithTitle;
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
  public static ItemViewMatterOtherControllersBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return ItemViewMatterOtherControllersInflater.inflateItemViewMatterOtherControllers(inflater, null, false);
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
  public static ItemViewMatterOtherControllersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false so that root is the layout's own root view rather than the parent.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_view_matter_other_controllers, parent, false);
    // A true attachToParent requires a non-null parent. Otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding goes to ItemViewMatterOtherControllersBinder rather than to bind in this class.
    return ItemViewMatterOtherControllersBinder.bindItemViewMatterOtherControllers(root);
  }

  /**
   * Binds an existing instance of this view binding.
   *
   * @param view An existing set of views, typically from
   * {@link LayoutInflater#inflate(int, ViewGroup)}.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static ItemViewMatterOtherControllersBinding bind(@NonNull View view) {
    int id;
    // id is set before each lookup, so the exception below names the first missing view. With
    // forward_iv and seprator both absent, only forward_iv is reported.
    missingId: {
      // ViewBindings.findChildViewById searches the children of view and their descendants, never
      // view itself. The root's own ID cannot be found this way.
      id = R.id.forward_iv;
      ImageView forwardIv = ViewBindings.findChildViewById(view, id);
      if (forwardIv == null) {
        break missingId;
      }

      id = R.id.integration_icon;
      ImageView integrationIcon = ViewBindings.findChildViewById(view, id);
      if (integrationIcon == null) {
        break missingId;
      }

      id = R.id.seprator;
      View seprator = ViewBindings.findChildViewById(view, id);
      if (seprator == null) {
        break missingId;
      }

      id = R.id.works_with_title;
      TextView worksWithTitle = ViewBindings.findChildViewById(view, id);
      if (worksWithTitle == null) {
        break missingId;
      }

      // The root cast runs only after all four children are found. A root of another type throws
      // ClassCastException here.
      return new ItemViewMatterOtherControllersBinding((ConstraintLayout) view, forwardIv,
          integrationIcon, seprator, worksWithTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
