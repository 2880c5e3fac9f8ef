/*
 * Header for the security events group of the history filter list, with the section layout, a
 * fixed title string and icon, and no item type.
 */
package com.telmetia.leopard.model.history

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R
import java.io.Serializable

class SecurityEventsFilterSection: FilterList, Cloneable, Serializable {
    /**
     * Starts unselected, and a clone copies the current value.
     */
    override var selected:Boolean = false

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun getViewType(): Int {
        return R.layout.history_filter_section_refreshed
    }

    override fun getTitle(): String {
        // The text is resolved through the app instance each time the title is read.
        return MainApp.getInstance().resources.getString(R.string.history_filter_header_security_events)
    }

    override fun getImage(): Int? {
        return R.drawable.ic_history_security_events_refreshed
    }

    override fun getItemType(): String? {
        return null
    }

}
