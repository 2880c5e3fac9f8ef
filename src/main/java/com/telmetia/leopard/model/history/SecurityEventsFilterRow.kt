/*
 * Filter row built from the icon and title resource ids and the item type string passed to the
 * constructor.
 */
package com.telmetia.leopard.model.history

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import java.io.Serializable

/**
 * drawable and name are Android resource ids; itemTypeId is returned unchanged as the item type.
 */
class SecurityEventsFilterRow(private var drawable: Int, private var name: Int, private var itemTypeId: String): FilterList, Cloneable, Serializable {
    override var selected:Boolean = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        // The shallow copy keeps the same ids and its own selected flag.
        return super.clone()
    }

    override fun getViewType(): Int {
        return R.layout.history_filter_section_item_refreshed
    }

    override fun getTitle(): String {
        // name is turned into text on each call.
        return MainApp.getInstance().resources.getString(name)
    }

    override fun getImage(): Int? {
        return drawable
    }

    override fun getItemType(): String? {
        return itemTypeId
    }
}
