/*
 * Contract for filter entries: layout, title, optional image, item type, selection flag.
 */
package com.telmetia.leopard.model.history

import java.io.Serializable

interface FilterList : Serializable {
    fun getViewType(): Int
    fun getTitle(): String
    fun getImage(): Int?
    fun getItemType(): String?
    var selected: Boolean

}
