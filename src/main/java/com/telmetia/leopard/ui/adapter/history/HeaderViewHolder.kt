/*
 * Binds a section header in the lock history list. The title comes from the HeaderItem at the
 * given position in HistoryListAdapter.mList, and the event count comes from the log entries
 * mapped under that title. The log map lives in the companion object, so every header holder reads
 * the map passed to the most recently constructed instance. Binding also sets
 * HistoryListAdapter.isFirstChildEvent as a side effect.
 */
package com.telmetia.leopard.ui.adapter.history

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.data_store.persistence.HistoryLogEntry
import com.telmetia.leopard.databinding.LockHistoryListHeaderBinding
import com.telmetia.leopard.model.history.HistoryList
import java.util.Collections

class HeaderViewHolder(
    lockHistoryListHeaderBinding: LockHistoryListHeaderBinding,
    historyLogsData: Map<String, List<HistoryLogEntry>>,
    context: Context
) : RecyclerView.ViewHolder(lockHistoryListHeaderBinding.root) {
    private val mLockHistoryListHeaderBinding: LockHistoryListHeaderBinding = lockHistoryListHeaderBinding
    private val mContext: Context = context

    /**
     * A title missing from the map yields an empty list, which shows a count of zero. The item at
     * position must be a HeaderItem, or the cast throws ClassCastException.
     */
    private fun getHistoryListByKey(position: Int): List<HistoryLogEntry> {
        return mHistoryLogsData.getOrDefault(
            (HistoryListAdapter.mList.get(
                position
            ) as HistoryList.HeaderItem).title,
            Collections.emptyList()
        )
    }

    private fun getKeyByPosition(position: Int): String {
        return (HistoryListAdapter.mList.get(position) as HistoryList.HeaderItem).title
    }

    private fun getNumberOfEvents(sectionModel: List<HistoryLogEntry>): String {
        // Sets the adapter's shared flag to true for a non-empty section and false for an empty
        // one, before the count text is built.
        HistoryListAdapter.isFirstChildEvent = !sectionModel.isEmpty()
        return mContext.getString(
            R.string.number_of_events,
            sectionModel.size
        )
    }

    fun bind(position: Int) {
        mLockHistoryListHeaderBinding.headerEventDate.text =
            getKeyByPosition(position)
        mLockHistoryListHeaderBinding.headerNumberOfEvents.text =
            getNumberOfEvents(
                getHistoryListByKey(position)
            )
        // The separator shows only under an empty section and is hidden when entries follow the
        // header.
        if (getHistoryListByKey(position).isEmpty()) {
            mLockHistoryListHeaderBinding.seprator.visibility = View.VISIBLE
        } else {
            mLockHistoryListHeaderBinding.seprator.visibility = View.GONE
        }
    }

    companion object {
        /**
         * Shared by every instance, and the init block replaces it on each construction.
         */
        private lateinit var mHistoryLogsData: Map<String, List<HistoryLogEntry>>
    }

    init {
        mHistoryLogsData = historyLogsData
    }
}
