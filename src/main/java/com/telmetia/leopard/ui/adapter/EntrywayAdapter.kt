/*
 * Supplies the home list's entryway rows, creating a toggle, unreachable or no-connected-locks
 * holder for each item. The standard or dynamic layout comes from LayoutPreferenceManager.
 * getItemViewType adds 1000 to the model's view type in dynamic mode. Both onCreateViewHolder and
 * onBindViewHolder pass the holder's type through HomesGridAdapter.getBaseViewType before
 * switching on 0, 1 or 2. After attachment, one global-layout pass records the list's height and
 * decoration spacing, which holders receive only while the list has exactly one item.
 */
package com.telmetia.leopard.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData
import com.telmetia.leopard.model.entrypoint.ui.NoConnectedLocksEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.ToggleEntrywayUIModel
import com.telmetia.leopard.model.entrypoint.ui.UnreachableEntrywayUIModel
import com.telmetia.leopard.model.enums.AppLayoutView
import com.telmetia.leopard.ui.adapter.diffutil.EntrywayDiffUtil
import com.telmetia.leopard.ui.adapter.viewholder.EntrywayNoConnectedLocksViewHolder
import com.telmetia.leopard.ui.adapter.viewholder.EntrywayToggleViewHolder
import com.telmetia.leopard.ui.adapter.viewholder.EntrywayUnreachableViewHolder
import com.telmetia.leopard.ui.adapter.decorator.DefaultHomeViewListSpacingDecoration
import com.telmetia.leopard.ui.fragments.listener.OnClickEntrywayAddLockItemClickListener
import com.telmetia.leopard.ui.fragments.listener.OnClickEntrywayToggleListener
import com.telmetia.leopard.ui.fragments.listener.OnClickLockRefreshStatusListener
import com.telmetia.leopard.ui.fragments.listener.OnClickMoreIconListener
import com.telmetia.leopard.ui.fragments.listener.OnEntrywayBoundListener
import com.telmetia.leopard.ui.fragments.listener.OnLongClickLockUnlockListener
import com.telmetia.leopard.utilities.LayoutPreferenceManager

/**
 * Listeners are handed to holders when they are created. The more-icon and add-lock listeners are
 * required, and the rest may be null.
 */
class EntrywayAdapter(private var onClickMoreIconListener: OnClickMoreIconListener,
                      private var onClickEntrywayAddLockItemClickListener: OnClickEntrywayAddLockItemClickListener,
                      private var onEntrywayBoundListener: OnEntrywayBoundListener? = null,
                      private var onClickLockRefreshStatusListener: OnClickLockRefreshStatusListener?,
                      private var onClickEntrywayToggleListener: OnClickEntrywayToggleListener? = null,
                      private var onLongClickLockUnlockListener: OnLongClickLockUnlockListener? = null)
    : ListAdapter<EntrywayAdapterData, RecyclerView.ViewHolder>(EntrywayDiffUtil) {
    /**
     * Read once at construction, so later changes arrive only through updateLayoutPreference.
     */
    private var isDynamicView = LayoutPreferenceManager.getCurrentLayoutPreference() == AppLayoutView.DYNAMIC

    /**
     * Both stay null until the first global layout after attachment fills them in.
     */
    private var recyclerViewHeight: Int? = null
    private var spacing: Int? = null

    /**
     * With one item this returns the measured height, or null if no layout has happened yet. With
     * zero or two or more items it is always null.
     */
    private val getRecyclerViewHeight: Int? get() {
        if(itemCount == 1) {
            return recyclerViewHeight
        }
        return null
    }

    private val getSpacing: Int? get() = if (itemCount == 1) spacing else null

    /**
     * For example, base type 1 becomes 1001 in dynamic mode, so RecyclerView does not reuse a
     * holder inflated for one mode in a row of the other mode.
     */
    override fun getItemViewType(position: Int): Int {
        val baseViewType = getItem(position).getViewType()
        // Offset view types for dynamic layout
        return if (isDynamicView) baseViewType + 1000 else baseViewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Height and spacing are known only after the list has been laid out, so they are read in
        // the first global layout callback.
        recyclerView.viewTreeObserver?.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Remove the listener to prevent multiple calls
                    recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    recyclerView.apply {
                        // Only the decoration at index 0 is checked, and spacing is taken only if
                        // it is a DefaultHomeViewListSpacingDecoration. Otherwise spacing keeps
                        // its previous value.
                        if(itemDecorationCount > 0) {
                            val decorator = getItemDecorationAt(0)
                            if(decorator is DefaultHomeViewListSpacingDecoration) {
                                spacing = decorator.space
                            }
                        }
                        recyclerViewHeight = recyclerView.height
                        // Rebinds the first row so a lone item picks up the new height and
                        // spacing. With more items the getters return null anyway.
                        notifyItemChanged(0)
                    }
                }
            })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dataModel = getItem(position)

        // Switches on the holder's stored view type rather than the model's. Each branch binds
        // only when both the model and the holder have the expected classes, so a mismatch leaves
        // the row unbound.
        when (HomesGridAdapter.getBaseViewType(holder.itemViewType)) {
            0 -> {
                (dataModel as? ToggleEntrywayUIModel)?.let {
                    (holder as? EntrywayToggleViewHolder)?.bind(it, getRecyclerViewHeight, getSpacing)
                }
            }

            1 -> {
                (dataModel as? UnreachableEntrywayUIModel)?.let {
                    (holder as? EntrywayUnreachableViewHolder)?.bind(it, getRecyclerViewHeight, getSpacing)
                }
            }

            2 -> {
                (dataModel as? NoConnectedLocksEntrywayUIModel)?.let {
                    (holder as? EntrywayNoConnectedLocksViewHolder)?.bind(it, getRecyclerViewHeight, getSpacing)
                }
            }
            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (HomesGridAdapter.getBaseViewType(viewType)) {
            // listItem == 0
            0 -> {
                // The resource is chosen from the base type and the current mode.
                val view =
                    LayoutInflater.from(parent.context).inflate(LayoutPreferenceManager.getLayoutResource(0, isDynamicView), parent, false)
                EntrywayToggleViewHolder(view,
                    onClickMoreIconListener,
                    onClickEntrywayToggleListener,
                    onEntrywayBoundListener,
                    onLongClickLockUnlockListener)
            }

            // listItem == 1
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(LayoutPreferenceManager.getLayoutResource(1, isDynamicView), parent, false)
                EntrywayUnreachableViewHolder(view,
                    onClickMoreIconListener,
                    onClickLockRefreshStatusListener,
                    onEntrywayBoundListener)
            }

            // listItem == 2
            2 -> {
                // This row is a ComposeView built in code that spans the parent's width and wraps
                // its height. Unlike the other two rows, it ignores isDynamicView.
                val context = parent.context
                val composeView = ComposeView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                EntrywayNoConnectedLocksViewHolder(composeView, onClickEntrywayAddLockItemClickListener)
            }

            else -> throw IllegalArgumentException("Unsupported view type")
        }
    }

    /**
     * The full refresh runs only when the mode really changes. It makes every row recompute its
     * offset view type, so new holders are created in the new layout.
     */
    fun updateLayoutPreference(newPreference: AppLayoutView) {
        val newIsDynamicView = newPreference == AppLayoutView.DYNAMIC
        if (isDynamicView != newIsDynamicView) {
            isDynamicView = newIsDynamicView
            notifyDataSetChanged()
        }
    }

}
