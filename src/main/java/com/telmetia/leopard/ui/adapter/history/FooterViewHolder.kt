/*
 * Shows one message string in the footer row of a RecyclerView list, and its toString reports
 * whatever text that row currently displays.
 */
package com.telmetia.leopard.ui.adapter.history

import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.databinding.LockHistoryFooterRefreshedBinding

class FooterViewHolder(lockHistoryFooterRefreshedBinding: LockHistoryFooterRefreshedBinding) :
    RecyclerView.ViewHolder(
        lockHistoryFooterRefreshedBinding.root
    ) {
    var mLockHistoryFooterRefreshedBinding: LockHistoryFooterRefreshedBinding = lockHistoryFooterRefreshedBinding

    fun bind(message: String) {
        mLockHistoryFooterRefreshedBinding.noMoreHistory.text = message
    }

    /**
     * Reads the text currently shown, so the result changes each time bind sets a new message.
     */
    override fun toString(): String {
        return "FOOTER VIEW HOLDER:" + mLockHistoryFooterRefreshedBinding.noMoreHistory.text
    }
}
