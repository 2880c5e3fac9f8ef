package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.UserManagementBindingFactory;
import app.reflect.UserManagementBinder;
import app.reflect.UserManagementInflater;

import com.telmetia.leopard.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The type Fragment user management refreshed binding.
 */
public final class FragmentUserManagementRefreshedBinding implements ViewBinding {

    /**
     * This is the view passed to bind(), cast to ConstraintLayout. A root of any other class fails
     * there with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNavigation;

    @NonNull
    public final FrameLayout fragmentContainerForUserManagement;

    private FragmentUserManagementRefreshedBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bottomNavigation,
            @NonNull FrameLayout fragmentContainerForUserManagement) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainerForUserManagement = fragmentContainerForUserManagement;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
    /**
     * Inflate fragment user management refreshed binding.
     *
     * @param inflater the inflater
     * @return the fragment user management refreshed binding
     */
    @NonNull
    public static FragmentUserManagementRefreshedBinding inflate(@NonNull LayoutInflater inflater)
            throws Throwable {
        // No parent is given, so the attach flag has to be false. The three-argument overload
        // calls addView on the parent whenever its flag is true.
        return UserManagementInflater.inflateFragment(inflater, null, false);
    }
    /**
     * Inflate fragment user management refreshed binding.
     *
     * @param inflater   the inflater
     * @param parent     the parent
     * @param attachToParent whether to attach the inflated view to the parent
     * @return the fragment user management refreshed binding
     */
    @NonNull
    public static FragmentUserManagementRefreshedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) throws Throwable {
        // The layout is inflated unattached and the parent is used only for layout params. When
        // attachToParent is true, parent must be non-null or addView throws NullPointerException.
        final View rootView = inflater.inflate(R.layout.fragment_user_management_refreshed, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        // The binding comes from UserManagementBinder.bindFragment, not from bind() below.
        return UserManagementBinder.bindFragment(rootView);
    }

    /**
     * Bind fragment user management refreshed binding.
     *
     * @param rootView the root view
     * @return the fragment user management refreshed binding
     */
    @NonNull
    public static FragmentUserManagementRefreshedBinding bind(@NonNull View rootView) throws Throwable {
        // id keeps the last id tried, so after a break it names the first missing child.
        // bottom_navigation is reported before the container when both are absent.
        int id;
        missingId: {
        id = R.id.bottom_navigation;
        BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
        if (bottomNavigation == null) {
            break missingId;
        }
        id = R.id.fragment_container_for_user_management;
        FrameLayout fragmentContainerForUserManagement = ViewBindings.findChildViewById(rootView, id);
        if (fragmentContainerForUserManagement == null) {
            break missingId;
        }
        // Construction goes through UserManagementBindingFactory.createFragment instead of the
        // private constructor. The root cast runs only after both children were found, so a wrong
        // root class surfaces as ClassCastException, not as a missing-view error.
        return UserManagementBindingFactory.createFragment((ConstraintLayout) rootView, bottomNavigation,
                fragmentContainerForUserManagement);
        }
        // Example message: "Missing required view with ID:
        // com.telmetia.leopard:id/bottom_navigation".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
