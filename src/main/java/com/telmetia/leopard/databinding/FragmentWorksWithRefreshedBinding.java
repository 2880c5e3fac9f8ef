package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.FragmentWorksWithBinder;
import app.reflect.FragmentWorksWithConstructor;
import app.reflect.FragmentWorksWithInflater;
import app.reflect.FragmentWorksWithRootGetter;

import com.telmetia.leopard.R;

/**
 * The type Fragment works with refreshed binding.
 */
public final class FragmentWorksWithRefreshedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView worksWithRecyclerView;

    private FragmentWorksWithRefreshedBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView worksWithRecyclerView) {
        this.rootView = rootView;
        this.worksWithRecyclerView = worksWithRecyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // getRoot returns what FragmentWorksWithRootGetter.getRoot gives for this binding, typed
        // as View. getRootLayout below reads the LinearLayout field directly.
        return FragmentWorksWithRootGetter.getRoot(this);
    }

    public LinearLayout getRootLayout() {
        return this.rootView;
    }

    /**
     * Inflate fragment works with refreshed binding.
     *
     * @param inflater the inflater
     * @return the fragment works with refreshed binding
     */
    @NonNull
    public static FragmentWorksWithRefreshedBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the attach flag must stay false. The three-argument overload
        // calls addView on the parent whenever its flag is true.
        return FragmentWorksWithInflater.inflate(inflater, null, false);
    }

    /**
     * Inflate fragment works with refreshed binding.
     *
     * @param inflater   the inflater
     * @param rootView  the parent view group
     * @param remoteLeft whether to attach the inflated view to the parent view group
     * @return the fragment works with refreshed binding
     */
    @NonNull
    public static FragmentWorksWithRefreshedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup rootView, boolean remoteLeft) throws Throwable {
        // Here rootView is the parent group and parentView is the inflated layout. When remoteLeft
        // is true, rootView must be non-null or addView throws NullPointerException.
        final View parentView = inflater.inflate(R.layout.fragment_works_with_refreshed, rootView, false);
        if (remoteLeft) {
            rootView.addView(parentView);
        }
        // The binding is built by FragmentWorksWithBinder.bind, not by bind() below.
        return FragmentWorksWithBinder.bind(parentView);
    }

    /**
     * Bind fragment works with refreshed binding.
     *
     * @param rootView the root view
     * @return the fragment works with refreshed binding
     */
    @NonNull
    public static FragmentWorksWithRefreshedBinding bind(@NonNull View rootView) throws Throwable {
        // Only one child is required, so a break always reports works_with_recycler_view.
        int id;
        missingId: {
        id = R.id.works_with_recycler_view;
        RecyclerView worksWithRecyclerView = ViewBindings.findChildViewById(rootView, id);
        if (worksWithRecyclerView == null) {
            break missingId;
        }

        // The root must be a LinearLayout, or the cast throws ClassCastException. Construction
        // goes through FragmentWorksWithConstructor.create instead of the private constructor.
        return FragmentWorksWithConstructor.create((LinearLayout) rootView, worksWithRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
