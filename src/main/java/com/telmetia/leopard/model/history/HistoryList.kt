/*
 * Sealed history rows: a titled header with an event count, or one item.
 */
package com.telmetia.leopard.model.history

sealed class HistoryList {

    data class HeaderItem(val title: String, val eventsCount: Int): HistoryList()

    data class ChildItem(val child: HistoryItemDataModel): HistoryList()
}
