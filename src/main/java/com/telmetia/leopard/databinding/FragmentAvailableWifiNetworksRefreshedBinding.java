/*
 * Binds the fragment_available_wifi_networks_refreshed layout, whose root is a CoordinatorLayout,
 * to an object with one typed final field per required child view. bind walks the inflated tree
 * and either returns a fully populated instance or throws naming the first view it could not find,
 * so every public field is non-null once an instance exists. The three-argument inflate inflates
 * the layout, optionally adds it to the parent and hands the new root to an external binder. The
 * one-argument inflate goes straight to an external inflater with no parent.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AvailableWifiNetworksBinder;
import app.reflect.AvailableWifiNetworksInflater;

import com.telmetia.leopard.R;

public final class FragmentAvailableWifiNetworksRefreshedBinding implements ViewBinding {

    /**
     * Layout root, kept private and handed out by getRoot with its concrete CoordinatorLayout
     * type.
     */
    private final CoordinatorLayout rootView;

    public final TextView availableNetworksDescriptionTextView;
    public final RecyclerView availableNetworksListView;
    public final SwipeRefreshLayout availableNetworksSwipeRefreshLayout;
    public final TextView availableNetworksTitleTextView;
    public final TextView emptyViewText;

    // constructor initialises/assigns views
    private FragmentAvailableWifiNetworksRefreshedBinding(
            CoordinatorLayout rootView,
            TextView availableNetworksDescriptionTextView,
            RecyclerView availableNetworksListView,
            SwipeRefreshLayout availableNetworksSwipeRefreshLayout,
            TextView availableNetworksTitleTextView,
            TextView emptyViewText) {
        this.rootView = rootView;
        this.availableNetworksDescriptionTextView = availableNetworksDescriptionTextView;
        this.availableNetworksListView = availableNetworksListView;
        this.availableNetworksSwipeRefreshLayout = availableNetworksSwipeRefreshLayout;
        this.availableNetworksTitleTextView = availableNetworksTitleTextView;
        this.emptyViewText = emptyViewText;
    }

    public static FragmentAvailableWifiNetworksRefreshedBinding bind(View rootView) {

        // id acts as a cursor: each step overwrites it just before its lookup, so a null result
        // drops out of the nested ifs with id still naming that view. Example: if the description
        // is found but the list is not, id is left at R.id.available_networks_list_view and the
        // message names that entry.
        int id = R.id.available_networks_description_text_view;

        // locates the following 5 views
        final TextView availableNetworksDescriptionTextView = ViewBindings.findChildViewById(rootView, id);

        if (availableNetworksDescriptionTextView != null) {
            id = R.id.available_networks_list_view;
            final RecyclerView availableNetworksListView = ViewBindings.findChildViewById(rootView, id);

            if (availableNetworksListView != null) {
                id = R.id.availableNetworksSwipeRefreshLayout;
                final SwipeRefreshLayout availableNetworksSwipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);

                if (availableNetworksSwipeRefreshLayout != null) {
                    id = R.id.available_networks_title_text_view;
                    final TextView availableNetworksTitleTextView = ViewBindings.findChildViewById(rootView, id);

                    if (availableNetworksTitleTextView != null) {
                        id = R.id.empty_view_text;
                        final TextView emptyViewText = ViewBindings.findChildViewById(rootView, id);

                        if (emptyViewText != null) {
                            // Reached only when all five lookups succeed; the root cast happens
                            // here, so a root that is not a CoordinatorLayout fails with
                            // ClassCastException instead of the missing-view error.
                            return new FragmentAvailableWifiNetworksRefreshedBinding(
                                    (CoordinatorLayout) rootView,  // root view
                                    availableNetworksDescriptionTextView,
                                    availableNetworksListView,
                                    availableNetworksSwipeRefreshLayout,
                                    availableNetworksTitleTextView,
                                    emptyViewText
                            );
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows a readable resource name rather than an integer.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentAvailableWifiNetworksRefreshedBinding inflate(LayoutInflater inflater) {
        return AvailableWifiNetworksInflater.inflateAvailableWifiNetworks(inflater, null, false);
    }

    public static FragmentAvailableWifiNetworksRefreshedBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToRoot) throws Throwable {
        int id = R.layout.fragment_available_wifi_networks_refreshed;
        // Inflates with attachToRoot false even when the caller wants attaching, because
        // LayoutInflater would otherwise return the parent rather than the layout root; the parent
        // is still passed so the root gets layout params from it.
        final View view = inflater.inflate(id, parent, false);

        if (attachToRoot) {
            // When attachToRoot is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(view);
        }

        return AvailableWifiNetworksBinder.bindAvailableWifiNetworks(view);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
