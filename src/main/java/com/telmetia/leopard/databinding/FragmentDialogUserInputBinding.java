/*
 * Binds the user-input dialog layout, whose root is a ScrollView, to typed references for a text
 * input field, its TextInputLayout and a message label. bind checks the three children in order
 * and passes them, with the root, to DialogUserInputConstructor.newDialogUserInput. getRoot hands
 * this binding to DialogUserInputRootGetter.rootOf and returns that result as a plain View.
 * getRootScrollView returns the stored ScrollView directly. The inflate overloads create the root
 * and route it through DialogUserInputInflater or DialogUserInputBinder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.DialogUserInputBinder;
import app.reflect.DialogUserInputConstructor;
import app.reflect.DialogUserInputInflater;
import app.reflect.DialogUserInputRootGetter;

import com.telmetia.leopard.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentDialogUserInputBinding implements ViewBinding {
  /**
   * Holds the root as a ScrollView; getRootScrollView exposes it with that type, while getRoot
   * goes through a separate helper.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText editTextUserInput;

  @NonNull
  public final TextView labelMessage;

  @NonNull
  public final TextInputLayout layoutUserInput;

  private FragmentDialogUserInputBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText editTextUserInput, @NonNull TextView labelMessage,
      @NonNull TextInputLayout layoutUserInput) {
    this.rootView = rootView;
    this.editTextUserInput = editTextUserInput;
    this.labelMessage = labelMessage;
    this.layoutUserInput = layoutUserInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    // The return type is View rather than ScrollView, so callers that need scrolling behaviour use
    // getRootScrollView instead.
    return DialogUserInputRootGetter.rootOf(this);
  }

  @NonNull
  public ScrollView getRootScrollView() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogUserInputBinding bind(@NonNull View view) throws Throwable {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Checks follow the order edit_text_user_input, label_message, layout_user_input. For example,
    // a missing label_message leaves id at R.id.label_message, and layout_user_input is never
    // searched.
    missingId: {
      id = R.id.edit_text_user_input;
      TextInputEditText editTextUserInput = ViewBindings.findChildViewById(view, id);
      if (editTextUserInput == null) {
        break missingId;
      }

      id = R.id.label_message;
      TextView labelMessage = ViewBindings.findChildViewById(view, id);
      if (labelMessage == null) {
        break missingId;
      }

      id = R.id.layout_user_input;
      TextInputLayout layoutUserInput = ViewBindings.findChildViewById(view, id);
      if (layoutUserInput == null) {
        break missingId;
      }

      // The cast requires view to be the layout's ScrollView root; any other type throws
      // ClassCastException before the binding is built.
      return DialogUserInputConstructor.newDialogUserInput((ScrollView) view, editTextUserInput, labelMessage, layoutUserInput);
    }
    // Reached only by a break, so id names the failed lookup; getResourceName turns it into a
    // readable "package:id/entry" string for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentDialogUserInputBinding inflate(@NonNull LayoutInflater inflater) throws Throwable {
    // No parent and no attaching, so the returned root has no parent layout parameters until the
    // caller adds it somewhere.
    return DialogUserInputInflater.inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogUserInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
    // attachToRoot is false, so the inflater takes only layout parameters from parent; adding the
    // view is left to the branch below.
    View root = inflater.inflate(R.layout.fragment_dialog_user_input, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return DialogUserInputBinder.bind(root);
  }
}
