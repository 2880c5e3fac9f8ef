/*
 * Wraps one access code as a selectable history filter row, titled by its name and typed by its
 * uuid.
 */
package com.telmetia.leopard.model.history

import com.telmetia.leopard.R
import com.telmetia.leopard.model.accesscode.AccessCode
import java.io.Serializable

class LockUserFilterRow(private var accessCode: AccessCode): FilterList, Cloneable, Serializable {
    override var selected:Boolean = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // Object.clone copies shallowly, so the clone shares this access code but has its own
        // selected flag.
        return super.clone()
    }

    override fun getViewType(): Int {
        return R.layout.history_filter_section_item_refreshed
    }

    override fun getTitle(): String {
        // A null name shows as an empty title.
        return accessCode.name ?: ""
    }

    override fun getImage(): Int? {
        return null
    }

    override fun getItemType(): String? {
        return accessCode.uuid
    }
}
