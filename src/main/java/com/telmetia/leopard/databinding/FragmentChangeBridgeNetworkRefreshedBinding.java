/*
 * Binds the fragment_change_bridge_network_refreshed layout, rooted in a ScrollView, to an object
 * with five typed public fields: a continue button, a header card and three texts. bind looks each
 * view up in a fixed order and builds an instance only when all five are found; otherwise it
 * throws naming the first missing id. The three-argument inflate inflates, optionally attaches and
 * passes the root to an external binder. getRoot delegates to an accessor, while getRootView
 * returns the stored ScrollView.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ChangeBridgeNetworkBindingBinder;
import app.reflect.ChangeBridgeNetworkBindingInflater;
import app.reflect.ChangeBridgeNetworkRootAccessor;

import com.telmetia.leopard.R;

/*
view binding for fragment_change_bridge_network_refreshed.xml
*/
public final class FragmentChangeBridgeNetworkRefreshedBinding implements ViewBinding {

    private final ScrollView rootView;

    public final Button continueButton;
    public final CardView headerCardView;
    public final TextView instructionsTextView;
    public final TextView warningTextView;
    /**
     * Bound from the warning_textview id, distinct from the warningTextView id of the field above;
     * bind requires both to be present.
     */
    public final TextView warningTextview;

    // constructor of binding class
    private FragmentChangeBridgeNetworkRefreshedBinding(
            ScrollView rootView,
            Button continueButton,
            CardView headerCardView,
            TextView instructionsTextView,
            TextView warningTextView,
            TextView warningTextview) {

        this.rootView = rootView;
        this.continueButton = continueButton;
        this.headerCardView = headerCardView;
        this.instructionsTextView = instructionsTextView;
        this.warningTextView = warningTextView;
        this.warningTextview = warningTextview;
    }

    // looks up each required child view; throws naming the first one missing
    public static FragmentChangeBridgeNetworkRefreshedBinding bind(View rootView) {

        // id is set before each lookup, so at the throw it names the first view that came back
        // null. Example: if continueButton, header_card_view and instructionsTextView are found
        // but warningTextView is not, the message names R.id.warningTextView.
        int id = R.id.continueButton;
        final Button continueButton = ViewBindings.findChildViewById(rootView, id);
        if (continueButton != null) {
            id = R.id.header_card_view;
            final CardView headerCardView = ViewBindings.findChildViewById(rootView, id);
            if (headerCardView != null) {
                id = R.id.instructionsTextView;
                final TextView instructionsTextView = ViewBindings.findChildViewById(rootView, id);
                if (instructionsTextView != null) {
                    id = R.id.warningTextView;
                    final TextView warningTextView = ViewBindings.findChildViewById(rootView, id);
                    if (warningTextView != null) {
                        id = R.id.warning_textview;
                        final TextView warningTextview = ViewBindings.findChildViewById(rootView, id);
                        if (warningTextview != null) {
                            // All five lookups succeeded; the ScrollView cast is checked last, so
                            // a root of another type throws ClassCastException.
                            return new FragmentChangeBridgeNetworkRefreshedBinding(
                                    (ScrollView) rootView,          // root view
                                    continueButton,
                                    headerCardView,
                                    instructionsTextView,
                                    warningTextView,
                                    warningTextview
                            );
                        }
                    }
                }
            }
        }

        // getResourceName gives the package:type/entry name of the failing id for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentChangeBridgeNetworkRefreshedBinding inflate(LayoutInflater inflater) throws Throwable {
        return ChangeBridgeNetworkBindingInflater.inflate(inflater, null, false);
    }

    public static FragmentChangeBridgeNetworkRefreshedBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToRoot) throws Throwable {

        int id = R.layout.fragment_change_bridge_network_refreshed;
        // The inflater gets attachToRoot false so it returns the layout root, not the parent; a
        // true flag below needs a non-null parent for addView.
        final View view = inflater.inflate(id, parent, false);

        if (attachToRoot) {
            parent.addView(view);
        }

        return ChangeBridgeNetworkBindingBinder.bind(view);
    }

    @Override
    public View getRoot() {
        // Delegates to an external accessor; use getRootView for the ScrollView typed root held by
        // this object.
        return ChangeBridgeNetworkRootAccessor.getRoot(this);

    }

    public ScrollView getRootView() {
        return rootView;
    }
}
