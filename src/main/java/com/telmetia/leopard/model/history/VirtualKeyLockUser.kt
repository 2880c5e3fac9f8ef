/*
 * Presents one lock user as a selectable history filter row, getting the title and the id through
 * helper accessors rather than reading LockUser fields here.
 */
package com.telmetia.leopard.model.history

import app.reflect.LockUserIdGetter
import app.reflect.LockUserNameAccessor
import com.telmetia.leopard.R
import com.telmetia.leopard.model.invite.LockUser
import java.io.Serializable

class VirtualKeyLockUser(private var lockUser: LockUser): FilterList, Cloneable, Serializable {
    override var selected:Boolean = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // The shallow copy points at the same lockUser, so both copies show that user's current
        // name and id.
        return super.clone()
    }

    override fun getViewType(): Int {
        return R.layout.history_filter_section_item_refreshed
    }

    override fun getTitle(): String {
        return LockUserNameAccessor.getName(lockUser)
    }

    override fun getImage(): Int? {
        return null
    }

    override fun getItemType(): String? {
        // This id is the row's item type, the role the uuid plays in access code rows.
        return LockUserIdGetter.getLockUserId(lockUser)
    }
}
