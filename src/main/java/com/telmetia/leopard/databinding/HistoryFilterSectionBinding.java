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

import app.reflect.HistoryFilterSectionBinder;
import app.reflect.HistoryFilterSectionConstructor;
import app.reflect.HistoryFilterSectionInflater;

import com.telmetia.leopard.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The type History filter section binding.
 */
public final class HistoryFilterSectionBinding implements ViewBinding {
    /**
     * bind() casts the root for both rootView and filterSectionView, so these fields are the same
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView filterSectionIcon;

    @NonNull
    public final AppCompatTextView filterSectionName;

    @NonNull
    public final ConstraintLayout filterSectionView;

    private HistoryFilterSectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView filterSectionIcon,
            @NonNull AppCompatTextView filterSectionName,
            @NonNull ConstraintLayout filterSectionView) {
        this.rootView = rootView;
        this.filterSectionIcon = filterSectionIcon;
        this.filterSectionName = filterSectionName;
        this.filterSectionView = filterSectionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate history filter section binding.
     *
     * @param inflater the inflater
     * @return the history filter section binding
     */
    @NonNull
    public static HistoryFilterSectionBinding inflate(@NonNull LayoutInflater inflater)
            throws Throwable {
        // There is no parent, so the attach flag must stay false. The three-argument overload
        // calls addView on the parent whenever its flag is true.
        return HistoryFilterSectionInflater.inflate(inflater, null, false);
    }

    /**
     * Inflate history filter section binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent layout
     * @param attachToRoot whether to attach the inflated view to the parent
     * @return the history filter section binding
     */
    @NonNull
    public static HistoryFilterSectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) throws Throwable {
        // The layout is inflated unattached and parent only supplies layout params. When
        // attachToRoot is true, parent must be non-null or addView throws NullPointerException.
        final View rootView = inflater.inflate(R.layout.history_filter_section, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        // This path builds the binding through HistoryFilterSectionBinder.bind, not through bind()
        // below.
        return HistoryFilterSectionBinder.bind(rootView);
    }

    /**
     * Bind history filter section binding.
     *
     * @param rootView the root view
     * @return the history filter section binding
     */
    @NonNull
    public static HistoryFilterSectionBinding bind(@NonNull View rootView) throws Throwable {
        // After a break, id holds the first missing child's id. The icon is checked before the
        // name.
        int id;
        missingId: {
        id = R.id.filterSectionIcon;
        ShapeableImageView filterSectionIcon = ViewBindings.findChildViewById(rootView, id);
        if (filterSectionIcon == null) {
            break missingId;
        }
        id = R.id.filterSectionName;
        AppCompatTextView filterSectionName = ViewBindings.findChildViewById(rootView, id);
        if (filterSectionName == null) {
            break missingId;
        }
        // findChildViewById never returns the root, so the section view is the root cast directly.
        // A non-ConstraintLayout root throws ClassCastException after both children were found.
        ConstraintLayout filterSectionView = (ConstraintLayout) rootView;

        // Construction goes through HistoryFilterSectionConstructor.create instead of the private
        // constructor.
        return HistoryFilterSectionConstructor.create((ConstraintLayout) rootView, filterSectionIcon,
                filterSectionName, filterSectionView);
        }
        // This is reached only by a break, e.g. "Missing required view with ID:
        // com.telmetia.leopard:id/filterSectionName".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
