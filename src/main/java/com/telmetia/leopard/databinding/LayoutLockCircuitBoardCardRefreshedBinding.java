/*
 * Gives typed access to a card layout whose root is a CardView holding a caret image, a circuit
 * board image and a lock name text. The root itself is exposed twice, as getRoot and as
 * cvLockCircuitBoard. The inflate methods go through LockCircuitBoardCardRefreshedInflater and
 * LockCircuitBoardCardRefreshedBinder. bind checks three children by ID and throws
 * NullPointerException naming the first one missing.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LockCircuitBoardCardRefreshedBinder;
import app.reflect.LockCircuitBoardCardRefreshedInflater;

import com.telmetia.leopard.R;

public final class LayoutLockCircuitBoardCardRefreshedBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Not looked up by ID: bind assigns the root view itself, so this is the same object getRoot
   * returns.
   */
  @NonNull
  public final CardView cvLockCircuitBoard;

  @NonNull
  public final AppCompatImageView ivCaret;

  @NonNull
  public final AppCompatImageView ivCircuitBoardImage;

  @NonNull
  public final TextView tvLockName;

  private LayoutLockCircuitBoardCardRefreshedBinding(@NonNull CardView rootView,
      @NonNull CardView cvLockCircuitBoard, @NonNull AppCompatImageView ivCaret,
      @NonNull AppCompatImageView ivCircuitBoardImage, @NonNull TextView tvLockName) {
    this.rootView = rootView;
    this.cvLockCircuitBoard = cvLockCircuitBoard;
    this.ivCaret = ivCaret;
    this.ivCircuitBoardImage = ivCircuitBoardImage;
    this.tvLockName = tvLockName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLockCircuitBoardCardRefreshedBinding inflate(
      @NonNull LayoutInflater inflater) throws Throwable {
    // Passes a null parent and false; LockCircuitBoardCardRefreshedInflater produces the binding.
    return LockCircuitBoardCardRefreshedInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLockCircuitBoardCardRefreshedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
      throws Throwable {
    // attachToRoot false keeps the parent to layout params only; the branch below does any
    // attaching.
    View root = inflater.inflate(R.layout.layout_lock_circuit_board_card_refreshed, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return LockCircuitBoardCardRefreshedBinder.bind(root);
  }

  @NonNull
  public static LayoutLockCircuitBoardCardRefreshedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView throws
      // ClassCastException ahead of every missing-ID check. Nothing breaks out before id is first
      // assigned, so id always has a value on the error path.
      CardView cvLockCircuitBoard = (CardView) rootView;

      // The lookup order caret, board image, then name decides which ID is reported when more than
      // one is missing.
      id = R.id.iv_caret;
      AppCompatImageView ivCaret = ViewBindings.findChildViewById(rootView, id);
      if (ivCaret == null) {
        break missingId;
      }

      id = R.id.iv_circuit_board_image;
      AppCompatImageView ivCircuitBoardImage = ViewBindings.findChildViewById(rootView, id);
      if (ivCircuitBoardImage == null) {
        break missingId;
      }

      id = R.id.tv_lock_name;
      TextView tvLockName = ViewBindings.findChildViewById(rootView, id);
      if (tvLockName == null) {
        break missingId;
      }

      return new LayoutLockCircuitBoardCardRefreshedBinding((CardView) rootView,
          cvLockCircuitBoard, ivCaret, ivCircuitBoardImage, tvLockName);
    }
    // getResourceName turns the missing ID into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
