/*
 * Binds R.layout.layout_preference_text, a ConstraintLayout with one title view found by
 * android.R.id.title. bind() throws if the title is missing, then builds the binding through
 * PreferenceTextCtorReflector. The inflate() overloads use PreferenceTextInflateReflector and
 * PreferenceTextBindReflector.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.PreferenceTextCtorReflector;
import app.reflect.PreferenceTextInflateReflector;
import app.reflect.PreferenceTextBindReflector;

import com.telmetia.leopard.R;

public final class LayoutPreferenceTextBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final TextView title;

	private LayoutPreferenceTextBinding(@NonNull final ConstraintLayout rootView
			, @NonNull final TextView title
	) {
		this.rootView = rootView;
		this.title = title;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@Nullable
	public static LayoutPreferenceTextBinding inflate(@NonNull final LayoutInflater inflater) throws Throwable {
		// A null parent and false leave the inflated view detached.
		return PreferenceTextInflateReflector.inflate(inflater,null,false);
	}

	@Nullable
	public static LayoutPreferenceTextBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) throws Throwable {
		// The parent only supplies layout params; attaching is done by hand below and requires a
		// non-null parent.
		final View view = inflater.inflate(R.layout.layout_preference_text,parent,false);
		if(attachToParent) parent.addView(view);
		return PreferenceTextBindReflector.bindView(view);
	}

	@Nullable
	public static LayoutPreferenceTextBinding bind(@NonNull final View view) throws Throwable {
		int id;

		// Uses the platform ID, so a missing title is reported as android:id/title.
		id = android.R.id.title;
		final TextView title = ViewBindings.findChildViewById(view,id);
		if (title == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}


		// The root must be a ConstraintLayout or the cast throws before the binding is created.
		return PreferenceTextCtorReflector.createTextBinding((ConstraintLayout) view
				, title
		);
	}
}
