/*
 * Gives typed access to the app_view_layout_image_and_selection layout, which holds an image
 * inside its own container and two parallel cards named dynamic and static. Each card has a title,
 * a description, and a radio button inside a FrameLayout. The three-argument inflate builds the
 * view tree and passes its root to AppViewLayoutImageAndSelectionBridge, while bind finds each
 * child by id in a fixed order and throws a NullPointerException naming the first id it cannot
 * find. The two separators are wrapped in nested ListDividerRefreshedBinding objects rather than
 * kept as raw views.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AppViewLayoutImageAndSelectionBridge;
import app.reflect.AppViewLayoutImageAndSelectionInflater;
import app.reflect.ListDividerRefreshedBinder;

import com.telmetia.leopard.R;

/**
 * <p>
 *     This class represents the view binding for the `app_view_layout_image_and_selection.xml` layout file.
 *     It provides references to various views within that layout, allowing for easier access and manipulation.
 * <p>
 *
 * This generated binding class is used to interact with the views in the layout file programmatically.
 */
public final class AppViewLayoutImageAndSelectionBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout, so a root of any other type fails with
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appViewLayoutImage;

  @NonNull
  public final ConstraintLayout appViewLayoutImageContainer;

  @NonNull
  public final FrameLayout dynamicRadioContainer;

  @NonNull
  public final ConstraintLayout dynamicViewCard;

  @NonNull
  public final TextView dynamicViewDescription;

  @NonNull
  public final RadioButton dynamicViewRadioButton;

  @NonNull
  public final TextView dynamicViewTitle;

  /**
   * separator1 and separator2 hold nested bindings built from the views found under those ids, so
   * callers reach the divider's own children through them.
   */
  @NonNull
  public final ListDividerRefreshedBinding separator1;

  @NonNull
  public final ListDividerRefreshedBinding separator2;

  @NonNull
  public final FrameLayout staticRadioContainer;

  @NonNull
  public final ConstraintLayout staticViewCard;

  @NonNull
  public final TextView staticViewDescription;

  @NonNull
  public final RadioButton staticViewRadioButton;

  @NonNull
  public final TextView staticViewTitle;

  /**
   * Private, so instances come from bind, which verifies every argument before calling it.
   */
  private AppViewLayoutImageAndSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appViewLayoutImage,
      @NonNull ConstraintLayout appViewLayoutImageContainer,
      @NonNull FrameLayout dynamicRadioContainer, @NonNull ConstraintLayout dynamicViewCard,
      @NonNull TextView dynamicViewDescription, @NonNull RadioButton dynamicViewRadioButton,
      @NonNull TextView dynamicViewTitle, @NonNull ListDividerRefreshedBinding separator1,
      @NonNull ListDividerRefreshedBinding separator2, @NonNull FrameLayout staticRadioContainer,
      @NonNull ConstraintLayout staticViewCard, @NonNull TextView staticViewDescription,
      @NonNull RadioButton staticViewRadioButton, @NonNull TextView staticViewTitle) {
    this.rootView = rootView;
    this.appViewLayoutImage = appViewLayoutImage;
    this.appViewLayoutImageContainer = appViewLayoutImageContainer;
    this.dynamicRadioContainer = dynamicRadioContainer;
    this.dynamicViewCard = dynamicViewCard;
    this.dynamicViewDescription = dynamicViewDescription;
    this.dynamicViewRadioButton = dynamicViewRadioButton;
    this.dynamicViewTitle = dynamicViewTitle;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.staticRadioContainer = staticRadioContainer;
    this.staticViewCard = staticViewCard;
    this.staticViewDescription = staticViewDescription;
    this.staticViewRadioButton = staticViewRadioButton;
    this.staticViewTitle = staticViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates to AppViewLayoutImageAndSelectionInflater.inflate with a null parent and
   * attachToParent false.
   */
  @NonNull
  public static AppViewLayoutImageAndSelectionBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    return AppViewLayoutImageAndSelectionInflater.inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static AppViewLayoutImageAndSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflates with attachToRoot false, so parent only supplies layout parameters; attachment
    // happens through addView only when the flag asks for it.
    View root = inflater.inflate(R.layout.app_view_layout_image_and_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The inflated root is bound through
    // AppViewLayoutImageAndSelectionBridge.bindAppViewLayoutImageAndSelection, whatever the attach
    // flag was.
    return AppViewLayoutImageAndSelectionBridge.bindAppViewLayoutImageAndSelection(root);
  }

  @NonNull
  public static AppViewLayoutImageAndSelectionBinding bind(@NonNull View rootView) throws Throwable {
    int id;
    // Every lookup stores its id before searching, and a null result breaks out of this block. For
    // example, if dynamicViewTitle is missing, id holds R.id.dynamicViewTitle at the throw, and
    // the image, container, radio container, card, description and radio button already found are
    // dropped.
    missingId: {
      id = R.id.appViewLayoutImage;
      ImageView appViewLayoutImage = ViewBindings.findChildViewById(rootView, id);
      if (appViewLayoutImage == null) {
        break missingId;
      }

      id = R.id.appViewLayoutImageContainer;
      ConstraintLayout appViewLayoutImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (appViewLayoutImageContainer == null) {
        break missingId;
      }

      id = R.id.dynamicRadioContainer;
      FrameLayout dynamicRadioContainer = ViewBindings.findChildViewById(rootView, id);
      if (dynamicRadioContainer == null) {
        break missingId;
      }

      id = R.id.dynamicViewCard;
      ConstraintLayout dynamicViewCard = ViewBindings.findChildViewById(rootView, id);
      if (dynamicViewCard == null) {
        break missingId;
      }

      id = R.id.dynamicViewDescription;
      TextView dynamicViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (dynamicViewDescription == null) {
        break missingId;
      }

      id = R.id.dynamicViewRadioButton;
      RadioButton dynamicViewRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (dynamicViewRadioButton == null) {
        break missingId;
      }

      id = R.id.dynamicViewTitle;
      TextView dynamicViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (dynamicViewTitle == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }
      // The separator is wrapped as soon as it is found, so an exception from
      // ListDividerRefreshedBinder.bindListDividerRefreshed is thrown before any later id is
      // checked.
      ListDividerRefreshedBinding binding_separator1 = ListDividerRefreshedBinder.bindListDividerRefreshed(separator1);

      id = R.id.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }
      // Same wrapping for the second separator, done independently of the first.
      ListDividerRefreshedBinding binding_separator2 = ListDividerRefreshedBinder.bindListDividerRefreshed(separator2);

      id = R.id.staticRadioContainer;
      FrameLayout staticRadioContainer = ViewBindings.findChildViewById(rootView, id);
      if (staticRadioContainer == null) {
        break missingId;
      }

      id = R.id.staticViewCard;
      ConstraintLayout staticViewCard = ViewBindings.findChildViewById(rootView, id);
      if (staticViewCard == null) {
        break missingId;
      }

      id = R.id.staticViewDescription;
      TextView staticViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (staticViewDescription == null) {
        break missingId;
      }

      id = R.id.staticViewRadioButton;
      RadioButton staticViewRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (staticViewRadioButton == null) {
        break missingId;
      }

      id = R.id.staticViewTitle;
      TextView staticViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (staticViewTitle == null) {
        break missingId;
      }

      // Runs only when all fourteen child lookups succeed; the argument order must match the
      // constructor's parameters.
      return new AppViewLayoutImageAndSelectionBinding((ConstraintLayout) rootView,
          appViewLayoutImage, appViewLayoutImageContainer, dynamicRadioContainer, dynamicViewCard,
          dynamicViewDescription, dynamicViewRadioButton, dynamicViewTitle,
          binding_separator1, binding_separator2, staticRadioContainer,
          staticViewCard, staticViewDescription, staticViewRadioButton,
          staticViewTitle);
    }
    // Converts the id of the first missing view into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
