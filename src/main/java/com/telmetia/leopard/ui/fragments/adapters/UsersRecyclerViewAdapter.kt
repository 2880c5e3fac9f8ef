/*
 * Shows a mixed list in a RecyclerView, with lock users on the left side of the Either and pending
 * invites on the right. Each row has a name, a role label and a forward caret. onBindViewHolder
 * turns each entry's role or access level into a label by comparing it with key strings from
 * resources, and invite labels get a pending-invite prefix. Blank or unknown names are replaced
 * with fallback text, and owner users have their caret hidden. notifyDataChanged swaps the whole
 * list and redraws every row.
 */
package com.telmetia.leopard.ui.fragments.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.reflect.InviteAccessLevelAccessor
import app.reflect.InviteNameBridge
import app.reflect.LockUserNameAccessor
import app.reflect.LockUserOwnerCheck
import app.reflect.LockUserRoleBridge
import app.reflect.RoleNameBridge

import com.telmetia.leopard.R
import com.telmetia.leopard.model.invite.Invite
import com.telmetia.leopard.model.invite.LockUser
import com.telmetia.leopard.utilities.Strings

import de.melrirex.either.Either

import java.util.ArrayList

class UsersRecyclerViewAdapter(
    private var mUsers: List<Either<LockUser, Invite>> = ArrayList(),
    private val mItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(mobileUser: Either<LockUser, Invite>)
    }

    val items: List<Either<LockUser, Invite>>
        get() = mUsers

    override fun getItemCount(): Int {
        return mUsers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as UserViewHolder
        val lockUserOrInvite = mUsers[position]
        val context = viewHolder.mTitleView.context
        // Only a Left entry can count as owner here, and the && keeps the cast and owner check
        // from running on an invite.
        val isLockUserOwner = lockUserOrInvite.isLeft && LockUserOwnerCheck.isLockUserOwner(
            lockUserOrInvite.left as LockUser
        )
        var name: String
        val roleStr: String
        // Both branches set visibility because holders are recycled, and setting only one would
        // leave an earlier row's caret state on a later row.
        if(isLockUserOwner) {
            viewHolder.rightArrow.visibility = View.GONE
        } else {
            viewHolder.rightArrow.visibility = View.VISIBLE
        }

        if (lockUserOrInvite.isLeft) {
            val leftUser = lockUserOrInvite.left as LockUser
            name = LockUserNameAccessor.getName(leftUser)
            val accessLevel = LockUserRoleBridge.getRole(leftUser)
            // Known role keys map to localized labels, so a role equal to the owner_key string
            // shows the owner text. Any other role is shown as its raw string.
            roleStr = when {
                accessLevel == context.getString(R.string.guest_key) -> {
                    context.resources.getString(R.string.guest)
                }
                accessLevel == context.getString(R.string.owner_key) -> {
                    context.resources.getString(R.string.vk_owner_text)
                }
                accessLevel == context.getString(R.string.admin_key) -> {
                    context.resources.getString(R.string.vk_admin_text)
                }
                else -> {
                    LockUserRoleBridge.getRole(lockUserOrInvite.left as LockUser)
                }
            }
        } else {
            name = InviteNameBridge.getName(lockUserOrInvite.right as Invite)
            val accessLevel = InviteAccessLevelAccessor.getAccessLevel(mUsers[position].right as Invite)

            // This is the same mapping as for users, except every label starts with the
            // pending-invite text and " - ". For example, an admin invite reads as the pending
            // text, a dash, and then the admin text.
            when {
                accessLevel == context.getString(R.string.guest_key) -> {
                    roleStr = context.getString(R.string.pending_invite_user) + " - " + context.resources.getString(R.string.guest)
                }
                accessLevel == context.getString(R.string.owner_key) -> {
                    roleStr = context.getString(R.string.pending_invite_user) + " - " + context.resources.getString(
                        R.string.vk_owner_text
                    )
                }
                accessLevel == context.getString(R.string.admin_key) -> {
                    roleStr = context.getString(R.string.pending_invite_user) + " - " + context.resources.getString(R.string.vk_admin_text)
                }
                else -> {
                    roleStr = context.getString(R.string.pending_invite_user) + " - " + InviteAccessLevelAccessor.getAccessLevel(lockUserOrInvite.right as Invite)
                }
            }
        }

        // An owner without a usable name gets a dedicated label
        if ((TextUtils.isEmpty(name) || name.equals(
                context.getString(R.string.unknown_mobile_user_name),
                ignoreCase = true
            )) && roleStr.equals(
                RoleNameBridge.ownerString(),
                ignoreCase = true
            )
        ) {
            // The test runs on the uncapitalized label, so it only matches when that label equals
            // RoleNameBridge.ownerString() ignoring case.
            name = context.getString(R.string.owner_name_not_set)
        } else if (TextUtils.isEmpty(name)) {
            // Other rows with an empty name show the unknown-user text, and a name already equal
            // to that text is left unchanged.
            name = context.getString(R.string.unknown_mobile_user_name)
        }

        viewHolder.mTitleView.text = name
        // Capitalization is applied only for display, after all label comparisons are done.
        viewHolder.mRoleStateView.text = Strings.capitalizeAllFirstLetters(roleStr)
        viewHolder.mView.setOnClickListener {
            // The position captured at bind time is looked up in mUsers when the row is tapped, so
            // the listener gets whatever entry is at that index then.
            mItemClickListener.onItemClick(mUsers[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_mobile_users_list_item_refreshed, parent, false)
        return UserViewHolder(view)
    }

    /**
     * This replaces the list and redraws every row, because no finer change notification is sent.
     */
    fun notifyDataChanged(usersList: List<Either<LockUser, Invite>>) {
        mUsers = usersList
        notifyDataSetChanged()
    }

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val mView = itemView
        val mTitleView: TextView = itemView.findViewById(R.id.mobile_user_name)
        val mRoleStateView: TextView = itemView.findViewById(R.id.mobile_user_role)
        /**
         * This is the caret that onBindViewHolder hides for owner rows and shows for all others.
         */
        val rightArrow: AppCompatImageView = itemView.findViewById(R.id.forward_caret)

        override fun toString(): String {
            return super.toString() + " 'Mobile User Name:" + mTitleView.text + "'"
        }
    }
}
