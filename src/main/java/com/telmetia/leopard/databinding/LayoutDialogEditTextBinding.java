package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.LayoutDialogEditTextBinder;
import app.reflect.LayoutDialogEditTextConstructor;
import app.reflect.LayoutDialogEditTextInflater;

import com.telmetia.leopard.R;

/**
 * A view binding class for the {@code layout_dialog_edit_text} layout.
 */
public final class LayoutDialogEditTextBinding implements ViewBinding {
  /**
   * The view which is the root view for the layout.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * The view with an ID of {@code @id/dialog_edit_text}.
   */
  @NonNull
  public final EditText dialogEditText;

  private LayoutDialogEditTextBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EditText dialogEditText) {
    this.rootView = rootView;
    this.dialogEditText = dialogEditText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of this view binding. The returned view is not added to a parent.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static LayoutDialogEditTextBinding inflate(@NonNull LayoutInflater inflater)
      throws Throwable {
    return LayoutDialogEditTextInflater.inflateLayoutDialogEditText(inflater, null, false);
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
  public static LayoutDialogEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false so the returned view is the layout's own root. Attaching happens only
    // below.
    View root = inflater.inflate(R.layout.layout_dialog_edit_text, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding goes through LayoutDialogEditTextBinder rather than through bind in this class.
    return LayoutDialogEditTextBinder.bindLayoutDialogEditText(root);
  }

  /**
   * Bind an existing instance of this view binding
   *
   * @param view An existing set of views, typically from
   * {@link LayoutInflater#inflate(int, ViewGroup)}.
   * @return The newly-created view binding instance.
   */
  @NonNull
  public static LayoutDialogEditTextBinding bind(@NonNull View view) throws Throwable {
    // With a single required view there is no labeled block. The check and the exception sit
    // inline.
    int id = R.id.dialog_edit_text;
    EditText dialogEditText = ViewBindings.findChildViewById(view, id);
    if (dialogEditText == null) {
      String missingId = view.getResources().getResourceName(id);
      // The message names the full resource name, in the form package:id/dialog_edit_text.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Construction goes through LayoutDialogEditTextConstructor rather than the private
    // constructor. The cast runs first, so a root that is not a LinearLayoutCompat throws
    // ClassCastException before that call.
    return LayoutDialogEditTextConstructor.newLayoutDialogEditTextBinding((LinearLayoutCompat) view, dialogEditText);
  }
}
