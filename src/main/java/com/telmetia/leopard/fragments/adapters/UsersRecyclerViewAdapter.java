package com.telmetia.leopard.fragments.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telmetia.leopard.R;
import com.telmetia.leopard.api.invites.model.Invite;
import com.telmetia.leopard.api.lock.model.LockUser;

import de.melrirex.either.Either;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link LockUser}, {@link Invite} in a list.
 */
public class UsersRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * An interface for listening to relevant interactions with the contents of this recycler view
     * adapter.
     */
    public final OnItemClickListener mItemClickListener;

    /**
     * The items to display in this view: lock users on the left, invites on the right.
     */
    public final List<Either<LockUser, Invite>> mUsers;

    /**
     * Initializes a new instance of {@link UsersRecyclerViewAdapter}.
     *
     * @param lockUsers    The items to bind to this view.
     * @param itemListener An interface for listening to relevant interactions with the contents of
     *                     this adapter.
     */
    public UsersRecyclerViewAdapter(List<Either<LockUser, Invite>> lockUsers, OnItemClickListener itemListener) {
        // A null list becomes an empty one, so mUsers is never null. A non-null list is kept by
        // reference, not copied.
        if (lockUsers != null) {
            mUsers = lockUsers;
        } else {
            mUsers = new ArrayList<>();
        }
        mItemClickListener = itemListener;
    }

    @NonNull
    public List<Either<LockUser, Invite>> getItems() {
        return mUsers;
    }

    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_mobile_users_list_item, parent, false);

        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates UserViewHolder.
        final UserViewHolder userHolder = (UserViewHolder) holder;
        ImageView rightArrow = (ImageView)userHolder.mView.findViewById(R.id.right_arrow);
        userHolder.mUser = mUsers.get(position);

        Context context = userHolder.mTitleView.getContext();

        // Hide the right arrow if it's the owner of the lock.
        if(userHolder.mUser.isLeft() && userHolder.mUser.getLeft().isOwner()){
            // INVISIBLE keeps the arrow's space, so owner rows line up with the others. The else
            // branch is needed because recycled holders may still have the arrow hidden.
            rightArrow.setVisibility(View.INVISIBLE);
        }
        else{
            rightArrow.setVisibility(View.VISIBLE);
        }

        String userName;
        String userRole;

        // bind the name text view
        if(userHolder.mUser.isLeft())
        {
            //if a lock user, just go get the name
            userName = mUsers.get(position).getLeft().getName();
            userRole = mUsers.get(position).getLeft().getRole();
        }
        else
        {
            //if an invite, then add the pending part to the string
            userName = mUsers.get(position).getRight().getName();
            // An invite's role reads as the pending label, " - ", then the access level. It always
            // contains " - ", so it never equals "owner" below.
            userRole = context.getString(R.string.pending_invite_user) + " - " + mUsers.get(position).getRight().getAccessLevel();
        }

        //an owner without a name, or with the unknown placeholder name, gets the owner placeholder
        if((TextUtils.isEmpty(userName) || userName.equalsIgnoreCase(context.getString(R.string.unknown_mobile_user_name))) && userRole.equalsIgnoreCase("owner")  )
        {
            // Only a lock user whose role is "owner", in any case, gets here. This happens when
            // the name is empty or equals the unknown placeholder.
            userName = context.getString(R.string.owner_name_not_set);
        }

        //safetynet
        if(TextUtils.isEmpty(userName)){
            // This runs after the owner check, so an unnamed owner keeps the owner text. Any other
            // empty name gets the unknown placeholder, so the title is never blank.
            userName = context.getString(R.string.unknown_mobile_user_name);
        }

        userHolder.mTitleView.setText(userName);
        userHolder.mRoleStateView.setText(userRole);

        // Item specific listeners.
        userHolder.mView.setOnClickListener(view -> {
            // The listener may be null, and clicks are then ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(userHolder.mUser);
            }
        });
    }

    /**
     * An interface for listening to click interactions with the items in this recycler view
     * adapter.
     */
    public interface OnItemClickListener {
        /**
         * Called when an item in this adapter is clicked.
         *
         * @param user the lock user or invite that was selected
         */
        void onItemClick(Either<LockUser, Invite> user);
    }
}
