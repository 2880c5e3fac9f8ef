/*
 * Binds the fragment_change_illustration layout, rooted in a ConstraintLayout, to a RecyclerView
 * and a save button. bind finds the RecyclerView first and then the button, and on success builds
 * the binding through an external constructor helper. If either is absent it throws with the first
 * missing resource name. The inflate overloads end in external helpers, while getRoot returns the
 * stored ConstraintLayout.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ChangeIllustrationBindingBinder;
import app.reflect.ChangeIllustrationBindingConstructor;
import app.reflect.ChangeIllustrationBindingInflater;

import com.telmetia.leopard.R;

/*
view binding for fragment_change_illustration.xml
*/

public final class FragmentChangeIllustrationBinding implements ViewBinding {

    // root view is a ConstraintLayout
    private final ConstraintLayout rootView;

    // views
    public final RecyclerView illustrationRecyclerView;
    public final Button illustrationSaveBtn;

    private FragmentChangeIllustrationBinding(
            ConstraintLayout rootView,
            RecyclerView illustrationRecyclerView,
            Button illustrationSaveBtn) {
        this.rootView = rootView;
        this.illustrationRecyclerView = illustrationRecyclerView;
        this.illustrationSaveBtn = illustrationSaveBtn;
    }

    public static FragmentChangeIllustrationBinding bind(View rootView) throws Throwable {

        // id is overwritten before each lookup, so if the RecyclerView is found but the button is
        // not, id is R.id.illustration_save_btn at the throw and the message names it.
        int id = R.id.illustrationRecyclerView;
        final RecyclerView illustrationRecyclerView = ViewBindings.findChildViewById(rootView, id);

        if (illustrationRecyclerView != null) {
            id = R.id.illustration_save_btn;
            final Button illustrationSaveBtn = ViewBindings.findChildViewById(rootView, id);

            if (illustrationSaveBtn != null) {
                // Construction goes through an external helper instead of the private constructor;
                // the ConstraintLayout cast runs first and throws ClassCastException for any other
                // root type.
                return ChangeIllustrationBindingConstructor.create(
                        (ConstraintLayout) rootView,  // root view
                        illustrationRecyclerView,
                        illustrationSaveBtn
                );
            }
        }

        // if cannot find dependent views
        final String missingId = rootView.getResources().getResourceName(id);
        // getResourceName supplies the id in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentChangeIllustrationBinding inflate(LayoutInflater inflater) throws Throwable {
        return ChangeIllustrationBindingInflater.inflate(inflater, null, false);
    }

    // inflate and bind, and optionally attach to parent
    public static FragmentChangeIllustrationBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToRoot) throws Throwable {

        int id = R.layout.fragment_change_illustration;
        // Passing false keeps the inflater returning the layout root; with attachToRoot true,
        // parent must be non-null for addView.
        final View rootView = inflater.inflate(id, parent, false);

        if (attachToRoot) {
            parent.addView(rootView);
        }

        return ChangeIllustrationBindingBinder.bind(rootView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
