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

import app.reflect.HistoryFilterSectionItemBinder;
import app.reflect.HistoryFilterSectionItemInflater;

import com.telmetia.leopard.R;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * The type History filter section item binding.
 */
public final class HistoryFilterSectionItemBinding implements ViewBinding {
    /**
     * bind() uses the root for both rootView and filterSectionRow, so these fields are the same
     * view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ShapeableImageView filterSectionItemIcon;

    @NonNull
    public final AppCompatTextView filterSectionItemName;

    @NonNull
    public final AppCompatImageView filterSectionItemTick;

    @NonNull
    public final ConstraintLayout filterSectionRow;

    /**
     * This field is typed as plain View, so the layout may use any widget class for seprator.
     */
    @NonNull
    public final View seprator;

    private HistoryFilterSectionItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ShapeableImageView filterSectionItemIcon,
            @NonNull AppCompatTextView filterSectionItemName,
            @NonNull AppCompatImageView filterSectionItemTick,
            @NonNull ConstraintLayout filterSectionRow, @NonNull View seprator) {
        this.rootView = rootView;
        this.filterSectionItemIcon = filterSectionItemIcon;
        this.filterSectionItemName = filterSectionItemName;
        this.filterSectionItemTick = filterSectionItemTick;
        this.filterSectionRow = filterSectionRow;
        this.seprator = seprator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Bind history filter section item binding.
     *
     * @param rootView the root view
     * @return the history filter section item binding
     */
    @NonNull
    public static HistoryFilterSectionItemBinding bind(@NonNull View rootView) {
        // After a break, id names the first missing child. The order checked is icon, name, tick,
        // then seprator.
        int id;
        missingId: {
        id = R.id.filterSectionItemIcon;
        ShapeableImageView filterSectionItemIcon = ViewBindings.findChildViewById(rootView, id);
        if (filterSectionItemIcon == null) {
            break missingId;
        }

        id = R.id.filterSectionItemName;
        AppCompatTextView filterSectionItemName = ViewBindings.findChildViewById(rootView, id);
        if (filterSectionItemName == null) {
            break missingId;
        }
        id = R.id.filterSectionItemTick;
        AppCompatImageView filterSectionItemTick = ViewBindings.findChildViewById(rootView, id);
        if (filterSectionItemTick == null) {
            break missingId;
        }
        // The root is not found by findChildViewById, so the row is the root cast directly. A root
        // of another class throws ClassCastException here, before seprator is looked up, and id is
        // left unchanged.
        ConstraintLayout filterSectionRow = (ConstraintLayout) rootView;

        id = R.id.seprator;
        View seprator = ViewBindings.findChildViewById(rootView, id);
        if (seprator == null) {
            break missingId;
        }

        // The root is cast again for rootView. Both casts give the same object.
        return new HistoryFilterSectionItemBinding((ConstraintLayout) rootView,
                filterSectionItemIcon, filterSectionItemName, filterSectionItemTick,
                filterSectionRow, seprator);
        }
        // This is reached only by a break. getResourceName gives the full name, e.g.
        // "com.telmetia.leopard:id/seprator".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflate history filter section item binding.
     *
     * @param inflater the inflater
     * @return the history filter section item binding
     */
    @NonNull
    public static HistoryFilterSectionItemBinding inflate(@NonNull LayoutInflater inflater)
            throws Throwable {
        // No parent is given, so the attach flag must be false. The three-argument overload calls
        // addView on the parent whenever its flag is true.
        return HistoryFilterSectionItemInflater.inflate(inflater, null, false);
    }

    /**
     * Inflate history filter section item binding.
     *
     * @param inflater    the inflater
     * @param parent   the parent
     * @param attachToRoot whether to attach the inflated view to the parent
     * @return the history filter section item binding
     */
    @NonNull
    public static HistoryFilterSectionItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) throws Throwable {
        // The layout is inflated unattached and parent only supplies layout params. When
        // attachToRoot is true, parent must be non-null or addView throws NullPointerException.
        final View rootView = inflater.inflate(R.layout.history_filter_section_item, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        // The binding comes from HistoryFilterSectionItemBinder.bind, not from bind() in this
        // class.
        return HistoryFilterSectionItemBinder.bind(rootView);
    }
}
