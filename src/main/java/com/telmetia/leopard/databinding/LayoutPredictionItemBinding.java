/*
 * Binds R.layout.layout_prediction_item, a LinearLayoutCompat root holding two text lines. bind()
 * casts the root, requires both text views, and treats the root itself as the item container. It
 * then hands all four references to PredictionItemCtorReflector instead of calling the private
 * constructor. The inflate() overloads go through PredictionItemInflateReflector and
 * PredictionItemBindReflector.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.PredictionItemCtorReflector;
import app.reflect.PredictionItemInflateReflector;
import app.reflect.PredictionItemBindReflector;

import com.telmetia.leopard.R;

public final class LayoutPredictionItemBinding implements ViewBinding {
	@NonNull
	private final LinearLayoutCompat rootView;

	@NonNull
	public final LinearLayoutCompat predictionItemContainer;

	@NonNull
	public final TextView predictionLine1TextView;

	@NonNull
	public final TextView predictionLine2TextView;

	private LayoutPredictionItemBinding(@NonNull final LinearLayoutCompat rootView
			, @NonNull final LinearLayoutCompat predictionItemContainer
			, @NonNull final TextView predictionLine1TextView
			, @NonNull final TextView predictionLine2TextView
	) {
		this.rootView = rootView;
		this.predictionItemContainer = predictionItemContainer;
		this.predictionLine1TextView = predictionLine1TextView;
		this.predictionLine2TextView = predictionLine2TextView;
	}

	@Override
	@NonNull
	public LinearLayoutCompat getRoot() {
		return rootView;
	}

	@Nullable
	public static LayoutPredictionItemBinding inflate(@NonNull final LayoutInflater inflater) throws Throwable {
		// Forwards with a null parent and no attachment; the binding comes from
		// PredictionItemInflateReflector.
		return PredictionItemInflateReflector.inflate(inflater,null,false);
	}

	@Nullable
	public static LayoutPredictionItemBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent, final boolean attachToParent) throws Throwable {
		// attachToParent is passed to the inflater as false and acted on by hand below, so a true
		// value requires a non-null parent.
		final View view = inflater.inflate(R.layout.layout_prediction_item,parent,false);
		if(attachToParent) parent.addView(view);
		return PredictionItemBindReflector.bindView(view);
	}

	@Nullable
	public static LayoutPredictionItemBinding bind(@NonNull final View view) throws Throwable {
		// The cast comes first, so a root of any other type fails with ClassCastException before
		// any ID lookup.
		final LinearLayoutCompat root = (LinearLayoutCompat) view;
		int id;

		id = R.id.prediction_line_1_text_view;
		// Lookups run in this order, so when both text views are missing the message names
		// prediction_line_1_text_view.
		final TextView predictionLine1TextView = ViewBindings.findChildViewById(view,id);
		if (predictionLine1TextView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}

		id = R.id.prediction_line_2_text_view;
		final TextView predictionLine2TextView = ViewBindings.findChildViewById(view,id);
		if (predictionLine2TextView == null) {
			throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
		}


		// The container is not looked up: it is the root, so rootView and predictionItemContainer
		// refer to the same object.
		final LinearLayoutCompat predictionItemContainer = root;

		return PredictionItemCtorReflector.createPredictionItem(root
				, predictionItemContainer
				, predictionLine1TextView
				, predictionLine2TextView
		);
	}
}
