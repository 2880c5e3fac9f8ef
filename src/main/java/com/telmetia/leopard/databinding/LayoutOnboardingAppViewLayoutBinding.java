/*
 * Holds typed references to the views of R.layout.layout_onboarding_app_view_layout, so callers
 * can reach them without repeated ID lookups. bind() looks up each required descendant by ID in a
 * fixed order and throws a NullPointerException naming the first ID it cannot find. It wraps the
 * image-and-selection child in its own binding through AppViewLayoutImageAndSelectionBridge, then
 * builds the instance with the private constructor. The three-argument inflate() inflates without
 * attaching, adds the view to the parent when asked, and hands the view to
 * OnboardingAppViewBindingReflector.bindView rather than to bind(). The one-argument inflate()
 * forwards to OnboardingAppViewLayoutInflater with a null parent.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AppViewLayoutImageAndSelectionBridge;
import app.reflect.OnboardingAppViewLayoutInflater;
import app.reflect.OnboardingAppViewBindingReflector;

import com.telmetia.leopard.R;

public final class LayoutOnboardingAppViewLayoutBinding implements ViewBinding {
	/**
	 * Top view of the layout; bind() obtains it by casting the view it was given, and getRoot()
	 * exposes it.
	 */
	@NonNull
	private final ConstraintLayout rootView;

	/**
	 * A nested binding for the image-and-selection part, not a plain View, so callers reach that
	 * part's views through it.
	 */
	@NonNull
	public final AppViewLayoutImageAndSelectionBinding appViewLayoutImageAndSelection;

	@NonNull
	public final Space bottomSpace;

	@NonNull
	public final ImageView closeIcon;

	@NonNull
	public final TextView description1TextView;

	@NonNull
	public final TextView description2TextView;

	@NonNull
	public final Button remindMeLaterButton;

	@NonNull
	public final ScrollView scrollView;

	@NonNull
	public final Button selectButton;

	@NonNull
	public final TextView titleTextView;

	/**
	 * Private, so within this class only bind() creates instances; the argument order must match
	 * the order in which bind() passes the views.
	 */
	private LayoutOnboardingAppViewLayoutBinding(@NonNull final ConstraintLayout rootView
			, @NonNull final AppViewLayoutImageAndSelectionBinding appViewLayoutImageAndSelection
			, @NonNull final Space bottomSpace
			, @NonNull final ImageView closeIcon
			, @NonNull final TextView description1TextView
			, @NonNull final TextView description2TextView
			, @NonNull final Button remindMeLaterButton
			, @NonNull final ScrollView scrollView
			, @NonNull final Button selectButton
			, @NonNull final TextView titleTextView
	) {
		this.rootView = rootView;
		this.appViewLayoutImageAndSelection = appViewLayoutImageAndSelection;
		this.bottomSpace = bottomSpace;
		this.closeIcon = closeIcon;
		this.description1TextView = description1TextView;
		this.description2TextView = description2TextView;
		this.remindMeLaterButton = remindMeLaterButton;
		this.scrollView = scrollView;
		this.selectButton = selectButton;
		this.titleTextView = titleTextView;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static LayoutOnboardingAppViewLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
		// Passes a null parent and false, so the returned view is not attached anywhere and
		// carries no parent layout params.
		return OnboardingAppViewLayoutInflater.inflate(inflater,null,false);
	}

	@Nullable
	public static LayoutOnboardingAppViewLayoutBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) throws Throwable {
		// Inflates with attachToParent fixed at false, so the parent only supplies layout params;
		// attaching happens on the next line, which needs a non-null parent whenever
		// attachToParent is true.
		final View view = inflater.inflate(R.layout.layout_onboarding_app_view_layout,parent,false);
		if(attachToParent) parent.addView(view);
		// The result comes from OnboardingAppViewBindingReflector.bindView, not from bind() in
		// this class.
		return OnboardingAppViewBindingReflector.bindView(view);
	}

	@Nullable
	public static LayoutOnboardingAppViewLayoutBinding bind(@NonNull final View view) throws Throwable {
		// One variable is reused for every lookup, so the error message always resolves the name
		// of the ID that just failed.
		int id;

		id = R.id.appViewLayoutImageAndSelection;
		// findChildViewById searches the children of view and their descendants, never view
		// itself, so the root cannot satisfy any of these IDs.
		final View appViewLayoutImageAndSelection = ViewBindings.findChildViewById(view,id);
		if (appViewLayoutImageAndSelection == null) {
			// getResourceName turns the int ID into package:type/name form, for example
			// com.telmetia.leopard:id/appViewLayoutImageAndSelection, before the exception is
			// thrown.
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}
		// Wrapped right after its lookup, so if the bridge fails, the later views are never looked
		// up.
		final AppViewLayoutImageAndSelectionBinding appViewLayoutImageAndSelectionBinding = AppViewLayoutImageAndSelectionBridge.bindAppViewLayoutImageAndSelection(appViewLayoutImageAndSelection);

		id = R.id.bottom_space;
		final Space bottomSpace = ViewBindings.findChildViewById(view,id);
		if (bottomSpace == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.closeIcon;
		final ImageView closeIcon = ViewBindings.findChildViewById(view,id);
		if (closeIcon == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.description1TextView;
		final TextView description1TextView = ViewBindings.findChildViewById(view,id);
		if (description1TextView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.description2TextView;
		final TextView description2TextView = ViewBindings.findChildViewById(view,id);
		if (description2TextView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.remindMeLaterButton;
		final Button remindMeLaterButton = ViewBindings.findChildViewById(view,id);
		if (remindMeLaterButton == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.scrollView;
		final ScrollView scrollView = ViewBindings.findChildViewById(view,id);
		if (scrollView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.selectButton;
		final Button selectButton = ViewBindings.findChildViewById(view,id);
		if (selectButton == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.titleTextView;
		final TextView titleTextView = ViewBindings.findChildViewById(view,id);
		if (titleTextView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}


		// The cast requires the root of the passed view to be a ConstraintLayout; any other type
		// fails with ClassCastException after all lookups have succeeded.
		return new LayoutOnboardingAppViewLayoutBinding((ConstraintLayout) view
				, appViewLayoutImageAndSelectionBinding
				, bottomSpace
				, closeIcon
				, description1TextView
				, description2TextView
				, remindMeLaterButton
				, scrollView
				, selectButton
				, titleTextView
		);
	}
}
