/*
 * Feeds a RecyclerView of lock-history rows built from a flat HistoryList sequence of date headers
 * and child events, followed by one extra footer row, and also serves as the data source for
 * StickyHeaderRecycleView's pinned header. The constructor copies its arguments into
 * companion-object fields, so every instance reads whichever list and log map was passed most
 * recently. getItemViewType turns each position into a ViewType ordinal, and onCreateViewHolder
 * and onBindViewHolder switch on that ordinal to inflate and fill header, child or footer holders.
 * The sticky-header callbacks use isHeader and getHeaderPositionForItem to find the header above a
 * position, then bindHeaderUI fills the pinned view.
 */
package com.telmetia.leopard.ui.adapter.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.reflect.FooterBinder
import app.reflect.FooterViewHolderFactory
import app.reflect.HeaderBinder
import app.reflect.LockHistoryFooterInflater
import app.reflect.LockHistoryListHeaderInflater
import app.reflect.LockHistoryListHeaderItemsInflater

import com.telmetia.leopard.R
import com.telmetia.leopard.data_store.persistence.HistoryLogEntry
import com.telmetia.leopard.databinding.LockHistoryFooterRefreshedBinding
import com.telmetia.leopard.databinding.LockHistoryListHeaderBinding
import com.telmetia.leopard.databinding.LockHistoryListHeaderItemsBinding
import com.telmetia.leopard.model.history.HistoryList
import com.telmetia.leopard.utilities.custom_views.StickyHeaderRecycleView

class HistoryListAdapter(
    private val mContext: Context,
    private val isFilteredHistoryLog: Boolean,
    historyDataList: List<HistoryList>,
    historyLogsData: Map<String, MutableList<HistoryLogEntry>>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyHeaderRecycleView.StickyHeaderRecycleInterface {

    /**
     * These writes go into companion fields shared by all instances, so constructing a second
     * adapter replaces the data that an earlier adapter's bind calls read.
     */
    init {
        mIsFilteredHistoryLog = isFilteredHistoryLog
        mList = historyDataList
        mHistoryLogsData = historyLogsData
        mDataMapKeys = historyLogsData.keys.toTypedArray()
    }


    /**
     * Fills the pinned header with the title and formatted event count of the HeaderItem at
     * headerPosition. If the view is null, the list is empty, or that position is not a HeaderItem
     * (out of range included, since getOrNull gives null), the section is hidden instead.
     */
    override fun bindHeaderUI(header: View?, headerPosition: Int) {
        if (header != null && mList.isNotEmpty() && mList.getOrNull(headerPosition) is HistoryList.HeaderItem) {
            val title = (mList[headerPosition] as HistoryList.HeaderItem).title
            val numberOfEvents =
                mContext.getString(
                    R.string.number_of_events,
                    (mList[headerPosition] as HistoryList.HeaderItem).eventsCount
                )
            header.findViewById<LinearLayout>(R.id.sectionHeader).visibility = View.VISIBLE
            header.findViewById<TextView>(R.id.headerEventDate).text = title
            header.findViewById<TextView>(R.id.headerNumberOfEvents).text = numberOfEvents

        } else {
            header?.findViewById<LinearLayout>(R.id.sectionHeader)?.visibility = View.GONE
        }
    }


    override fun getHeaderLayout(): Int {
        return R.layout.lock_history_list_header
    }


    // walks back to the nearest header, falling back to the first position
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        // Example: for [Header, Child, Child, Header, Child], position 4 gives 3 and position 2
        // gives 0. The footer position also walks back, because isHeader is false beyond the list.
        var tempPosition = itemPosition
        var headerPosition = 0
        do {
            if (this.isHeader(tempPosition)) {
                headerPosition = tempPosition
                break
            }
            tempPosition -= 1
        } while (tempPosition >= 0)
        return headerPosition
    }

    /**
     * One more than the list so that the last position is the footer, which exists even when the
     * list is empty.
     */
    override fun getItemCount(): Int {
        return mList.size + 1
    }


    /**
     * Only the ordinal is handed to RecyclerView, so reordering these constants changes the
     * view-type integers.
     */
    private enum class ViewType {
        INVALID,
        SECTION,
        CHILD,
        FOOTER
    }

    companion object {


        private var mIsFilteredHistoryLog = false
        private lateinit var mHistoryLogsData: Map<String, MutableList<HistoryLogEntry>>
        private lateinit var mDataMapKeys: Array<String>
        /**
         * Read and then cleared on every child bind, so once it is set to true, only the next
         * child bound sees it as true.
         */
        var isFirstChildEvent: Boolean = false

        lateinit var mList: List<HistoryList>
    }

    /**
     * Every position from mList.size upward is the footer, and a list entry that is neither a
     * HeaderItem nor a ChildItem gets INVALID.
     */
    override fun getItemViewType(position: Int): Int {

        return when {

            position < mList.size -> {
                when {
                    mList[position] is HistoryList.HeaderItem -> ViewType.SECTION.ordinal
                    mList[position] is HistoryList.ChildItem -> ViewType.CHILD.ordinal
                    else -> ViewType.INVALID.ordinal
                }
            }

            position >= mList.size -> {
                ViewType.FOOTER.ordinal
            }

            else -> {
                ViewType.INVALID.ordinal
            }
        }
    }

    /**
     * Out-of-range positions, the footer included, are not headers because getOrNull returns null
     * there.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return if (mList.isNotEmpty()) {
            mList.getOrNull(itemPosition) is HistoryList.HeaderItem
        } else {
            false
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.itemViewType) {
            // Only a filtered log with no entries shows the no-match text; every other case shows
            // the end-of-history text.
            ViewType.FOOTER.ordinal -> {
                if (isFilteredHistoryLog) {
                    if (mList.isEmpty()) {

                        FooterBinder.bindFooter(
                            holder as FooterViewHolder,
                            mContext.getString(R.string.no_matching_result)
                        )

                    } else {

                        FooterBinder.bindFooter(
                            holder as FooterViewHolder,
                            mContext.getString(R.string.end_of_history)
                        )
                    }
                } else {

                    FooterBinder.bindFooter(
                        holder as FooterViewHolder,
                        mContext.getString(R.string.end_of_history)
                    )
                }
            }

            ViewType.CHILD.ordinal -> {
                //check if this event is the last one of its date group
                val isNextIsHeader = if ((position + 1) < mList.size) {
                    if (isFilteredHistoryLog) {
                        mList[(position + 1)] is HistoryList.HeaderItem
                    } else {
                        false

                    }
                } else {
                    false
                }

                (holder as ItemViewHolder).bind(
                    (mList[position] as HistoryList.ChildItem).child,
                    isFirstChildEvent,
                    isNextIsHeader
                )

                // Cleared after use so that later child rows are not treated as the first event.
                isFirstChildEvent = false


            }
            // The header holder gets only the position, and an INVALID row binds nothing.
            ViewType.SECTION.ordinal -> {
                HeaderBinder.bindHeader(holder as HeaderViewHolder, position)


            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (viewType) {
            ViewType.FOOTER.ordinal -> {
                val itemFooterBinding: LockHistoryFooterRefreshedBinding =
                    LockHistoryFooterInflater.inflateLockHistoryFooter(
                        LayoutInflater.from(parent.context), parent, false
                    )

                viewHolder = FooterViewHolderFactory.createFooterViewHolder(itemFooterBinding)
            }

            ViewType.CHILD.ordinal -> {


                val itemListBinding: LockHistoryListHeaderItemsBinding =
                    LockHistoryListHeaderItemsInflater.inflateLockHistoryListHeaderItems(
                        LayoutInflater.from(parent.context), parent, false)

                // This passes this adapter's own filter flag.
                viewHolder = ItemViewHolder(
                    itemListBinding, mContext, isFilteredHistoryLog
                )
            }

            else -> {
                // Covers SECTION and also INVALID, so any other type gets a header holder built
                // with the shared log map.
                val itemSectionBinding: LockHistoryListHeaderBinding =
                    LockHistoryListHeaderInflater.inflateLockHistoryListHeader(
                        LayoutInflater.from(parent.context),
                        parent, false
                    )
                viewHolder = HeaderViewHolder(itemSectionBinding, mHistoryLogsData, mContext)

            }
        }
        return viewHolder
    }
}
