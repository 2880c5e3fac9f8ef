/*
 * Shows a list of steps, each row with a text label, an optional progress bar and an optional
 * status icon. Rows come from the public status list, not from the list ListAdapter holds:
 * refreshList replaces status and asks for a rebind, getItemCount reads its size, and each holder
 * decides whether to show the bar or the icon.
 */
package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.utilities.StepsProgressUIModel

class StepsProgressbarAdaptor :
    ListAdapter<StepsProgressUIModel,
            StepsProgressbarAdaptor.StepsProgressbarItemViewHolder>(StepsProgressbarItemDiffUtil) {
    /**
     * To show the list of steps in the recycler view for the progress bar
     */
    var status = listOf<StepsProgressUIModel>()

    /**
     * Counts status, not the ListAdapter's list, so rows reflect the last refreshList call or
     * direct assignment to status.
     */
    override fun getItemCount(): Int {
        return status.size
    }

    override fun onBindViewHolder(holder: StepsProgressbarItemViewHolder, position: Int) {
        holder.bind(status[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepsProgressbarItemViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.layout_steps_progressbar, parent, false)
        return StepsProgressbarItemViewHolder(view)
    }

    fun refreshList(status: List<StepsProgressUIModel>) {
        this.status = status
        // Marks positions 0 until the new size as changed so each of those rows is rebound with
        // its new model.
        notifyItemRangeChanged(0, status.size)
    }

    inner class StepsProgressbarItemViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        private val statusImageView: AppCompatImageView =
            itemView.findViewById(R.id.status_image_view)
        private val progress: ProgressBar =
            itemView.findViewById(R.id.progress)
        private val statusTextView: TextView =
            itemView.findViewById(R.id.status_text_view)

        fun bind(model: StepsProgressUIModel) {
            statusTextView.text = model.progressText

            // Only VISIBLE turns the bar on; INVISIBLE or GONE in the model both hide it as GONE.
            val isProgressVisible =
                model.progressBarVisibility == View.VISIBLE

            // don't show a status icon when a progress bar is visible
            val isImageViewVisible =
                !isProgressVisible && model.statusImageVisibility == View.VISIBLE && model.statusImageDrawableId != -1

            progress.visibility =
                if (isProgressVisible) View.VISIBLE else View.GONE

            progress.isIndeterminate = model.progressIndeterminate

            if (isImageViewVisible) {
                statusImageView.visibility = View.VISIBLE
                statusImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        itemView.context,
                        model.statusImageDrawableId
                    )
                )
            } else {
                statusImageView.visibility = View.GONE
                // Clearing the drawable keeps a recycled row from showing the icon of the step it
                // last held.
                statusImageView.setImageDrawable(null)
            }
        }
    }
}
