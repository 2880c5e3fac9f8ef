/*
 * Drives a RecyclerView of history filters made of section headings and selectable rows, and also
 * answers StickyHeaderRecycleView's questions about which position is a header and how to fill it.
 * The layout id of each FilterList item decides its kind: getItemViewType maps it to a ViewType,
 * onCreateViewHolder inflates a section or row binding for it, and onBindViewHolder fills the
 * matching holder. Selection state lives in each FilterList's selected flag. Row clicks toggle
 * that flag together with the checkbox, then report to the ShowResultButton listener. deselectItem
 * and clearAllSelections change the flags from outside and redraw the whole list so the checkboxes
 * follow.
 */
package com.telmetia.leopard.ui.adapter.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.logging.core.Logger
import com.telmetia.leopard.R
import com.telmetia.leopard.databinding.HistoryFilterSectionItemRefreshedBinding
import com.telmetia.leopard.databinding.HistoryFilterSectionRefreshedBinding
import com.telmetia.leopard.model.history.FilterList
import com.telmetia.leopard.utilities.custom_views.StickyHeaderRecycleView
import com.google.android.material.imageview.ShapeableImageView

open class HistoryFilterAdapter(
    private val filterList: List<FilterList>,
    showResultListener: ShowResultButton,
    val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    StickyHeaderRecycleView.StickyHeaderRecycleInterface {
    /**
     * Each holds only the binding most recently inflated by onCreateViewHolder, while every holder
     * keeps its own reference to the binding it was built with.
     */
    private lateinit var historyFilterSectionItemRefreshedBinding: HistoryFilterSectionItemRefreshedBinding
    private lateinit var historyFilterSectionRefreshedBinding: HistoryFilterSectionRefreshedBinding
    private var mShowResultButton: ShowResultButton = showResultListener

    // Enumerator to hold view types
    enum class ViewType {
        /**
         * The ordinals are the view type ints handed to RecyclerView: INVALID is 0, SECTION is 1
         * and ROW is 2, so reordering the constants changes those numbers.
         */
        INVALID, SECTION, ROW
    }

    override fun getItemCount(): Int {
        return filterList.size
    }

    /**
     * The plain and refreshed layout ids both map to the same kind. For example, an item whose
     * view type is history_filter_section_item is a ROW, and any unlisted id is INVALID.
     */
    override fun getItemViewType(position: Int): Int {
        val viewType = filterList[position].getViewType()
        return if (viewType == R.layout.history_filter_section) {
            ViewType.SECTION.ordinal
        } else if (viewType == R.layout.history_filter_section_refreshed) {
            ViewType.SECTION.ordinal
        } else if (viewType == R.layout.history_filter_section_item) {
            ViewType.ROW.ordinal
        } else if (viewType == R.layout.history_filter_section_item_refreshed) {
            ViewType.ROW.ordinal
        } else {
            ViewType.INVALID.ordinal
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // An INVALID item arrives here in a RowViewHolder, because onCreateViewHolder builds a row
        // for every non-section type, and then it ends in the exception below.
        when (holder.itemViewType) {
            ViewType.SECTION.ordinal -> (holder as SectionViewHolder).bind(filterList[position])
            ViewType.ROW.ordinal -> (holder as RowViewHolder).bind(filterList[position])
            else -> throw IllegalArgumentException("Unexpected itemViewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        // Only SECTION gets a section holder; ROW and INVALID both get the row layout.
        if (viewType == ViewType.SECTION.ordinal) {
            historyFilterSectionRefreshedBinding =
                HistoryFilterSectionRefreshedBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            holder = SectionViewHolder(historyFilterSectionRefreshedBinding)
        } else {
            historyFilterSectionItemRefreshedBinding =
                HistoryFilterSectionItemRefreshedBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            holder = RowViewHolder(historyFilterSectionItemRefreshedBinding)
        }
        return holder
    }

    /**
     * Walks backward from itemPosition to the nearest header, including itemPosition itself. With
     * headers at 0 and 4, item 6 checks 6, then 5, then 4, and returns 4. If no header is found, 0
     * is returned.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var headerPosition = 0
        var i = itemPosition
        do {
            if (this.isHeader(i)) {
                headerPosition = i
                break
            }
            i -= 1
        } while (i >= 0)
        return headerPosition
    }

    /**
     * bindHeaderUI looks up filterSectionIcon and filterSectionName, the same ids the section
     * binding for this layout exposes.
     */
    override fun getHeaderLayout(): Int {
        return R.layout.history_filter_section_refreshed
    }

    /**
     * Fills a pinned header view with the same icon and title rules as SectionViewHolder.bind, but
     * through findViewById because this view has no binding. Non-section positions and a null view
     * are left unchanged.
     */
    override fun bindHeaderUI(sectionHeader: View?, headerPosition: Int) {
        if (getItemViewType(headerPosition) == ViewType.SECTION.ordinal) {
            if (sectionHeader != null) {
                val historyFilters: FilterList = filterList[headerPosition]
                val sectionIcon: ShapeableImageView =
                    sectionHeader.findViewById(R.id.filterSectionIcon)
                val sectionName: AppCompatTextView =
                    sectionHeader.findViewById(R.id.filterSectionName)

                // Show the image if declared or hide if not.
                if (historyFilters.getImage() != null) {
                    sectionIcon.visibility = View.VISIBLE
                    sectionIcon.setImageDrawable(ContextCompat.getDrawable(context, historyFilters.getImage()!!))
                } else {
                    sectionIcon.visibility = View.GONE
                }

                // set section title
                sectionName.text = historyFilters.getTitle()
            }
        }
    }

    /**
     * Only the refreshed section layout counts as a header here, while getItemViewType also treats
     * history_filter_section as SECTION. An empty list returns false; otherwise itemPosition must
     * lie within the list.
     */
    override fun isHeader(itemPosition: Int): Boolean {
        return if (filterList.isEmpty()) {
            false
        } else filterList[itemPosition].getViewType() == R.layout.history_filter_section_refreshed
    }

    /**
     * Called after each row click with the clicked item and its position, once the item's selected
     * flag already holds the new state.
     */
    interface ShowResultButton {
        fun onUpdateSelectedItem(selectedItem: FilterList?, itemPosition: Int)
    }

    /**
     * Clears only the model flag. notifyDataSetChanged then rebinds every row, so the checkbox
     * picks up the new state from selected.
     */
    fun deselectItem(itemPosition: Int) {
        filterList[itemPosition].selected = false
        notifyDataSetChanged()
    }

    /**
     * This will clear every item selection.
     */
    fun clearAllSelections() {
        // Flags are cleared in place on the list the adapter shares with its caller, and a single
        // full refresh follows.
        for (filterData in filterList) {
            if (filterData.selected) {
                filterData.selected = false
            }
        }
        notifyDataSetChanged()
    }

    inner class SectionViewHolder(val mHistoryFilterSectionRefreshedBinding: HistoryFilterSectionRefreshedBinding) :
        RecyclerView.ViewHolder(
            mHistoryFilterSectionRefreshedBinding.root
        ) {
        /**
         * Hiding the icon when getImage returns null stops a recycled holder from keeping an
         * earlier section's icon.
         */
        fun bind(filterData: FilterList) {

            // Show the image if declared or hide if not.
            if (filterData.getImage() != null) {
                Logger.i("Updating Section Image - Title: " + filterData.getTitle() + "Resource: " + filterData.getImage())
                mHistoryFilterSectionRefreshedBinding.filterSectionIcon.visibility =
                    View.VISIBLE
                mHistoryFilterSectionRefreshedBinding.filterSectionIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        filterData.getImage()!!
                    )
                )
            } else {
                Logger.i("Hiding Section Image - Title: " + filterData.getTitle() + "Resource: " + filterData.getImage())
                mHistoryFilterSectionRefreshedBinding.filterSectionIcon.visibility =
                    View.GONE
            }
            mHistoryFilterSectionRefreshedBinding.filterSectionName.text =
                filterData.getTitle()
        }
    }

    inner class RowViewHolder(private val mHistoryFilterSectionItemRefreshedBinding: HistoryFilterSectionItemRefreshedBinding) :
        RecyclerView.ViewHolder(
            mHistoryFilterSectionItemRefreshedBinding.root
        ) {
        /**
         * Flips the checkbox and the item's selected flag together, so view and model stay in
         * step. The checkbox's current state, not the flag, decides the direction.
         */
        private fun updateSelectionRefreshed(
            mHistoryFilterSectionItemRefreshedBinding: HistoryFilterSectionItemRefreshedBinding, adapterPosition: Int
        ) {
            if (!mHistoryFilterSectionItemRefreshedBinding.chkFilterSectionItemTick.isChecked) {
                mHistoryFilterSectionItemRefreshedBinding.chkFilterSectionItemTick.isChecked = true
                filterList[adapterPosition].selected = true
            } else {
                mHistoryFilterSectionItemRefreshedBinding.chkFilterSectionItemTick.isChecked = false
                filterList[adapterPosition].selected = false
            }
        }

        /**
         * The checkbox is set from filterList at adapterPosition rather than from filterData, so
         * it reflects the selected flag stored at that position.
         */
        fun bind(filterData: FilterList) {

            // Show the image if declared or hide if not.
            if (filterData.getImage() != null) {
                mHistoryFilterSectionItemRefreshedBinding.filterSectionItemIcon.visibility =
                    View.VISIBLE
                mHistoryFilterSectionItemRefreshedBinding.filterSectionItemIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        filterData.getImage()!!
                    )
                )
            } else {
                mHistoryFilterSectionItemRefreshedBinding.filterSectionItemIcon.visibility =
                    View.GONE
            }

            // set item title
            mHistoryFilterSectionItemRefreshedBinding.filterSectionItemName.text =
                filterData.getTitle()

            // update the selection
            mHistoryFilterSectionItemRefreshedBinding.chkFilterSectionItemTick.isChecked =
                filterList[adapterPosition].selected
            // A new listener is set on every bind, replacing the one left by the previous item. It
            // reads adapterPosition when the click happens, so it acts on the row's current place
            // in the list.
            mHistoryFilterSectionItemRefreshedBinding.filterSectionRow.setOnClickListener {
                updateSelectionRefreshed(
                    mHistoryFilterSectionItemRefreshedBinding, adapterPosition
                )
                // Runs after the toggle, so the listener sees the updated selected value.
                mShowResultButton.onUpdateSelectedItem(
                    filterList[adapterPosition], adapterPosition
                )
            }
        }
    }
}
