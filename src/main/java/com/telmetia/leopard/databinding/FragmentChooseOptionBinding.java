/*
 * Wraps the choose-option screen layout in an object that holds typed references to its root and
 * seven of its views. There are three ways to get one. The one-argument inflate hands off to a
 * helper with no parent. The three-argument inflate builds the layout itself, can add it to a
 * parent, and passes the root to a binder helper. bind looks up each required child by id, in a
 * fixed order, and throws a NullPointerException naming the first id it cannot find.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ChooseOptionBinder;
import app.reflect.ChooseOptionInflater;

import com.telmetia.leopard.R;

public final class FragmentChooseOptionBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind stores this same object in
   * chooseOptionContainerConstraintLayout as well.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button chooseOptionAddButton;

  @NonNull
  public final Space chooseOptionBottomSpace;

  /**
   * Not found by id: bind fills it with a cast of the root, so it and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout chooseOptionContainerConstraintLayout;

  @NonNull
  public final Button chooseOptionContinueButton;

  @NonNull
  public final TextView chooseOptionDescriptionTextView;

  @NonNull
  public final RecyclerView chooseOptionRecyclerView;

  @NonNull
  public final Button chooseOptionSkipButton;

  @NonNull
  public final Space spaceBetweenContinueButtonAndSkipButton;

  /**
   * Private, so instances only come from inside the class; in the code here, bind calls it only
   * after every lookup has succeeded.
   */
  private FragmentChooseOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button chooseOptionAddButton, @NonNull Space chooseOptionBottomSpace,
      @NonNull ConstraintLayout chooseOptionContainerConstraintLayout,
      @NonNull Button chooseOptionContinueButton,
      @NonNull TextView chooseOptionDescriptionTextView,
      @NonNull RecyclerView chooseOptionRecyclerView, @NonNull Button chooseOptionSkipButton,
      @NonNull Space spaceBetweenContinueButtonAndSkipButton) {
    this.rootView = rootView;
    this.chooseOptionAddButton = chooseOptionAddButton;
    this.chooseOptionBottomSpace = chooseOptionBottomSpace;
    this.chooseOptionContainerConstraintLayout = chooseOptionContainerConstraintLayout;
    this.chooseOptionContinueButton = chooseOptionContinueButton;
    this.chooseOptionDescriptionTextView = chooseOptionDescriptionTextView;
    this.chooseOptionRecyclerView = chooseOptionRecyclerView;
    this.chooseOptionSkipButton = chooseOptionSkipButton;
    this.spaceBetweenContinueButtonAndSkipButton = spaceBetweenContinueButtonAndSkipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseOptionBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // Passes a null parent and false, so the result is never attached; the declared Throwable
    // forces callers to catch or rethrow.
    return ChooseOptionInflater.inflateChooseOption(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // Inflates with attachToRoot false so the root of this layout is returned rather than the
    // parent; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_choose_option, parent, false);
    // A true flag needs a non-null parent, because addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built by the binder helper, not by this class's bind method.
    return ChooseOptionBinder.bindChooseOption(root);
  }

  @NonNull
  public static FragmentChooseOptionBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it still holds the id that failed.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code below; only a full pass
    // reaches the return.
    missingId: {
      id = R.id.choose_option_add_button;
      // findChildViewById searches beneath the root's children and never matches the root itself.
      Button chooseOptionAddButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionAddButton == null) {
        break missingId;
      }

      id = R.id.choose_option_bottom_space;
      Space chooseOptionBottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionBottomSpace == null) {
        break missingId;
      }

      // The container is the root, which a child lookup cannot return. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException after the first two lookups have
      // already succeeded.
      ConstraintLayout chooseOptionContainerConstraintLayout = (ConstraintLayout) rootView;

      id = R.id.choose_option_continue_button;
      Button chooseOptionContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionContinueButton == null) {
        break missingId;
      }

      id = R.id.choose_option_description_text_view;
      TextView chooseOptionDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.choose_option_recycler_view;
      RecyclerView chooseOptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.choose_option_skip_button;
      Button chooseOptionSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionSkipButton == null) {
        break missingId;
      }

      id = R.id.space_between_continue_button_and_skip_button;
      Space spaceBetweenContinueButtonAndSkipButton = ViewBindings.findChildViewById(rootView, id);
      if (spaceBetweenContinueButtonAndSkipButton == null) {
        break missingId;
      }

      return new FragmentChooseOptionBinding((ConstraintLayout) rootView, chooseOptionAddButton,
          chooseOptionBottomSpace, chooseOptionContainerConstraintLayout,
          chooseOptionContinueButton, chooseOptionDescriptionTextView, chooseOptionRecyclerView,
          chooseOptionSkipButton, spaceBetweenContinueButtonAndSkipButton);
    }
    // Example: with the recycler view missing, id still holds R.id.choose_option_recycler_view and
    // the message ends with its full package:id/entry name; the skip button and space are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
