/*
 * Header for the virtual key group of the history filter list, sharing the section layout with the
 * other headers but using its own title string and icon.
 */
package com.telmetia.leopard.model.history

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import java.io.Serializable

class VirtualKeyFilterSection: FilterList, Cloneable, Serializable {
    override var selected:Boolean = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun getViewType(): Int {
        return R.layout.history_filter_section_refreshed
    }

    override fun getTitle(): String {
        return MainApp.getInstance().resources.getString(R.string.history_filter_header_virtual_key)
    }

    override fun getImage(): Int? {
        return R.drawable.ic_history_virtual_key_refreshed
    }

    override fun getItemType(): String? {
        // A null item type separates this header from the rows under it.
        return null
    }
}
