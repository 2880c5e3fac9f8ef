/*
 * Header for the access codes group of the history filter list: it uses the section layout, a
 * fixed string title and a fixed icon, and carries no item type.
 */
package com.telmetia.leopard.model.history

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import java.io.Serializable

class LockUserFilterSection: FilterList, Cloneable, Serializable {
    override var selected:Boolean = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun getViewType(): Int {
        return R.layout.history_filter_section_refreshed
    }

    override fun getTitle(): String {
        // The title is looked up through the app instance on each call, not stored in the object.
        return MainApp.getInstance().resources.getString(R.string.history_filter_header_access_codes)
    }

    override fun getImage(): Int? {
        return R.drawable.ic_history_access_code_refreshed
    }

    override fun getItemType(): String? {
        // Sections return null here, while rows return an id.
        return null
    }

}
