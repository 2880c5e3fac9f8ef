/*
 * Binds R.layout.layout_preference_with_badge_refreshed, a ConstraintLayout with a right image, a
 * title and an update badge. bind() looks them up in that order, mixing app IDs and the platform
 * android.R.id.title, and throws on the first one missing. It then builds the binding through
 * PreferenceBadgeBindingCtor. The inflate() overloads go through PreferenceBadgeBindingInflater
 * and PreferenceBadgeBindingBinder.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.PreferenceBadgeBindingCtor;
import app.reflect.PreferenceBadgeBindingInflater;
import app.reflect.PreferenceBadgeBindingBinder;

import com.telmetia.leopard.R;

public final class LayoutPreferenceWithBadgeRefreshedBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final AppCompatImageView rightImage;

	@NonNull
	public final AppCompatTextView title;

	@NonNull
	public final ImageView updateBadge;

	private LayoutPreferenceWithBadgeRefreshedBinding(@NonNull final ConstraintLayout rootView
			, @NonNull final AppCompatImageView rightImage
			, @NonNull final AppCompatTextView title
			, @NonNull final ImageView updateBadge
	) {
		this.rootView = rootView;
		this.rightImage = rightImage;
		this.title = title;
		this.updateBadge = updateBadge;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@Nullable
	public static LayoutPreferenceWithBadgeRefreshedBinding inflate(@NonNull final LayoutInflater inflater) throws Throwable {
		// Forwards with a null parent and no attachment.
		return PreferenceBadgeBindingInflater.inflatePreferenceBadgeBinding(inflater,null,false);
	}

	@Nullable
	public static LayoutPreferenceWithBadgeRefreshedBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) throws Throwable {
		// Attachment is kept out of the inflater and done on the next line, which needs a non-null
		// parent when attachToParent is true.
		final View view = inflater.inflate(R.layout.layout_preference_with_badge_refreshed,parent,false);
		if(attachToParent) parent.addView(view);
		return PreferenceBadgeBindingBinder.bindPreferenceBadgeBinding(view);
	}

	@Nullable
	public static LayoutPreferenceWithBadgeRefreshedBinding bind(@NonNull final View view) throws Throwable {
		int id;

		id = R.id.rightImage;
		// Must be an AppCompatImageView; a view of another type with this ID throws
		// ClassCastException at this assignment.
		final AppCompatImageView rightImage = ViewBindings.findChildViewById(view,id);
		if (rightImage == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		// The only platform ID in this layout, so its error message reads android:id/title while
		// the others use the app package.
		id = android.R.id.title;
		final AppCompatTextView title = ViewBindings.findChildViewById(view,id);
		if (title == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.update_badge;
		// Typed as a plain ImageView, unlike rightImage, so any ImageView subclass satisfies this
		// lookup.
		final ImageView updateBadge = ViewBindings.findChildViewById(view,id);
		if (updateBadge == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}


		// Arguments follow the constructor's order (root, rightImage, title, updateBadge); the
		// root must be a ConstraintLayout.
		return PreferenceBadgeBindingCtor.createPreferenceBadgeBinding((ConstraintLayout) view
				, rightImage
				, title
				, updateBadge
		);
	}
}
