/*
 * Wraps the LinearLayout root of the fragment_browser layout; no child views are bound, so the
 * object holds only that root. bind rejects null, casts and passes the root to an external
 * constructor helper. Both inflate overloads and getRoot also hand off to external helpers, while
 * getRootView reads the stored field.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import app.reflect.BrowserBindingBinder;
import app.reflect.BrowserBindingConstructor;
import app.reflect.BrowserBindingInflater;
import app.reflect.BrowserRootAccessor;

import com.telmetia.leopard.R;

public final class FragmentBrowserBinding implements ViewBinding {

    private final LinearLayout rootView;

    private FragmentBrowserBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public static FragmentBrowserBinding bind(View rootView) throws Throwable {
        // Explicit check, so a null root fails with a NullPointerException whose message is
        // rootView before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException when the root is not a LinearLayout.
        return BrowserBindingConstructor.create((LinearLayout) rootView);
    }

    public static FragmentBrowserBinding inflate(LayoutInflater inflater) throws Throwable {
        return BrowserBindingInflater.inflate(inflater, null, false);
    }

    public static FragmentBrowserBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) throws Throwable {

        int id = R.layout.fragment_browser;
        // attachToParent stays false here so the inflater returns the layout root rather than the
        // parent; adding is done below and needs a non-null parent.
        final View view = inflater.inflate(id, parent, false);

        if (attachToParent) {
            parent.addView(view);
        }

        return BrowserBindingBinder.bind(view);
    }

    @Override
    public View getRoot() {
        // getRoot delegates to an accessor; getRootView returns the stored LinearLayout itself.
        return BrowserRootAccessor.getRoot(this);
    }

    public LinearLayout getRootView() {
        return rootView;
    }
}
