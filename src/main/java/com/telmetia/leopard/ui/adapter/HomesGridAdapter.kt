/*
 * Shows a mixed list of entryway rows, home grid and list cells and section headers in a
 * RecyclerView, picking a holder and layout from each item's view type. In dynamic layout mode
 * every view type is shifted by VIEW_TYPE_DYNAMIC_OFFSET, so static and dynamic holders are never
 * recycled into each other. After attach, the adapter measures the RecyclerView's height and
 * rebinds visible entryway rows once a height is known. Callers report home and lock counts
 * through updateHomesAndLocksCount before a new list is committed, and onCurrentListChanged
 * rebinds count-dependent rows when those counts differ.
 */
package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.reflect.UnassociatedLockHeaderBinder
import com.telmetia.leopard.R
import com.telmetia.leopard.model.entrypoint.ui.ToggleEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.UnreachableEntrywayUIModel
import com.telmetia.leopard.model.enums.AppLayoutView
import com.telmetia.leopard.model.home.ui.HomeGridAdapterData
import com.telmetia.leopard.model.home.ui.HomeGridItemUIModel
import com.telmetia.leopard.model.home.ui.HomeGridListUIModel
import com.telmetia.leopard.model.home.ui.UnAssociatedLockHeaderUIModel
import com.telmetia.leopard.ui.adapter.diffutil.HomeGridAdapterDataDiffUtil
import com.telmetia.leopard.ui.adapter.viewholder.EntrywayToggleViewHolder
import com.telmetia.leopard.ui.adapter.viewholder.EntrywayUnreachableViewHolder
import com.telmetia.leopard.ui.adapter.viewholder.HomeGridHeaderViewHolder
import com.telmetia.leopard.ui.adapter.viewholder.HomesGridItemViewHolder
import com.telmetia.leopard.ui.adapter.viewholder.HomesListItemViewHolder
import com.telmetia.leopard.ui.adapter.viewholder.UnassociatedLockHeaderViewHolder
import com.telmetia.leopard.ui.fragments.listener.OnClickEditHomeIconListener
import com.telmetia.leopard.ui.fragments.listener.OnClickEditUnassociatedLocksIconListener
import com.telmetia.leopard.ui.fragments.listener.OnClickEntrywayToggleListener
import com.telmetia.leopard.ui.fragments.listener.OnClickGridItemListener
import com.telmetia.leopard.ui.fragments.listener.OnClickLockRefreshStatusListener
import com.telmetia.leopard.ui.fragments.listener.OnClickMoreIconListener
import com.telmetia.leopard.ui.fragments.listener.OnEntrywayBoundListener
import com.telmetia.leopard.ui.fragments.listener.OnLongClickLockUnlockListener
import com.telmetia.leopard.utilities.LayoutPreferenceManager
import com.telmetia.leopard.utilities.listener.OnViewRecycledListener
import java.lang.ref.WeakReference

/**
 * All constructor callbacks are optional and are handed to holders only in onCreateViewHolder, so
 * a holder keeps the callbacks it was created with.
 */
class HomesGridAdapter
    constructor(
    private var onClickGridItemListener: OnClickGridItemListener? = null,
    private var onClickMoreIconListener: OnClickMoreIconListener? = null, // on entryway item menu icon click
    private var onEntrywayBoundListener: OnEntrywayBoundListener? = null,
    private var deleteHomeIconClickListener: HomesGridItemViewHolder.DeleteHomeIconClickListener? = null,
    private var onClickEditHomeIconListener: OnClickEditHomeIconListener? = null,
    private var onClickEditUnassociatedLocksIconListener: OnClickEditUnassociatedLocksIconListener? = null,
    private var onClickLockRefreshStatusListener: OnClickLockRefreshStatusListener? = null,
    private var onClickEntrywayToggleListener: OnClickEntrywayToggleListener? = null,
    private var onLongClickLockUnlockListener: OnLongClickLockUnlockListener? = null,
    private var dismissableView: RecyclerView? = null,
    private var onDismissRecyclerView: () -> Unit = {}
) : ListAdapter<HomeGridAdapterData, RecyclerView.ViewHolder>(HomeGridAdapterDataDiffUtil) {

    // Counts from the latest updateHomesAndLocksCount call, passed to entryway holders at bind
    // time and used to decide whether a height is supplied.
    private var noOfHomes: Int = 0
    private var noOfLocks: Int = 0
    // Counts from the call before the latest one, compared in onCurrentListChanged to detect a
    // change.
    private var previousNoOfHomes: Int = 0
    private var previousNoOfLocks: Int = 0

    // Flag to track if height has been measured and cached
    private var isHeightMeasured = false
    // Written by measureRecyclerViewHeight, by the layout change listener, and on every
    // onCreateViewHolder with the parent's current height.
    private var recyclerViewHeight: Int? = null
    // Held weakly so the adapter does not keep the RecyclerView alive; cleared on detach, which
    // makes notifyHeightDependentItems return early.
    private var recyclerViewRef: WeakReference<RecyclerView>? = null
    // Kept so the same listener instance can be removed in onDetachedFromRecyclerView.
    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    // View type constants for dynamic height grid
    // Used to differentiate between static and dynamic layout variants in the same adapter
    // Static views use base type, dynamic views use base type + VIEW_TYPE_DYNAMIC_OFFSET
    // Note: getBaseViewType() method provides recommended way for consumers to get base view type
    companion object {
        /**
         * Assumes base view types stay below 1000; for example, base type 0 becomes 1000 in
         * dynamic mode and base type 3 becomes 1003.
         */
        const val VIEW_TYPE_DYNAMIC_OFFSET = 1000

        @JvmStatic
        fun getBaseViewType(viewType: Int?): Int {
            return when {
                // A null type maps to NO_POSITION (-1), which matches no branch in
                // onBindViewHolder, onCreateViewHolder or onCurrentListChanged.
                viewType == null -> RecyclerView.NO_POSITION
                // Strips the offset, so both 1003 and 3 give 3.
                viewType >= VIEW_TYPE_DYNAMIC_OFFSET -> viewType - VIEW_TYPE_DYNAMIC_OFFSET
                else -> viewType
            }
        }
    }

    // Check if current layout preference is dynamic - can be updated when preference changes
    private var isDynamicView: Boolean = LayoutPreferenceManager.getCurrentLayoutPreference() == AppLayoutView.DYNAMIC

    /**
     * Update layout mode. Call this when layout preference changes.
     */
    fun updateLayoutPreference(newPreference: AppLayoutView) {
        val newIsDynamic = newPreference == AppLayoutView.DYNAMIC
        // Skips work when the mode is unchanged.
        if (isDynamicView != newIsDynamic) {
            isDynamicView = newIsDynamic
            // A full refresh is needed because getItemViewType now returns different values for
            // every row, forcing new holders inflated with the other layout variant.
            notifyDataSetChanged()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // getItem reads the list currently committed by ListAdapter.
        val baseViewType = getItem(position).getViewType()
        // For dynamic layout, return a different view type so static views are not reused
        return if (isDynamicView) baseViewType + VIEW_TYPE_DYNAMIC_OFFSET else baseViewType
    }

    private fun getRecyclerViewHeight(): Int? {
        // A height is given only for one or two locks with no homes and after a measurement; for
        // example, 2 locks, 0 homes and a measured 1200 px returns 1200, while 3 locks or 1 home
        // returns null.
        return if ((noOfLocks == 1 || noOfLocks == 2) && noOfHomes == 0 && isHeightMeasured) recyclerViewHeight else null
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerViewRef = WeakReference(recyclerView)
        // Posting defers measuring until after the pending layout pass, when the height is more
        // likely to be positive.
        recyclerView.post {
            measureRecyclerViewHeight(recyclerView)
        }

        // Runs on every layout of the RecyclerView, catching later size changes that the one-time
        // measurement misses.
        val layoutListener = View.OnLayoutChangeListener { _, _, top, _, bottom, _, _, _, _ ->
            val layoutHeight = bottom - top
            if (layoutHeight > 0) {
                val previousHeight = recyclerViewHeight
                // Rebinds only when the height actually changes; a layout from 1200 to 1200 px
                // does nothing, while 1200 to 900 px stores 900 and notifies.
                if (previousHeight == null || layoutHeight != previousHeight) {
                    recyclerViewHeight = layoutHeight
                    isHeightMeasured = true
                    notifyHeightDependentItems()
                }
            }
        }
        layoutChangeListener = layoutListener
        recyclerView.addOnLayoutChangeListener(layoutListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removes the listener so a detached RecyclerView stops calling back into this adapter.
        layoutChangeListener?.let { recyclerView.removeOnLayoutChangeListener(it) }
        layoutChangeListener = null
        recyclerViewRef = null
        // Until the next measurement, getRecyclerViewHeight returns null even though
        // recyclerViewHeight keeps its last value.
        isHeightMeasured = false
    }

    private fun measureRecyclerViewHeight(recyclerView: RecyclerView) {
        // The fast path caches the height and notifies visible rows.
        val measuredHeight = recyclerView.height
        // A view already laid out reports a positive height, so the value is used at once.
        if (measuredHeight > 0) {
            recyclerViewHeight = measuredHeight
            isHeightMeasured = true
            notifyHeightDependentItems()
            return
        }

        val observer = recyclerView.viewTreeObserver
        // Otherwise waits for a global layout that yields a positive height; zero-height passes
        // are ignored and the listener stays registered.
        observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val height = recyclerView.height
                if (height > 0) {
                    recyclerViewHeight = height
                    isHeightMeasured = true
                    // Removed after the first usable height so this listener fires its update only
                    // once.
                    recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    notifyHeightDependentItems()
                }
            }
        })
    }

    private fun notifyHeightDependentItems() {
        // Does nothing if the adapter is detached or the RecyclerView has been collected.
        val view = recyclerViewRef?.get() ?: return
        val snapshot = currentList

        // Only rows with raw view type 0 (toggle entryway) or 1 (unreachable entryway) receive a
        // height; getViewType is the item's own type, so no offset applies here.
        snapshot.forEachIndexed { index, item ->
            val type = item?.getViewType()
            when (type) {
                0,
                1 -> {
                    // Only rows with a bound holder are notified; rows off screen read the new
                    // height when they are bound later.
                    if (view.findViewHolderForAdapterPosition(index) != null) {
                        notifyItemChanged(index)
                    }
                }
            }
        }
    }


    // A ViewHolder is just a pattern for your layout with holding additional information about using it inside the RecyclerView.
    // onBindViewHolder is typically where your app “hooks” your views up to your data.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = getItem(position)
        var verifiedViewHolder: RecyclerView.ViewHolder? = null
        // Spacing passed to entryway holders.
        val margin: Int = holder.itemView.context.resources.getDimensionPixelSize(R.dimen.margin_72dp)
        // Get base view type for switch statement to handle both static and dynamic views
        val baseViewType = getBaseViewType(holder.itemViewType)
        when (baseViewType) {
            // Safe casts mean a data or holder mismatch silently skips binding instead of
            // crashing.
            1 -> {
                (data as? UnreachableEntrywayUIModel)?.let { unreachableEntrywayUIModel ->
                    verifiedViewHolder = holder as? EntrywayUnreachableViewHolder
                    (verifiedViewHolder as? EntrywayUnreachableViewHolder)?.let { viewHolder ->
                        viewHolder.bind(
                            unreachableEntrywayUIModel,
                            recyclerViewHeight = getRecyclerViewHeight(),
                            spacing = margin,
                            noOfHomes = noOfHomes,
                            noOfLocks = noOfLocks
                        )
                    }
                }
            }

            3 -> {
                // Unlike the entryway branches, these casts throw ClassCastException if data or
                // holder do not match type 3.
                val homesGridItemViewHolder = holder as HomesGridItemViewHolder
                homesGridItemViewHolder.bind(data as HomeGridItemUIModel)
            }

            4 -> {
                verifiedViewHolder = holder as? HomesListItemViewHolder
                (verifiedViewHolder as? HomesListItemViewHolder)?.let { viewHolder ->
                    viewHolder.bind(data as HomeGridListUIModel)
                }
            }

            0 -> {
                (data as? ToggleEntrywayUIModel)?.let { toggleGridListUIModel ->
                    verifiedViewHolder = holder as? EntrywayToggleViewHolder
                    (verifiedViewHolder as? EntrywayToggleViewHolder)?.let { viewHolder ->
                        viewHolder.bind(
                            toggleGridListUIModel,
                            recyclerViewHeight = getRecyclerViewHeight(),
                            spacing = margin,
                            noOfHomes = noOfHomes,
                            noOfLocks = noOfLocks
                        )
                    }
                }
            }

            // Binding for this header is delegated to UnassociatedLockHeaderBinder; there is no
            // bind branch for type 8, so grid headers show only what their holder sets up at
            // creation.
            5 -> {
                (data as? UnAssociatedLockHeaderUIModel)?.let { headerUIModel ->
                    verifiedViewHolder = holder as? UnassociatedLockHeaderViewHolder
                    (verifiedViewHolder as? UnassociatedLockHeaderViewHolder)?.let { viewHolder ->
                        UnassociatedLockHeaderBinder.bindUnassociatedLockHeader(
                            viewHolder,
                            headerUIModel
                        )
                    }
                }
            }
        }
    }

    // onCreateViewHolder is where you inflate the layout you want to display in your RecyclerView
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Records the parent's current height, replacing any measured value; before the first
        // layout this can be 0.
        recyclerViewHeight = parent.height

        val baseViewType = getBaseViewType(viewType)
        return when (baseViewType) {
            3 -> {
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_grid_item, parent, false)
                HomesGridItemViewHolder(
                    itemView = view,
                    listener = onClickGridItemListener,
                    deleteHomeIconClickListener = deleteHomeIconClickListener,
                    dismissableView = dismissableView,
                    onDismissRecyclerView = onDismissRecyclerView
                )
            }

            4 -> {
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.home_list_item, parent, false)
                HomesListItemViewHolder(
                    itemView = view,
                    listener = onClickGridItemListener
                )
            }

            0 -> {
                // Use dynamic layout resource if in dynamic mode (based on preference)
                val layoutRes = LayoutPreferenceManager.getLayoutResource(0, isDynamicView)
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(layoutRes, parent, false)
                EntrywayToggleViewHolder(
                    view,
                    onClickMoreIconListener = onClickMoreIconListener,
                    onClickEntrywayToggleListener = onClickEntrywayToggleListener,
                    onEntrywayBoundListener = onEntrywayBoundListener,
                    onLongClickLockUnlockListener = onLongClickLockUnlockListener
                )
            }

            1 -> {
                // Use dynamic layout resource if in dynamic mode (based on preference)
                val layoutRes = LayoutPreferenceManager.getLayoutResource(1, isDynamicView)
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(layoutRes, parent, false)
                EntrywayUnreachableViewHolder(
                    itemView = view,
                    onClickMoreIconListener = onClickMoreIconListener,
                    onClickLockRefreshStatusListener = onClickLockRefreshStatusListener,
                    onEntrywayBoundListener = onEntrywayBoundListener
                )
            }

            5 -> {
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_unassociated_lock_header, parent, false)
                UnassociatedLockHeaderViewHolder(
                    itemView = view,
                    onClickEditUnassociatedLocksIconListener = onClickEditUnassociatedLocksIconListener
                )
            }

            8 -> {
                val view: View =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.layout_home_grid_header, parent, false)
                HomeGridHeaderViewHolder(
                    itemView = view,
                    onClickEditHomeIconListener = onClickEditHomeIconListener
                )
            }

            else -> {
                // Base types without a branch here, such as 2, 6 or 7, make creation fail.
                throw IllegalArgumentException()
            }
        }
    }


    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        (holder as? OnViewRecycledListener)?.onViewRecycled()
    }

    override fun onCurrentListChanged(
        previousList: MutableList<HomeGridAdapterData?>,
        currentList: MutableList<HomeGridAdapterData?>
    ) {
        // Called after ListAdapter commits a new list, so counts must already be updated when
        // submitList runs.
        super.onCurrentListChanged(previousList, currentList)
        // Only notify if counts actually changed
        if (previousNoOfHomes != noOfHomes || previousNoOfLocks != noOfLocks) {
            currentList.forEachIndexed { index, data ->
                val baseViewType = getBaseViewType(data?.getViewType())
                when (baseViewType) {
                    // Rebinds every row of base types 0, 1, 3 and 4 by position in the new list,
                    // whether visible or not; headers of types 5 and 8 are skipped.
                    0, 1, 4, 3 -> notifyItemChanged(
                        index
                    )
                }
            }
        }
    }

    fun updateHomesAndLocksCount(homesAndLocksCount: Pair<Int, Int>) {
        // Shifts current counts into previous before storing new ones, so each call compares with
        // the one before; calling twice with the same pair before a list commit makes previous
        // equal current and suppresses the rebind.
        previousNoOfHomes = noOfHomes
        noOfHomes = homesAndLocksCount.first
        previousNoOfLocks = noOfLocks
        noOfLocks = homesAndLocksCount.second
    }

}
