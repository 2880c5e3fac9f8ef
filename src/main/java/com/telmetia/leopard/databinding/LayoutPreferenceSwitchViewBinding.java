/*
 * Binds R.layout.layout_preference_switch_view, a ConstraintLayout holding a Material switch and a
 * title. bind() finds both by platform android.R.id IDs and throws on the first one missing. It
 * then builds the binding through PreferenceSwitchViewCtorReflector. The inflate() overloads route
 * through PreferenceSwitchViewInflateReflector and PreferenceSwitchViewBindReflector.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.PreferenceSwitchViewCtorReflector;
import app.reflect.PreferenceSwitchViewInflateReflector;
import app.reflect.PreferenceSwitchViewBindReflector;

import com.telmetia.leopard.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class LayoutPreferenceSwitchViewBinding implements ViewBinding {
	@NonNull
	private final ConstraintLayout rootView;

	@NonNull
	public final SwitchMaterial switchWidget;

	@NonNull
	public final AppCompatTextView title;

	private LayoutPreferenceSwitchViewBinding(@NonNull final ConstraintLayout rootView
			, @NonNull final SwitchMaterial switchWidget
			, @NonNull final AppCompatTextView title
	) {
		this.rootView = rootView;
		this.switchWidget = switchWidget;
		this.title = title;
	}

	@Override
	@NonNull
	public ConstraintLayout getRoot() {
		return rootView;
	}

	@Nullable
	public static LayoutPreferenceSwitchViewBinding inflate(@NonNull final LayoutInflater inflater) throws Throwable {
		// Delegates with a null parent and no attachment.
		return PreferenceSwitchViewInflateReflector.inflate(inflater,null,false);
	}

	@Nullable
	public static LayoutPreferenceSwitchViewBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) throws Throwable {
		// Inflated without attaching; a true attachToParent is handled on the next line and needs
		// a non-null parent.
		final View view = inflater.inflate(R.layout.layout_preference_switch_view,parent,false);
		if(attachToParent) parent.addView(view);
		return PreferenceSwitchViewBindReflector.bindView(view);
	}

	@Nullable
	public static LayoutPreferenceSwitchViewBinding bind(@NonNull final View view) throws Throwable {
		int id;

		// The switch is looked up by android.R.id.switch_widget, not an app ID, and must be a
		// SwitchMaterial or the assignment throws ClassCastException.
		id = android.R.id.switch_widget;
		final SwitchMaterial switchWidget = ViewBindings.findChildViewById(view,id);
		if (switchWidget == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		// Checked after the switch, so when both views are missing the message names
		// switch_widget.
		id = android.R.id.title;
		final AppCompatTextView title = ViewBindings.findChildViewById(view,id);
		if (title == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}


		// The cast requires a ConstraintLayout root; the switch comes before the title, matching
		// the constructor's parameter order.
		return PreferenceSwitchViewCtorReflector.createSwitchViewBinding((ConstraintLayout) view
				, switchWidget
				, title
		);
	}
}
