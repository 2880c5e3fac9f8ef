/*
 * Binds the fragment_banner_detail_refreshed layout, rooted in a CoordinatorLayout, to an object
 * with nine typed public fields: action buttons, banner and content containers, an image and
 * several texts. bind looks the views up one by one in a fixed order and only builds an instance
 * once all nine are found, so no field is ever null. Any gap ends in a NullPointerException whose
 * message carries the resource name of the first missing id. Both inflate overloads finish in
 * external helpers: one with no parent, the other after inflating the layout and optionally adding
 * it to a parent.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.BannerDetailBindingBinder;
import app.reflect.BannerDetailInflater;

import com.telmetia.leopard.R;

public final class FragmentBannerDetailRefreshedBinding implements ViewBinding {

    /**
     * Root of the inflated layout; getRoot returns it with its CoordinatorLayout type, so callers
     * need no cast.
     */
    private final CoordinatorLayout rootView;

    public final Button actionButton1;
    public final Button actionButton2;
    public final LinearLayout bannerContainerView;
    public final ImageView bannerImageView;
    public final LinearLayout bottomActionView;
    public final TextView button2ContentMessage;
    public final LinearLayout contentContainerView;
    public final TextView contentMessage;
    public final TextView contentTitle;

    // constructor initialise/assign views
    private FragmentBannerDetailRefreshedBinding(
            CoordinatorLayout rootView,
            Button actionButton1,
            Button actionButton2,
            LinearLayout bannerContainerView,
            ImageView bannerImageView,
            LinearLayout bottomActionView,
            TextView button2ContentMessage,
            LinearLayout contentContainerView,
            TextView contentMessage,
            TextView contentTitle) {
        this.rootView = rootView;
        this.actionButton1 = actionButton1;
        this.actionButton2 = actionButton2;
        this.bannerContainerView = bannerContainerView;
        this.bannerImageView = bannerImageView;
        this.bottomActionView = bottomActionView;
        this.button2ContentMessage = button2ContentMessage;
        this.contentContainerView = contentContainerView;
        this.contentMessage = contentMessage;
        this.contentTitle = contentTitle;
    }

    // looks up each required child view; throws naming the first one missing
    public static FragmentBannerDetailRefreshedBinding bind(View rootView) {
        // id is reassigned before every lookup and never after, so at the throw it holds the first
        // id that came back null. Example: if the first eight views exist but content_title does
        // not, id is R.id.content_title and the message ends with that entry.
        int id = R.id.action_button_1;
        // The generic lookup casts to Button on assignment; a view carrying this id that is not a
        // Button throws ClassCastException here.
        final Button actionButton1 = ViewBindings.findChildViewById(rootView, id);

        if (actionButton1 != null) {
            id = R.id.action_button_2;
            final Button actionButton2 = ViewBindings.findChildViewById(rootView, id);

            if (actionButton2 != null) {
                id = R.id.banner_container_view;
                final LinearLayout bannerContainerView = ViewBindings.findChildViewById(rootView, id);

                if (bannerContainerView != null) {
                    id = R.id.banner_image_view;
                    final ImageView bannerImageView = ViewBindings.findChildViewById(rootView, id);

                    if (bannerImageView != null) {
                        id = R.id.bottom_action_view;
                        final LinearLayout bottomActionView = ViewBindings.findChildViewById(rootView, id);

                        if (bottomActionView != null) {
                            id = R.id.button_2_content_message;
                            final TextView button2ContentMessage = ViewBindings.findChildViewById(rootView, id);

                            if (button2ContentMessage != null) {
                                id = R.id.content_container_view;
                                final LinearLayout contentContainerView = ViewBindings.findChildViewById(rootView, id);

                                if (contentContainerView != null) {
                                    id = R.id.content_message;
                                    final TextView contentMessage = ViewBindings.findChildViewById(rootView, id);

                                    if (contentMessage != null) {
                                        id = R.id.content_title;
                                        final TextView contentTitle = ViewBindings.findChildViewById(rootView, id);

                                        if (contentTitle != null) {
                                            // Only reached after all nine lookups return non-null;
                                            // the CoordinatorLayout cast is the last check, so a
                                            // root of another type throws ClassCastException.
                                            return new FragmentBannerDetailRefreshedBinding(
                                                    (CoordinatorLayout) rootView,           // root view
                                                    actionButton1,
                                                    actionButton2,
                                                    bannerContainerView,
                                                    bannerImageView,
                                                    bottomActionView,
                                                    button2ContentMessage,
                                                    contentContainerView,
                                                    contentMessage,
                                                    contentTitle
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName yields the package:type/entry form of the id, which makes the message
        // readable.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentBannerDetailRefreshedBinding inflate(LayoutInflater inflater) {
        return BannerDetailInflater.inflateBannerDetail(inflater, null, false);
    }

    public static FragmentBannerDetailRefreshedBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToRoot) throws Throwable {

        int id = R.layout.fragment_banner_detail_refreshed;
        // attachToRoot is passed as false because LayoutInflater would otherwise return parent
        // instead of the layout root; passing parent still lets the root take layout params from
        // it.
        final View rootView = inflater.inflate(id, parent, false);

        if (attachToRoot) {
            // Attaching is done by hand, so a true flag with a null parent throws
            // NullPointerException.
            parent.addView(rootView);
        }

        // The inflated root goes to an external binder, which supplies the returned binding.
        return BannerDetailBindingBinder.bind(rootView);
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
