/*
 * Binds the child views of one inflated layout whose root is a ConstraintLayout to typed final
 * fields: a draggable lock list with its description and hint, plus an empty-state group with
 * image, title, description and a button. Instances come from either inflate overload, which
 * inflates the layout and passes its root to bind, or from bind on a view already inflated from
 * that layout. bind checks the eight children in a fixed order, alphabetical by id, and throws
 * naming the first absent one, so every field of a constructed instance is non-null. All the
 * empty-state views and the list are bound together, whichever of them is visible.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telmetia.leopard.R;

import com.woxthebox.draglistview.DragListView;

public final class FragmentLinkedLocksRefreshedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Container for the empty-state views. Its title, description, image and button are also bound
   * as separate fields, so callers need no lookups inside it.
   */
  @NonNull
  public final ConstraintLayout emptyView;

  @NonNull
  public final TextView emptyViewDescriptionTextView;

  @NonNull
  public final ImageView emptyViewImageView;

  @NonNull
  public final Button emptyViewPairLockButton;

  @NonNull
  public final TextView emptyViewTitleTextView;

  @NonNull
  public final TextView linkedLocksDescriptionTextView;

  @NonNull
  public final TextView linkedLocksHint;

  /**
   * Reorderable list; its exact type is enforced during bind.
   */
  @NonNull
  public final DragListView linkedLocksList;

  private FragmentLinkedLocksRefreshedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout emptyView, @NonNull TextView emptyViewDescriptionTextView,
      @NonNull ImageView emptyViewImageView, @NonNull Button emptyViewPairLockButton,
      @NonNull TextView emptyViewTitleTextView, @NonNull TextView linkedLocksDescriptionTextView,
      @NonNull TextView linkedLocksHint, @NonNull DragListView linkedLocksList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.emptyViewDescriptionTextView = emptyViewDescriptionTextView;
    this.emptyViewImageView = emptyViewImageView;
    this.emptyViewPairLockButton = emptyViewPairLockButton;
    this.emptyViewTitleTextView = emptyViewTitleTextView;
    this.linkedLocksDescriptionTextView = linkedLocksDescriptionTextView;
    this.linkedLocksHint = linkedLocksHint;
    this.linkedLocksList = linkedLocksList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLinkedLocksRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root has no parent-derived layout params.
    return FragmentLinkedLocksRefreshedBinding.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLinkedLocksRefreshedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root; parent only supplies layout
    // params. When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_linked_locks_refreshed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentLinkedLocksRefreshedBinding.bind(root);
  }

  @NonNull
  public static FragmentLinkedLocksRefreshedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path; full success returns from within
    // it.
    missingId: {
      id = R.id.empty_view;
      ConstraintLayout emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.empty_view_description_text_view;
      TextView emptyViewDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.empty_view_image_view;
      ImageView emptyViewImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewImageView == null) {
        break missingId;
      }

      id = R.id.empty_view_pair_lock_button;
      Button emptyViewPairLockButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewPairLockButton == null) {
        break missingId;
      }

      id = R.id.empty_view_title_text_view;
      TextView emptyViewTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewTitleTextView == null) {
        break missingId;
      }

      id = R.id.linked_locks_description_text_view;
      TextView linkedLocksDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkedLocksDescriptionTextView == null) {
        break missingId;
      }

      id = R.id.linked_locks_hint;
      TextView linkedLocksHint = ViewBindings.findChildViewById(rootView, id);
      if (linkedLocksHint == null) {
        break missingId;
      }

      id = R.id.linked_locks_list;
      // The view under this id must be a DragListView. findChildViewById casts unchecked,
      // so any other type fails with ClassCastException on this assignment rather than with the
      // missing-view error.
      DragListView linkedLocksList = ViewBindings.findChildViewById(rootView, id);
      if (linkedLocksList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with ClassCastException after all lookups have succeeded.
      return new FragmentLinkedLocksRefreshedBinding((ConstraintLayout) rootView, emptyView,
          emptyViewDescriptionTextView, emptyViewImageView, emptyViewPairLockButton,
          emptyViewTitleTextView, linkedLocksDescriptionTextView, linkedLocksHint,
          linkedLocksList);
    }
    // id holds the lookup that failed. For example, if linked_locks_hint is missing, id equals
    // R.id.linked_locks_hint at the break, the message names that id, and linked_locks_list is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
