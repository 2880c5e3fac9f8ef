/*
 * Renders a list row for an entryway whose lock is unreachable, and turns taps on it into refresh
 * and menu requests for the hosting screen. bind stores the UI model, fills in the names and
 * applies the animation state. It then schedules a post-layout check that may move the lock name
 * below the entryway name, sizes the card and toggle, and enlarges the status text for a large
 * toggle. The click and long-click handlers read the model saved by bind, so they do nothing
 * before the first bind or when the model has no senseDevice.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.reflect.ConstraintSetAccessor
import com.telmetia.leopard.R
import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState
import com.telmetia.leopard.model.entrypoint.ui.UnreachableEntrywayUIModel
import com.telmetia.leopard.ui.fragments.listener.OnClickLockRefreshStatusListener
import com.telmetia.leopard.ui.fragments.listener.OnClickMoreIconListener
import com.telmetia.leopard.ui.fragments.listener.OnEntrywayBoundListener
import com.telmetia.leopard.utilities.custom_views.EntrywayCellHeightAdjustment
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView

class EntrywayUnreachableViewHolder(
    val itemView: View,
    private var onClickMoreIconListener: OnClickMoreIconListener?,
    private var onClickLockRefreshStatusListener: OnClickLockRefreshStatusListener?,
    private var onEntrywayBoundListener: OnEntrywayBoundListener? = null,
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener {

    private var mUnreachableEntrywayUIModel: UnreachableEntrywayUIModel? = null
    private var outerCardView: CardView = itemView.findViewById(R.id.outer_card_view)
    private var innerCardContainer: ConstraintLayout = itemView.findViewById(R.id.inner_card_container_cl)
    private var entrywayHeader: ConstraintLayout? = itemView.findViewById(R.id.entryway_header)
    private var entrywayTextView: TextView = itemView.findViewById(R.id.entryway_name_tv)
    private var entrywayLockNameTextView: TextView = itemView.findViewById(R.id.lock_name_tv)
    private var entrywayLockStatusTextView: TextView = itemView.findViewById(R.id.lock_status_tv)
    private var entrywayMoreImageView: AppCompatImageView = itemView.findViewById(R.id.lock_kebab_menu_iv)
    private var entrywayToggleView: EntrywayLockToggleView = itemView.findViewById(R.id.entryway_toggle_view)
    /**
     * Pixel gap between the entryway name and the stacked lock name; init replaces this initial 2
     * with the R.dimen.margin_2 size in pixels.
     */
    private var topMarginWhenStacked = 2

    init {
        entrywayToggleView.setOnClickListener(this)
        entrywayToggleView.setOnLongClickListener(this)
        entrywayMoreImageView.setOnClickListener(this)
        topMarginWhenStacked = itemView.resources.getDimensionPixelSize(R.dimen.margin_2)
    }

    private fun handleLockUnlockAnimation() {
        val entrywayUIModel: UnreachableEntrywayUIModel? = mUnreachableEntrywayUIModel
        // A null model, or a state other than the three matched, leaves the toggle and status text
        // as they are.
        when (entrywayUIModel?.entrywayAnimationState) {
            is EntrywayAnimState.Loading, is EntrywayAnimState.ToggleSlide -> {
                entrywayToggleView.startAnimation()
                entrywayLockStatusTextView.text = itemView.context.getString(R.string.refreshing)
                // The accessibility label becomes the entryway name plus a suffix, so "Front Door"
                // gives "Front Door_loading".
                entrywayToggleView.contentDescription = "${mUnreachableEntrywayUIModel?.entrywayName}_loading"
            }

            is EntrywayAnimState.Stopped -> {
                entrywayToggleView.stopAnimation()
                entrywayLockStatusTextView.text = itemView.context.getString(R.string.unreachable)
                entrywayToggleView.contentDescription = mUnreachableEntrywayUIModel?.lockToggleContentDescription
            }

            else -> {}
        }
    }

    fun bind(
        unreachableEntrywayUIModel: UnreachableEntrywayUIModel,
        recyclerViewHeight: Int? = null,
        spacing: Int? = null,
        noOfHomes: Int? = null,
        noOfLocks: Int? = null
    ) {
        mUnreachableEntrywayUIModel = unreachableEntrywayUIModel
        entrywayMoreImageView.visibility = View.VISIBLE
        entrywayTextView.text = unreachableEntrywayUIModel.entrywayName

        entrywayLockNameTextView.text = unreachableEntrywayUIModel.entrywayLockName
        if (unreachableEntrywayUIModel.entrywayLockName.isNotEmpty()) {
            entrywayLockNameTextView.text = unreachableEntrywayUIModel.entrywayLockName
            entrywayLockNameTextView.visibility = View.VISIBLE
        } else {
            entrywayLockNameTextView.visibility = View.GONE
            entrywayLockNameTextView.text = ""
        }

        // Set before handleLockUnlockAnimation, which may replace it with the loading label.
        entrywayToggleView.contentDescription = unreachableEntrywayUIModel.lockToggleContentDescription

        handleLockUnlockAnimation()

        // Runs on every bind, but the check itself is deferred until the header has been laid out.
        stackElementsOnSmallScreen()

        // The bound listener is told about this row only when the model carries a senseDevice.
        unreachableEntrywayUIModel.senseDevice?.let { onEntrywayBoundListener?.onEntrywayBound(bindingAdapterPosition, it) }

        // The nullable sizing arguments are passed on unchanged to the card-height adjustment.
        EntrywayCellHeightAdjustment.setCardHeight(
            outerCardView,
            innerCardContainer,
            recyclerViewHeight,
            spacing,
            noOfHomes,
            noOfLocks
        )
        EntrywayCellHeightAdjustment.setEntrywayToggleSize(
            entrywayToggleView, recyclerViewHeight, spacing, noOfHomes, noOfLocks
        )

        // Reads the toggle's sizeType, so it comes after setEntrywayToggleSize has run for this
        // bind.
        setEntrywayElementSize()
    }

    // Once laid out, stack the lock name under the entryway name if it would overlap the menu icon
    private fun stackElementsOnSmallScreen() {
        // Posting waits for layout, so the right and left edges compared below hold measured
        // values rather than zeros.
        entrywayHeader?.post {
            // Overlap is checked by edges: a lock name ending at 420 px against a menu icon
            // starting at 400 px gets stacked.
            if (entrywayLockNameTextView.right >= entrywayMoreImageView.left) {
                moveLockNameTextView()
            }
        }
    }

    private fun moveLockNameTextView() {
        entrywayHeader?.let { header ->
            ConstraintSetAccessor.transform(header) { it: ConstraintSet ->
                it.clear(R.id.lock_name_tv, ConstraintSet.START)
                it.clear(R.id.lock_name_tv, ConstraintSet.TOP)
                it.clear(R.id.lock_name_tv, ConstraintSet.BOTTOM)

                // Places the lock name below the entryway name, separated by topMarginWhenStacked
                // pixels.
                it.connect(
                    R.id.lock_name_tv,
                    ConstraintSet.TOP,
                    R.id.entryway_name_tv,
                    ConstraintSet.BOTTOM,
                    topMarginWhenStacked
                )

                // Left-aligns the stacked lock name with the entryway name.
                it.connect(
                    R.id.lock_name_tv,
                    ConstraintSet.START,
                    R.id.entryway_name_tv,
                    ConstraintSet.START
                )
            }
        }
    }

    override fun onClick(view: View?) {
        // One listener serves both the toggle and the menu icon, so the clicked view's id picks
        // the action.
        when (view?.id) {
            R.id.entryway_toggle_view -> {
                // Tapping the toggle asks for a status refresh of this row's device.
                mUnreachableEntrywayUIModel?.senseDevice?.let {
                    onClickLockRefreshStatusListener?.onClickLockRefreshStatus(it)
                }
            }
            R.id.lock_kebab_menu_iv -> {
                mUnreachableEntrywayUIModel?.senseDevice?.let {
                    // Passes the device, a fixed -1 and this row's adapter position to the menu
                    // listener.
                    onClickMoreIconListener?.onClickMoreIcon(
                        it,
                        -1,
                        bindingAdapterPosition
                    )
                }
            }
            else -> {}
        }
    }

    override fun onLongClick(view: View?): Boolean {
        // The "refreshing" text is shown at once, before the listener handles the request.
        entrywayLockStatusTextView.text = itemView.context.getString(R.string.refreshing)
        mUnreachableEntrywayUIModel?.senseDevice?.let {
            onClickLockRefreshStatusListener?.onClickLockRefreshStatus(it)
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true
    }

    fun setEntrywayElementSize() {
        // Only a LARGE toggle changes the status text; other sizes keep the values from the layout
        // file.
        if (entrywayToggleView.sizeType == EntrywayLockToggleView.SizeType.LARGE) {
            // The safe cast skips the margin change if the status text is not inside a
            // ConstraintLayout.
            val entrywayLockNametoplayoutParam = entrywayLockStatusTextView.layoutParams as? ConstraintLayout.LayoutParams
            entrywayLockNametoplayoutParam?.topMargin = itemView.context.resources.getDimensionPixelSize(R.dimen.margin_8)
            entrywayLockNametoplayoutParam?.let {
                // Assigning the params back makes the view lay out again with the new top margin.
                entrywayLockStatusTextView.layoutParams = it
            }

            // getDimension already returns pixels, so the PX unit stops the size from being scaled
            // a second time.
            entrywayLockStatusTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                itemView.context.resources.getDimension(R.dimen.text_size_20)
            )
            // Uses the roboto_medium font with the bold style.
            entrywayLockStatusTextView.setTypeface(itemView.context.resources.getFont(R.font.roboto_medium), Typeface.BOLD)
        }
    }

}
