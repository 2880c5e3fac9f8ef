/*
 * Header row of the home grid with an edit-home icon. A tap on that icon is handed to
 * HomeGridHeaderEditIconClicker along with this holder.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.reflect.HomeGridHeaderEditIconClicker
import com.telmetia.leopard.R
import com.telmetia.leopard.ui.fragments.listener.OnClickEditHomeIconListener

class HomeGridHeaderViewHolder(
    itemView: View,
    private val onClickEditHomeIconListener: OnClickEditHomeIconListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private val homeGridEditHomeIcon: ImageView = itemView.findViewById(R.id.home_grid_edit_home_icon)

    init {
        homeGridEditHomeIcon.setOnClickListener(this)
    }

    private fun onClickEditHomeIcon() {
        // Forwards to the listener, and does nothing when no listener was supplied.
        onClickEditHomeIconListener?.onClickEditHomeIcon()
    }

    override fun onClick(v: View?) {
        // Only the edit icon is registered, but its id is checked anyway.
        if (v?.id == R.id.home_grid_edit_home_icon) {
            HomeGridHeaderEditIconClicker.click(this)
        }
    }
}
