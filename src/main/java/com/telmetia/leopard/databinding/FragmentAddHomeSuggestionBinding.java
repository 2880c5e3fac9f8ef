/*
 * Holds typed references to six views of the fragment_add_home_suggestion layout, which has a
 * ConstraintLayout root. One inflate overload delegates wholly to an outside inflater. The other
 * inflates the layout unattached, attaches it on request and passes the root to an outside binder.
 * bind resolves the IDs in a fixed order, failing with the name of the first one it cannot find.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AddHomeSuggestionBinder;
import app.reflect.AddHomeSuggestionInflater;

import com.telmetia.leopard.R;

/**
 * All fields are final and filled once by the private constructor, in the same order bind looks
 * them up.
 */
public final class FragmentAddHomeSuggestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addHomeSuggestionAddButton;

  @NonNull
  public final TextView addHomeSuggestionDescription;

  @NonNull
  public final AppCompatImageView addHomeSuggestionImageView;

  @NonNull
  public final TextView addHomeSuggestionTitle;

  /**
   * The two Guideline references are checked by bind like any other view, so removing either from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideLeftOneThird;

  @NonNull
  public final Guideline guideRightOneThird;

  private FragmentAddHomeSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button addHomeSuggestionAddButton,
      @NonNull TextView addHomeSuggestionDescription,
      @NonNull AppCompatImageView addHomeSuggestionImageView,
      @NonNull TextView addHomeSuggestionTitle, @NonNull Guideline guideLeftOneThird,
      @NonNull Guideline guideRightOneThird) {
    this.rootView = rootView;
    this.addHomeSuggestionAddButton = addHomeSuggestionAddButton;
    this.addHomeSuggestionDescription = addHomeSuggestionDescription;
    this.addHomeSuggestionImageView = addHomeSuggestionImageView;
    this.addHomeSuggestionTitle = addHomeSuggestionTitle;
    this.guideLeftOneThird = guideLeftOneThird;
    this.guideRightOneThird = guideRightOneThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddHomeSuggestionBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    // A null parent and false ask the helper for a detached view. This overload declares
    // Throwable, so any failure in the helper passes to the caller.
    return AddHomeSuggestionInflater.inflateAddHomeSuggestion(inflater, null, false);
  }

  @NonNull
  public static FragmentAddHomeSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // False is always passed so LayoutInflater does not attach; the lines below do that when
    // asked. A non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_add_home_suggestion, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this throws NullPointerException.
      parent.addView(root);
    }
    // The root goes to the outside binder, not to bind below.
    return AddHomeSuggestionBinder.bindAddHomeSuggestion(root);
  }

  @NonNull
  public static FragmentAddHomeSuggestionBinding bind(@NonNull View rootView) {
    // Lives outside the labelled block so the ID whose lookup failed is still available after the
    // break.
    int id;
    missingId: {
      // id is set before each lookup. If the description and both guidelines are missing, the
      // message names add_home_suggestion_description, because it is checked first.
      id = R.id.add_home_suggestion_add_button;
      Button addHomeSuggestionAddButton = ViewBindings.findChildViewById(rootView, id);
      if (addHomeSuggestionAddButton == null) {
        break missingId;
      }

      id = R.id.add_home_suggestion_description;
      TextView addHomeSuggestionDescription = ViewBindings.findChildViewById(rootView, id);
      if (addHomeSuggestionDescription == null) {
        break missingId;
      }

      id = R.id.add_home_suggestion_image_view;
      AppCompatImageView addHomeSuggestionImageView = ViewBindings.findChildViewById(rootView, id);
      if (addHomeSuggestionImageView == null) {
        break missingId;
      }

      id = R.id.add_home_suggestion_title;
      TextView addHomeSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (addHomeSuggestionTitle == null) {
        break missingId;
      }

      id = R.id.guide_left_one_third;
      Guideline guideLeftOneThird = ViewBindings.findChildViewById(rootView, id);
      if (guideLeftOneThird == null) {
        break missingId;
      }

      id = R.id.guide_right_one_third;
      Guideline guideRightOneThird = ViewBindings.findChildViewById(rootView, id);
      if (guideRightOneThird == null) {
        break missingId;
      }

      // Reached only when all six views exist. The cast throws ClassCastException if the layout
      // root is not a ConstraintLayout.
      return new FragmentAddHomeSuggestionBinding((ConstraintLayout) rootView,
          addHomeSuggestionAddButton, addHomeSuggestionDescription, addHomeSuggestionImageView,
          addHomeSuggestionTitle, guideLeftOneThird, guideRightOneThird);
    }
    // getResourceName converts the saved int ID into its package:type/entry name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
