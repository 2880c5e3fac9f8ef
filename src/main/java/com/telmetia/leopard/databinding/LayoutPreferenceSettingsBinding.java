/*
 * Binds R.layout.layout_preference_settings, a ConstraintLayout with an image, a summary and a
 * title. bind() looks up the image by an app ID, and the summary and title by platform
 * android.R.id IDs. It throws on the first one missing, then passes the cast root and the three
 * views to PreferenceSettingsCtorReflector. The inflate() overloads delegate to
 * PreferenceSettingsInflateReflector and PreferenceSettingsBindReflector.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.PreferenceSettingsCtorReflector;
import app.reflect.PreferenceSettingsInflateReflector;
import app.reflect.PreferenceSettingsBindReflector;

import com.telmetia.leopard.R;

public final class LayoutPreferenceSettingsBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatImageView rightImage;

	@NonNull
	public final AppCompatTextView summary;

	@NonNull
	public final AppCompatTextView title;

	private LayoutPreferenceSettingsBinding(@NonNull final ConstraintLayout rootView
			, @NonNull final AppCompatImageView rightImage
			, @NonNull final AppCompatTextView summary
			, @NonNull final AppCompatTextView title
	) {
		this.rootView = rootView;
		this.rightImage = rightImage;
		this.summary = summary;
		this.title = title;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@Nullable
	public static LayoutPreferenceSettingsBinding inflate(@NonNull final LayoutInflater inflater) throws Throwable {
		// A null parent and false mean the view is inflated without parent layout params and left
		// detached.
		return PreferenceSettingsInflateReflector.inflate(inflater,null,false);
	}

	@Nullable
	public static LayoutPreferenceSettingsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) throws Throwable {
		// The inflater never attaches; the next line does, and it needs a non-null parent when
		// attachToParent is true.
		final View view = inflater.inflate(R.layout.layout_preference_settings,parent,false);
		if(attachToParent) parent.addView(view);
		return PreferenceSettingsBindReflector.bindView(view);
	}

	@Nullable
	public static LayoutPreferenceSettingsBinding bind(@NonNull final View view) throws Throwable {
		int id;

		id = R.id.rightImage;
		// The result is assigned to AppCompatImageView, so a view with this ID of an incompatible
		// type throws ClassCastException here instead of returning null.
		final AppCompatImageView rightImage = ViewBindings.findChildViewById(view,id);
		if (rightImage == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		// A platform ID rather than one from the app's R, so a failure is reported as
		// android:id/summary.
		id = android.R.id.summary;
		final AppCompatTextView summary = ViewBindings.findChildViewById(view,id);
		if (summary == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = android.R.id.title;
		final AppCompatTextView title = ViewBindings.findChildViewById(view,id);
		if (title == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}


		// Views are passed in the order rightImage, summary, title, matching the private
		// constructor's parameters; the cast requires a ConstraintLayout root.
		return PreferenceSettingsCtorReflector.createSettingsBinding((ConstraintLayout) view
				, rightImage
				, summary
				, title
		);
	}
}
