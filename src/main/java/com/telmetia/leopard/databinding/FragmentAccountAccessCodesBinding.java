/*
 * Holds typed references to the two required children of R.layout.fragment_account_access_codes,
 * whose root is a CoordinatorLayout. bind looks up the list and the swipe-refresh container by id
 * and builds the instance through AccountAccessCodesFactory rather than the constructor; a missing
 * id ends in a NullPointerException naming it.
 */
package com.telmetia.leopard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.reflect.AccountAccessCodesBinder;
import app.reflect.AccountAccessCodesFactory;
import app.reflect.AccountAccessCodesInflater;

import com.telmetia.leopard.R;

public final class FragmentAccountAccessCodesBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final RecyclerView manageAccountAccessCodeList;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private FragmentAccountAccessCodesBinding(@NonNull CoordinatorLayout rootView,
            @NonNull RecyclerView manageAccountAccessCodeList,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.manageAccountAccessCodeList = manageAccountAccessCodeList;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Returns the stored root directly with its CoordinatorLayout type, a covariant override of
     * ViewBinding.getRoot, so no separate typed accessor is needed.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAccountAccessCodesBinding inflate(
            @NonNull LayoutInflater inflater) {
        return AccountAccessCodesInflater.inflateAccountAccessCodes(inflater, null, false);
    }

    /**
     * Inflates without attaching so the layout's own root comes back, adds it to parent only when
     * asked (which then needs a non-null parent), and delegates binding to
     * AccountAccessCodesBinder.
     */
    @NonNull
    public static FragmentAccountAccessCodesBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) throws Throwable {
        View root = inflater.inflate(R.layout.fragment_account_access_codes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return AccountAccessCodesBinder.bindAccountAccessCodes(root);
    }

    /**
     * Two lookups in order; id tracks the current one, so after a break the message names
     * whichever view was missing first.
     */
    @NonNull
    public static FragmentAccountAccessCodesBinding bind(@NonNull View rootView) throws Throwable {
        int id;
        missingId: {
            id = R.id.manageAccountAccessCodeList;
            RecyclerView manageAccountAccessCodeList = ViewBindings.findChildViewById(rootView, id);
            if (manageAccountAccessCodeList == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The cast to CoordinatorLayout fails with ClassCastException for a root of another
            // type; the factory receives the same three references the constructor takes, in the
            // same order.
            return AccountAccessCodesFactory.createAccountAccessCodes((CoordinatorLayout) rootView,
                    manageAccountAccessCodeList, swipeRefreshLayout);
        }
        // Reached only through a break; the resource name of the missing id goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
