/*
 * Binds R.layout.layout_preference_delete_button, whose whole layout is a single Button. bind()
 * rejects a null view, casts it to Button, and passes that same button as both root and btnDelete
 * to PreferenceDeleteButtonCtorReflector. getRoot() is routed through
 * PreferenceDeleteButtonRootReflector, while getRootButton() returns the stored root directly.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.reflect.PreferenceDeleteButtonCtorReflector;
import app.reflect.PreferenceDeleteButtonInflateReflector;
import app.reflect.PreferenceDeleteButtonBindReflector;
import app.reflect.PreferenceDeleteButtonRootReflector;

import com.telmetia.leopard.R;

public final class LayoutPreferenceDeleteButtonBinding implements ViewBinding {
	@NonNull
	private final Button rootView;

	@NonNull
	public final Button btnDelete;

	private LayoutPreferenceDeleteButtonBinding(@NonNull final Button rootView
			, @NonNull final Button btnDelete
	) {
		this.rootView = rootView;
		this.btnDelete = btnDelete;
	}

	@Override
	@NonNull
	public View getRoot() {
		// Unlike getRootButton(), the root is not read from the field here but obtained from
		// PreferenceDeleteButtonRootReflector with this binding.
		return PreferenceDeleteButtonRootReflector.getRoot(this);
	}

	@NonNull
	public Button getRootButton() {
		// Returns the same object as btnDelete whenever the binding was built by bind().
		return rootView;
	}

	@Nullable
	public static LayoutPreferenceDeleteButtonBinding inflate(@NonNull final LayoutInflater inflater) throws Throwable {
		return PreferenceDeleteButtonInflateReflector.inflate(inflater,null,false);
	}

	@Nullable
	public static LayoutPreferenceDeleteButtonBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) throws Throwable {
		final View view = inflater.inflate(R.layout.layout_preference_delete_button,parent,false);
		if(attachToParent) parent.addView(view);
		return PreferenceDeleteButtonBindReflector.bindView(view);
	}

	@Nullable
	public static LayoutPreferenceDeleteButtonBinding bind(@NonNull final View view) throws Throwable {
		// An explicit check despite the @NonNull annotation, so a null view fails with the message
		// "rootView" rather than inside a later call.
		if (view == null) {
			throw new NullPointerException("rootView");
		}

		// There is no ID lookup: the passed view must itself be a Button, otherwise the cast
		// throws ClassCastException.
		final Button btnDelete = (Button) view;


		// The button is passed twice, so rootView and btnDelete end up as one object.
		return PreferenceDeleteButtonCtorReflector.createDeleteButtonBinding(btnDelete,btnDelete);
	}
}
