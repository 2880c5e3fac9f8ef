/*
 * Shows the title of a section header for unassociated locks. An edit icon appears only for the
 * UNASSOCIATED_LOCKS section, and a tap on it is forwarded to an optional listener. The icon's
 * click listener is attached once in init. bind then sets the title and shows or hides the icon
 * for whichever section the reused row now represents.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.home.ui.UnAssociatedLockHeaderUIModel
import com.telmetia.leopard.model.home.ui.UnassociatedSection
import com.telmetia.leopard.ui.fragments.listener.OnClickEditUnassociatedLocksIconListener

/**
 * View Holder Class for Unassociated Lock Header
 */
class UnassociatedLockHeaderViewHolder(
    private val itemView: View,
    private val onClickEditUnassociatedLocksIconListener: OnClickEditUnassociatedLocksIconListener? = null
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val titleTextView = itemView.findViewById<TextView>(R.id.unassociated_locks_title)
    private val iconImageView = itemView.findViewById<ImageView>(R.id.unassociated_locks_icon)

    init {
        iconImageView.setOnClickListener(this)
    }

    /**
     * Returns the root view given to the constructor, so callers can reach the whole header row.
     */
    fun getItemView(): View {
        return itemView
    }

    fun bind(unAssociatedLockHeaderUIModel: UnAssociatedLockHeaderUIModel) {
        titleTextView.text = unAssociatedLockHeaderUIModel.title
        // Any other section hides the icon with GONE. The icon then takes no layout space and
        // cannot be tapped.
        when (unAssociatedLockHeaderUIModel.unassociatedSection) {
            UnassociatedSection.UNASSOCIATED_LOCKS -> {
                iconImageView.visibility = View.VISIBLE
            }
            else -> {
                iconImageView.visibility = View.GONE
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.unassociated_locks_icon -> {
                onClickEditUnassociatedLocksIconListener?.onClickEditLocksIcon()
            }
        }
    }
}
