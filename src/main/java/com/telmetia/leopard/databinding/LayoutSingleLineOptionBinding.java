/*
 * Binds R.layout.layout_single_line_option, a ConstraintLayout row with left text, a radio button
 * and right text. bind() casts the root, requires the three children in that order, and uses the
 * root itself as the container. Unlike the inflate() overloads, which go through
 * SingleLineOptionBindingInflater and SingleLineOptionBindingBinder, bind() calls the private
 * constructor directly and declares no checked exception.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.SingleLineOptionBindingInflater;
import app.reflect.SingleLineOptionBindingBinder;

import com.telmetia.leopard.R;

public final class LayoutSingleLineOptionBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * Assigned the root in bind(), so it and getRoot() refer to the same ConstraintLayout.
	 */
	@NonNull
	public final ConstraintLayout singleLineOptionContainer;

	@NonNull
	public final TextView singleLineOptionLeftTextView;

	/**
	 * Typed as AppCompatRadioButton, so the view found under its ID must be that type or a
	 * subclass.
	 */
	@NonNull
	public final AppCompatRadioButton singleLineOptionRadioButton;

	@NonNull
	public final TextView singleLineOptionRightTextView;

	private LayoutSingleLineOptionBinding(@NonNull final ConstraintLayout rootView
			, @NonNull final ConstraintLayout singleLineOptionContainer
			, @NonNull final TextView singleLineOptionLeftTextView
			, @NonNull final AppCompatRadioButton singleLineOptionRadioButton
			, @NonNull final TextView singleLineOptionRightTextView
	) {
		this.rootView = rootView;
		this.singleLineOptionContainer = singleLineOptionContainer;
		this.singleLineOptionLeftTextView = singleLineOptionLeftTextView;
		this.singleLineOptionRadioButton = singleLineOptionRadioButton;
		this.singleLineOptionRightTextView = singleLineOptionRightTextView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@Nullable
	public static LayoutSingleLineOptionBinding inflate(@NonNull final LayoutInflater inflater) throws Throwable {
		// Passes a null parent and false; the binding comes from SingleLineOptionBindingInflater.
		return SingleLineOptionBindingInflater.inflateSingleLineOptionBinding(inflater,null,false);
	}

	@Nullable
	public static LayoutSingleLineOptionBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) throws Throwable {
		// The inflater never attaches; addView below handles it and needs a non-null parent when
		// attachToParent is true.
		final View view = inflater.inflate(R.layout.layout_single_line_option,parent,false);
		if(attachToParent) parent.addView(view);
		// The binding is produced by SingleLineOptionBindingBinder rather than by bind() in this
		// class.
		return SingleLineOptionBindingBinder.bindSingleLineOptionBinding(view);
	}

	@Nullable
	public static LayoutSingleLineOptionBinding bind(@NonNull final View view) {
		// Cast first, so a root that is not a ConstraintLayout fails before any child lookup.
		final ConstraintLayout root = (ConstraintLayout) view;
		int id;

		id = R.id.single_line_option_left_text_view;
		// Children are checked left, radio, right, so with several missing the message names the
		// left text view.
		final TextView singleLineOptionLeftTextView = ViewBindings.findChildViewById(view,id);
		if (singleLineOptionLeftTextView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.single_line_option_radio_button;
		final AppCompatRadioButton singleLineOptionRadioButton = ViewBindings.findChildViewById(view,id);
		if (singleLineOptionRadioButton == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.single_line_option_right_text_view;
		final TextView singleLineOptionRightTextView = ViewBindings.findChildViewById(view,id);
		if (singleLineOptionRightTextView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}


		// The container needs no lookup because it is the root itself.
		final ConstraintLayout singleLineOptionContainer = root;

		// The private constructor is called directly here; the argument order must match its
		// parameters, with root and container passed as the same object.
		return new LayoutSingleLineOptionBinding(root
				, singleLineOptionContainer
				, singleLineOptionLeftTextView
				, singleLineOptionRadioButton
				, singleLineOptionRightTextView
		);
	}
}
