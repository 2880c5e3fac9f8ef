/*
 * Binds R.layout.layout_progress_bar, a ConstraintLayout with a message text and a progress bar.
 * bind() casts the root first, requires both children, and uses the root itself as body. It then
 * passes all four references to ProgressBarBindingCtor. The inflate() overloads route through
 * ProgressBarBindingInflater and ProgressBarBindingBinder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ProgressBarBindingCtor;
import app.reflect.ProgressBarBindingInflater;
import app.reflect.ProgressBarBindingBinder;

import com.telmetia.leopard.R;

public final class LayoutProgressBarBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Set by bind() to the root, so it is the same object that getRoot() returns.
	 */
	@NonNull
	public final ConstraintLayout body;

	@NonNull
	public final TextView message;

	@NonNull
	public final ProgressBar progress;

	private LayoutProgressBarBinding(@NonNull final ConstraintLayout rootView
			, @NonNull final ConstraintLayout body
			, @NonNull final TextView message
			, @NonNull final ProgressBar progress
	) {
		this.rootView = rootView;
		this.body = body;
		this.message = message;
		this.progress = progress;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@Nullable
	public static LayoutProgressBarBinding inflate(@NonNull final LayoutInflater inflater) throws Throwable {
		// Uses a null parent and false, so the view stays detached.
		return ProgressBarBindingInflater.inflateProgressBarBinding(inflater,null,false);
	}

	@Nullable
	public static LayoutProgressBarBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) throws Throwable {
		// Inflated unattached; a true attachToParent triggers addView below, which needs a
		// non-null parent.
		final View view = inflater.inflate(R.layout.layout_progress_bar,parent,false);
		if(attachToParent) parent.addView(view);
		return ProgressBarBindingBinder.bindProgressBarBinding(view);
	}

	@Nullable
	public static LayoutProgressBarBinding bind(@NonNull final View view) throws Throwable {
		// The cast runs before any lookup, so a root of another type fails with ClassCastException
		// before any missing-view check.
		final ConstraintLayout root = (ConstraintLayout) view;
		int id;

		id = R.id.message;
		final TextView message = ViewBindings.findChildViewById(view,id);
		if (message == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.progress;
		final ProgressBar progress = ViewBindings.findChildViewById(view,id);
		if (progress == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}


		// Not looked up: findChildViewById never matches the root, so body is taken directly from
		// it.
		final ConstraintLayout body = root;

		// Arguments follow the constructor's order: root, body, message, progress.
		return ProgressBarBindingCtor.createProgressBarBinding(root
				, body
				, message
				, progress
		);
	}
}
