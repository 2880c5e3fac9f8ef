/*
 * Holds one row's name and role text views, looked up once from the inflated item, together with
 * the bound entry: a lock user on the left or an invite on the right. toString adds the shown name
 * to the default description.
 */
package com.telmetia.leopard.fragments.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.invites.model.Invite;
import com.telmetia.leopard.api.lock.model.LockUser;

import de.melrirex.either.Either;

public class UserViewHolder extends RecyclerView.ViewHolder {
    public final View mView;
    public final TextView mTitleView;
    public final TextView mRoleStateView;

    /**
     * Set by the binding adapter on each bind, so it always matches the row currently shown.
     */
    public Either<LockUser, Invite> mUser;

    public UserViewHolder(View view) {
        super(view);
        mView = view;
        mTitleView = view.findViewById(R.id.mobile_user_name);
        mRoleStateView = view.findViewById(R.id.mobile_user_role);
    }

    @Override
    public String toString() {
        return super.toString() + " 'Mobile User Name:" + mTitleView.getText() + "'";
    }

}
