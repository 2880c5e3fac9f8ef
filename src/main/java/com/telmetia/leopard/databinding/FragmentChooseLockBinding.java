/*
 * Binds the fragment_choose_lock layout, rooted in a ConstraintLayout, to two buttons, a
 * description text and the list of locks. bind checks the four views in a fixed order and builds
 * an instance only when all are found; otherwise it throws naming the first missing id. Both
 * inflate overloads end in external helpers, the longer one after inflating the layout and
 * optionally adding it to a parent. getRoot returns the stored root with its ConstraintLayout
 * type.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.ChooseLockBindingBinder;
import app.reflect.ChooseLockBindingInflater;

import com.telmetia.leopard.R;

/*
 view binding for fragment_choose_lock.xml
 */

public final class FragmentChooseLockBinding implements ViewBinding {

    /**
     * Root of the inflated layout, handed out by getRoot without a cast.
     */
    private final ConstraintLayout rootView;

    // these 4 views are children of the root view
    public final Button addLockBtn;
    public final TextView chooseLockDescriptionTv;
    public final RecyclerView chooseLockListRv;
    public final Button saveLockChoiceBtn;

    // constructor initialises/assigns views for the layout itself
    private FragmentChooseLockBinding(
            ConstraintLayout rootView,
            Button addLockBtn,
            TextView chooseLockDescriptionTv,
            RecyclerView chooseLockListRv,
            Button saveLockChoiceBtn) {
        this.rootView = rootView;
        this.addLockBtn = addLockBtn;
        this.chooseLockDescriptionTv = chooseLockDescriptionTv;
        this.chooseLockListRv = chooseLockListRv;
        this.saveLockChoiceBtn = saveLockChoiceBtn;
    }

    // looks up each required child view; throws naming the first one missing
    public static FragmentChooseLockBinding bind(View rootView) {
        // id is set before each lookup and left unchanged on failure, so the throw names the first
        // absent view. Example: if add_lock_btn and choose_lock_description_tv are found but
        // choose_lock_list_rv is not, the message names R.id.choose_lock_list_rv.
        int id = R.id.add_lock_btn;
        // The lookup casts to Button on assignment; a non-Button view carrying this id throws
        // ClassCastException here.
        final Button addLockBtn = ViewBindings.findChildViewById(rootView, id);

        if (addLockBtn != null) {
            id = R.id.choose_lock_description_tv;
            final TextView chooseLockDescriptionTv = ViewBindings.findChildViewById(rootView, id);

            if (chooseLockDescriptionTv != null) {
                id = R.id.choose_lock_list_rv;
                final RecyclerView chooseLockListRv = ViewBindings.findChildViewById(rootView, id);

                if (chooseLockListRv != null) {
                    id = R.id.save_lock_choice_btn;
                    final Button saveLockChoiceBtn = ViewBindings.findChildViewById(rootView, id);

                    if (saveLockChoiceBtn != null) {
                        // All four lookups succeeded; the ConstraintLayout cast runs last and
                        // throws ClassCastException for another root type.
                        return new FragmentChooseLockBinding(
                                (ConstraintLayout) rootView,          // root view
                                addLockBtn,
                                chooseLockDescriptionTv,
                                chooseLockListRv,
                                saveLockChoiceBtn
                        );
                    }
                }
            }
        }

        // if cannot find child views
        final String missingId = rootView.getResources().getResourceName(id);
        // getResourceName provides the missing id in package:type/entry form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FragmentChooseLockBinding inflate(LayoutInflater inflater) throws Throwable {
        return ChooseLockBindingInflater.inflate(inflater, null, false);
    }

    public static FragmentChooseLockBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToRoot) throws Throwable {

        int id = R.layout.fragment_choose_lock;
        // The inflater gets false so it returns the layout root, not the parent; with attachToRoot
        // true, parent must be non-null for addView.
        final View view = inflater.inflate(id, parent, false);

        if (attachToRoot) {
            parent.addView(view);
        }

        // The inflated root is passed to an external binder, which supplies the returned binding.
        return ChooseLockBindingBinder.bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
