package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.HelpCenterRowBinder;
import app.reflect.HelpCenterRowConstructor;
import app.reflect.HelpCenterRowInflater;

import com.telmetia.leopard.R;

/**
 * The type Help center list row refreshed binding.
 */
public final class HelpCenterListRowRefreshedBinding implements ViewBinding {
    /**
     * bind() casts the root once for rootView and once for helpCenterCell, so both fields refer to
     * the same view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView helpCenterArrow;

    @NonNull
    public final ConstraintLayout helpCenterCell;

    @NonNull
    public final TextView helpCenterText;

    private HelpCenterListRowRefreshedBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView helpCenterArrow, @NonNull ConstraintLayout helpCenterCell,
            @NonNull TextView helpCenterText) {
        this.rootView = rootView;
        this.helpCenterArrow = helpCenterArrow;
        this.helpCenterCell = helpCenterCell;
        this.helpCenterText = helpCenterText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate help center list row refreshed binding.
     *
     * @param inflater the inflater
     * @return the help center list row refreshed binding
     */
    @NonNull
    public static HelpCenterListRowRefreshedBinding inflate(@NonNull LayoutInflater inflater)
            throws Throwable {
        // No parent is passed, so the attach flag must be false. The three-argument overload calls
        // addView on the parent whenever its flag is true.
        return HelpCenterRowInflater.inflate(inflater, null, false);
    }


    /**
     * Inflate help center list row refreshed binding.
     *
     * @param inflater   the inflater
     * @param viewGroup  the view group
     * @param remoteLeft whether to attach the inflated view to the view group
     * @return the help center list row refreshed binding
     */
    @NonNull
    public static HelpCenterListRowRefreshedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup viewGroup, boolean remoteLeft) throws Throwable {
        // The layout is inflated unattached and viewGroup only supplies layout params. When
        // remoteLeft is true, viewGroup must be non-null or addView throws NullPointerException.
        final View rootView = inflater.inflate(R.layout.help_center_list_row_refreshed, viewGroup, false);
        if (remoteLeft) {
            viewGroup.addView(rootView);
        }
        // The binding comes from HelpCenterRowBinder.bind, not from bind() in this class.
        return HelpCenterRowBinder.bind(rootView);
    }

    /**
     * Bind help center list row refreshed binding.
     *
     * @param rootView the root view
     * @return the help center list row refreshed binding
     */
    @NonNull
    public static HelpCenterListRowRefreshedBinding bind(@NonNull View rootView) throws Throwable {
        // After a break, id names the first missing child. The arrow is checked before the text.
        int id;
        missingId: {
        id = R.id.helpCenterArrow;
        ImageView helpCenterArrow = ViewBindings.findChildViewById(rootView, id);
        if (helpCenterArrow == null) {
            break missingId;
        }
        // The root is not searched by findChildViewById, so the cell is the root cast directly. A
        // root of another class throws ClassCastException before helpCenterText is looked up.
        ConstraintLayout helpCenterCell = (ConstraintLayout) rootView;

        id = R.id.helpCenterText;
        TextView helpCenterText = ViewBindings.findChildViewById(rootView, id);
        if (helpCenterText == null) {
            break missingId;
        }

        // Construction goes through HelpCenterRowConstructor.create instead of the private
        // constructor.
        return HelpCenterRowConstructor.create((ConstraintLayout) rootView, helpCenterArrow,
                helpCenterCell, helpCenterText);
        }
        // This is reached only by a break, e.g. "Missing required view with ID:
        // com.telmetia.leopard:id/helpCenterText".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
