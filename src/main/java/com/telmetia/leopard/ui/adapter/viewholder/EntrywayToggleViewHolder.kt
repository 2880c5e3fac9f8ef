/*
 * Binds one entryway row of a RecyclerView to a ToggleEntrywayUIModel and turns toggle taps, long
 * presses and kebab-menu taps into listener calls that carry the model's senseDevice. bind stores
 * the model in mToggleEntrywayUIModel, and every click, long click and press-and-hold callback
 * reads that field, so handlers act on whatever row was bound last. Within bind, the plain fields
 * are copied first, then the status text comes from either the lock state or the animation state,
 * then the animation, press-and-hold and header-stacking steps run, and the card and toggle are
 * sized last. Visibility of the status container and the deadlock hint is switched in several
 * places and set back explicitly, because a recycled holder keeps whatever the previous row left.
 */
package com.telmetia.leopard.ui.adapter.viewholder

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telmetia.leopard.R
import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState
import com.telmetia.leopard.model.entrypoint.ui.ToggleEntrywayUIModel
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes
import com.telmetia.leopard.ui.fragments.listener.OnClickEntrywayToggleListener
import com.telmetia.leopard.ui.fragments.listener.OnClickMoreIconListener
import com.telmetia.leopard.ui.fragments.listener.OnEntrywayBoundListener
import com.telmetia.leopard.ui.fragments.listener.OnLongClickLockUnlockListener
import com.telmetia.leopard.utilities.custom_views.EntrywayCellHeightAdjustment
import com.telmetia.leopard.utilities.custom_views.EntrywayLockToggleView
import com.telmetia.leopard.utilities.custom_views.PressAndHoldView
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState
import com.telmetia.leopard.utilities.sense_device_utilities.isSeleneLock
import app.logging.core.Logger
import extensions.applyConstraintSet

/**
 * Serves as its own click and long-click listener; onClick tells the toggle and the kebab icon
 * apart by view id, and onLongClick is only registered on the toggle.
 */
class EntrywayToggleViewHolder(
    itemView: View,
    onClickMoreIconListener: OnClickMoreIconListener?,
    onClickEntrywayToggleListener: OnClickEntrywayToggleListener? = null,
    onEntrywayBoundListener: OnEntrywayBoundListener? = null,
    onLongClickLockUnlockListener: OnLongClickLockUnlockListener? = null
) : RecyclerView.ViewHolder(itemView),
    View.OnClickListener,
    View.OnLongClickListener {

    private lateinit var outerCardView: CardView
    private lateinit var innerCardView: CardView
    private var onClickMoreIconListener: OnClickMoreIconListener? = null
    private var onClickEntrywayToggleListener: OnClickEntrywayToggleListener? = null
    private var onEntrywayBoundListener: OnEntrywayBoundListener? = null
    private var onLongClickLockUnlockListener: OnLongClickLockUnlockListener? = null


    private lateinit var lockStatusTextView: TextView
    private lateinit var entrywayNameTextView: TextView
    private lateinit var lockNameTextView: TextView

    private lateinit var batteryLevelImageView: ImageView
    private lateinit var batteryLevelTextView: TextView

    private lateinit var pressAndHoldDeadlockTextView: TextView

    private lateinit var wifiImageView: ImageView
    private lateinit var uwbImageView: ImageView
    private lateinit var alarmImageView: ImageView
    private lateinit var lockKebabMenuImageView: ImageView
    private lateinit var badgeIconImageView: ImageView
    private lateinit var entrywayToggleView: EntrywayLockToggleView
    private lateinit var innerCardContainer: ConstraintLayout
    private lateinit var doorStateText: AppCompatTextView
    /**
     * Kept nullable so a layout without this view simply skips the header colour and the stacking
     * step through safe calls.
     */
    private var entrywayHeader: ConstraintLayout? = null
    /**
     * Nullable like entrywayHeader; every visibility change on it goes through a safe call, so a
     * missing container is ignored.
     */
    private var lockStatusContainer: ConstraintLayout? = null

    private lateinit var pressAndHoldView: PressAndHoldView

    // margins
    private var topMarginWhenStacked: Int = 0


    /**
     * The row last passed to bind; while it is null, clicks, long clicks and the press-and-hold
     * callbacks send nothing to the listeners.
     */
    private var mToggleEntrywayUIModel: ToggleEntrywayUIModel? = null

    /**
     * Constructor listeners are copied into mutable fields and every child view is looked up once,
     * so bind only assigns values and does no view lookups.
     */
    init {
        this.onClickMoreIconListener = onClickMoreIconListener
        this.onClickEntrywayToggleListener = onClickEntrywayToggleListener
        this.onEntrywayBoundListener = onEntrywayBoundListener
        this.onLongClickLockUnlockListener = onLongClickLockUnlockListener

        // Initialize views
        outerCardView = itemView.findViewById(R.id.outer_card_view)
        innerCardView = itemView.findViewById(R.id.inner_card_view)
        innerCardContainer = itemView.findViewById(R.id.inner_card_container_cl)
        entrywayHeader = itemView.findViewById(R.id.entryway_header)
        lockStatusContainer = itemView.findViewById(R.id.lock_status_container)
        entrywayNameTextView = itemView.findViewById(R.id.entryway_name_tv)
        lockNameTextView = itemView.findViewById(R.id.lock_name_tv)

        batteryLevelImageView = itemView.findViewById(R.id.battery_level_iv)
        batteryLevelTextView = itemView.findViewById(R.id.battery_level_tv)

        pressAndHoldDeadlockTextView = itemView.findViewById(R.id.press_and_hold_to_deadlock_tv)
        lockStatusTextView = itemView.findViewById(R.id.lock_status_tv)
        wifiImageView = itemView.findViewById(R.id.wifi_iv)
        uwbImageView = itemView.findViewById(R.id.uwb_iv)
        alarmImageView = itemView.findViewById(R.id.alarm_iv)
        lockKebabMenuImageView = itemView.findViewById(R.id.lock_kebab_menu_iv)
        badgeIconImageView = itemView.findViewById(R.id.badge_icon_iv)
        entrywayToggleView = itemView.findViewById(R.id.entryway_toggle_view)
        doorStateText = itemView.findViewById(R.id.door_text_view)

        pressAndHoldView = itemView.findViewById(R.id.press_hold_view)

        // Only these two views route into onClick and onLongClick; both dispatch on the ids
        // entryway_toggle_view and lock_kebab_menu_iv.
        entrywayToggleView.setOnClickListener(this)
        entrywayToggleView.setOnLongClickListener(this)
        lockKebabMenuImageView.setOnClickListener(this)

        // Pixel gap used by moveLockNameTextView both between the entryway name and the lock name
        // and between the lock name and the battery icon.
        topMarginWhenStacked = itemView.context.resources.getDimensionPixelSize(R.dimen.margin_2)

    }

    /**
     * Drives the toggle's spinner from entrywayAnimationState: Loading subtypes and ToggleSlide
     * start it, Stopped stops it and restores the views, and a null or any other state leaves
     * every view as it was.
     */
    private fun handleLockUnlockAnimation() {
        // lock animation
        when (mToggleEntrywayUIModel?.entrywayAnimationState) {
            is EntrywayAnimState.Loading, is EntrywayAnimState.ToggleSlide -> {
                entrywayToggleView.startAnimation()

                // Hidden only for a SMALL Selene toggle. The Stopped branch restores it for any
                // SMALL toggle, as a recycled holder may have hidden it for another row.
                if(entrywayToggleView.sizeType == EntrywayLockToggleView.SizeType.SMALL) {
                    //Selene animation
                    if(mToggleEntrywayUIModel?.senseDevice != null && mToggleEntrywayUIModel?.senseDevice!!.isSeleneLock()) {
                        //hide to prevent overlap of text elements
                        lockStatusContainer?.visibility =
                            View.GONE
                    }
                }

                // The hint shows only when shouldShowAnimation holds; for example a Selene lock
                // reporting UNLOCKED during Locking shows it, while the same lock during
                // Refresh.Flash hides it.
                pressAndHoldDeadlockTextView.visibility = if(shouldShowAnimation()){ View.VISIBLE  } else {
                    View.GONE
                }

                pressAndHoldView.isAnimationEnabled = false
                // The accessibility label becomes the entryway name with a "_loading" suffix, so a
                // row named Front Door reads Front Door_loading until the Stopped branch puts the
                // model's label back.
                entrywayToggleView.contentDescription = "${mToggleEntrywayUIModel?.entrywayName}_loading"
                // Force innerCardContainer to re-layout
                innerCardContainer.requestLayout();
            }
            is EntrywayAnimState.Stopped -> {
                // Undoes the loading branch: spinner stopped, a SMALL toggle's status container
                // shown again, the hint hidden and press-and-hold re-enabled.
                entrywayToggleView.stopAnimation()

                if(entrywayToggleView.sizeType == EntrywayLockToggleView.SizeType.SMALL) {
                    lockStatusContainer?.visibility = View.VISIBLE
                }

                // reset the views to initial state
                pressAndHoldDeadlockTextView.visibility = View.GONE
                pressAndHoldView.isAnimationEnabled = true

                entrywayToggleView.contentDescription = mToggleEntrywayUIModel?.lockToggleContentDescription
                // Force innerCardContainer to re-layout
                innerCardContainer.requestLayout();
            }
            else -> {}
        }
    }

    private fun handlePressAndHoldAnimation() {
        // Runs after handleLockUnlockAnimation in bind, so this is the value the row keeps; when
        // it is false, onLongClick sends a plain toggle click instead of starting the hold
        // animation.
        pressAndHoldView.isAnimationEnabled = shouldShowAnimation()

        // Finishing the hold restores the same views that onAnimationStarted changed, and only
        // then sends the long-click lock or unlock request; with no senseDevice the listener is
        // not called.
        pressAndHoldView.onAnimationCompleted = {
              // Effect
            if (entrywayToggleView.sizeType == EntrywayLockToggleView.SizeType.SMALL) {
                lockStatusContainer?.visibility = View.VISIBLE
            }

            // reset the views
            pressAndHoldDeadlockTextView.visibility = View.GONE
            innerCardContainer.requestLayout()

            //Action
            mToggleEntrywayUIModel?.senseDevice?.let {
                onLongClickLockUnlockListener?.onLongClickLockUnlock(it)
            }
        }

        // Starting the hold hides a SMALL toggle's status container, shows the deadlock hint and
        // writes an in-progress status text; it only changes text, as the request itself is sent
        // from onAnimationCompleted.
        pressAndHoldView.onAnimationStarted = onAnimationStarted@{
            // Effect
            if (entrywayToggleView.sizeType == EntrywayLockToggleView.SizeType.SMALL) {
                lockStatusContainer?.visibility = View.GONE
            }

            pressAndHoldDeadlockTextView.visibility = View.VISIBLE

            // Force innerCardContainer to re-layout
            innerCardContainer.requestLayout()

            // Action
            if (mToggleEntrywayUIModel?.senseDevice != null && mToggleEntrywayUIModel?.senseDevice!!.isSeleneLock()) {
                // A Selene lock that is UNLOCKED gets the deadlocking text and returns before the
                // generic lock or unlock choice below.
                if(mToggleEntrywayUIModel?.senseDevice?.let { it.getLockState() } == SenseDeviceAttributes.LockState.UNLOCKED) {
                    updateLockStatusFromCommand(SenseDeviceAttributes.LockState.DEADLOCKED)
                    return@onAnimationStarted
                }
            }

            // A Selene lock that is LOCKED also gets the deadlocking text, so neither Selene case
            // reaches the generic choice.
            if (mToggleEntrywayUIModel?.senseDevice != null && mToggleEntrywayUIModel?.senseDevice!!.isSeleneLock()) {
                if(mToggleEntrywayUIModel?.senseDevice?.let { it.getLockState() } == SenseDeviceAttributes.LockState.LOCKED) {
                    updateLockStatusFromCommand(SenseDeviceAttributes.LockState.DEADLOCKED)
                    return@onAnimationStarted
                }
            }

            // Non-Selene devices get the opposite of their current state: LOCKED gives UNLOCKED
            // and the unlocking text; UNLOCKED, any other state or a null device gives LOCKED and
            // the locking text.
            val command = if (mToggleEntrywayUIModel?.senseDevice?.let { it.getLockState() } == SenseDeviceAttributes.LockState.LOCKED) {
                SenseDeviceAttributes.LockState.UNLOCKED
            } else {
                SenseDeviceAttributes.LockState.LOCKED
            }
            updateLockStatusFromCommand(command)
        }
    }

    /**
     * Restacks the header through the ConstraintSet the block receives: the lock name's start, top
     * and bottom links and the battery icon's top link are cleared, then the lock name is placed
     * under the entryway name, start-aligned with it, and the battery icon under the lock name,
     * each with topMarginWhenStacked.
     */
    private fun moveLockNameTextView() {
        // Move lockNameTextView under the entrywayNameTextView
        entrywayHeader?.let { header ->
            header.applyConstraintSet {
                it.clear(R.id.lock_name_tv, ConstraintSet.START)
                it.clear(R.id.lock_name_tv, ConstraintSet.TOP)
                it.clear(R.id.lock_name_tv, ConstraintSet.BOTTOM)
                it.clear(R.id.battery_level_iv, ConstraintSet.TOP)
                it.connect(R.id.lock_name_tv, ConstraintSet.TOP, R.id.entryway_name_tv, ConstraintSet.BOTTOM, topMarginWhenStacked)
                it.connect(R.id.lock_name_tv, ConstraintSet.START, R.id.entryway_name_tv, ConstraintSet.START)
                it.connect(R.id.battery_level_iv, ConstraintSet.TOP, R.id.lock_name_tv, ConstraintSet.BOTTOM, topMarginWhenStacked)
            }
        }
    }

    /**
     * True only for a Selene lock reporting LOCKED, UNLOCKED, JAMMED or MOTOR_JAMMED while the row
     * is not in Refresh.Flash; a null device gives false, and a Selene lock that is DEADLOCKED or
     * in PASSAGE_MODE also gives false.
     */
    private fun shouldShowAnimation(): Boolean {
        return mToggleEntrywayUIModel?.senseDevice?.let { senseDevice ->
            senseDevice.isSeleneLock()
                    && mToggleEntrywayUIModel?.entrywayAnimationState != EntrywayAnimState.Loading.Refresh.Flash
                    && (senseDevice.getLockState() == SenseDeviceAttributes.LockState.LOCKED
                    || senseDevice.getLockState() == SenseDeviceAttributes.LockState.UNLOCKED
                    || senseDevice.getLockState() == SenseDeviceAttributes.LockState.JAMMED
                    || senseDevice.getLockState() == SenseDeviceAttributes.LockState.MOTOR_JAMMED)
        } ?: false
    }

    /**
     * The check is posted so it runs after layout, when right and left hold real positions.
     */
    private fun stackElementsOnSmallScreen() {
        entrywayHeader?.post {
            // Posted so the elements are laid out before their positions are compared
            if (lockNameTextView.right >= lockKebabMenuImageView.left) {
                moveLockNameTextView()
            }
        }
    }

    /**
     * Sets colour and text together for settled states; PASSAGE_MODE shares the green unlocked
     * look, both jam states share the yellow one, and null or any other state leaves the previous
     * text and colour in place.
     */
    private fun updateLockStatus(lockState: SenseDeviceAttributes.LockState?) {
        val context = itemView.context
        when(lockState) {
            SenseDeviceAttributes.LockState.UNLOCKED,
            SenseDeviceAttributes.LockState.PASSAGE_MODE-> {
                lockStatusTextView.setTextColor(context.getColor(R.color.green))
                lockStatusTextView.setText(context.getString(R.string.unlocked))
            }
            SenseDeviceAttributes.LockState.LOCKED -> {
                lockStatusTextView.setTextColor(context.getColor(R.color.true_blue))
                lockStatusTextView.setText(context.getString(R.string.locked))
            }
            SenseDeviceAttributes.LockState.DEADLOCKED -> {
                lockStatusTextView.setTextColor(context.getColor(R.color.pure_black))
                lockStatusTextView.setText(context.getString(R.string.deadlocked))
            }
            SenseDeviceAttributes.LockState.JAMMED,
            SenseDeviceAttributes.LockState.MOTOR_JAMMED-> {
                lockStatusTextView.setTextColor(context.getColor(R.color.yellow))
                lockStatusTextView.setText(context.getString(R.string.lock_jammed))
            }
            else -> {}
        }
    }

    /**
     * Sets only the text, so the colour from the last updateLockStatus call stays; bind sends
     * every non-Stopped state here, and ToggleSlide or a null state is only logged and leaves the
     * text unchanged.
     */
    private fun updateLockStatusFromAnimState(animState: EntrywayAnimState?) {
        val context = itemView.context
        when(animState) {
            EntrywayAnimState.Loading.Unlocking -> {
                lockStatusTextView.setText(context.getString(R.string.unlocking))
            }
            EntrywayAnimState.Loading.Locking -> {
                lockStatusTextView.setText(context.getString(R.string.locking))
            }
            EntrywayAnimState.Loading.Deadlocking -> {
                lockStatusTextView.setText(context.getString(R.string.deadlocking))
            }
            EntrywayAnimState.Loading.Refresh.Flash -> {
                lockStatusTextView.setText(context.getString(R.string.refreshing))
            }
            else -> {
                Logger.e("Out of scope state: $animState")
            }
        }
    }

    /**
     * Maps the command about to be sent to its in-progress wording; PASSAGE_MODE reads as
     * unlocking.
     */
    private fun updateLockStatusFromCommand(command: SenseDeviceAttributes.LockState?) {
        val context = itemView.context
        when(command) {
            SenseDeviceAttributes.LockState.LOCKED -> {
                lockStatusTextView.setText(context.getString(R.string.locking))
            }
            SenseDeviceAttributes.LockState.UNLOCKED,
            SenseDeviceAttributes.LockState.PASSAGE_MODE-> {
                lockStatusTextView.setText(context.getString(R.string.unlocking))
            }
            SenseDeviceAttributes.LockState.DEADLOCKED -> {
                lockStatusTextView.setText(context.getString(R.string.deadlocking))
            }
            else -> {
                // Null or any other state hides the status text entirely rather than leaving the
                // old wording up.
                lockStatusTextView.visibility = View.GONE
                Logger.e("Out of scope command: $command")
            }
        }
    }

    /**
     * recyclerViewHeight, spacing, noOfHomes and noOfLocks are not read here, only passed on
     * unchanged to EntrywayCellHeightAdjustment.
     */
    fun bind(
        toggleEntrywayUIModel: ToggleEntrywayUIModel,
        recyclerViewHeight: Int? = null,
        spacing: Int? = null,
        noOfHomes: Int? = null,
        noOfLocks: Int? = null
    ) {
        // Stored first because every helper called below, and every later click, reads this field
        // instead of a parameter.
        this.mToggleEntrywayUIModel = toggleEntrywayUIModel
        entrywayToggleView.lockStatus = toggleEntrywayUIModel.entrywayToggleState
        entrywayToggleView.contentDescription = toggleEntrywayUIModel.lockToggleContentDescription
        innerCardView.setCardBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                toggleEntrywayUIModel.entrywayBackgroundColorId
            )
        )
        entrywayHeader?.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                toggleEntrywayUIModel.entrywayHeaderBackgroundColorId
            )
        )

        entrywayNameTextView.text = toggleEntrywayUIModel.entrywayName

        lockNameTextView.text = toggleEntrywayUIModel.entrywayLockName
        uwbImageView.visibility = toggleEntrywayUIModel.uwbIconVisibility
        batteryLevelImageView.visibility = toggleEntrywayUIModel.batteryIconVisibility
        batteryLevelImageView.setBackgroundResource(toggleEntrywayUIModel.batteryIconDrawableId)
        batteryLevelTextView.visibility = toggleEntrywayUIModel.batteryIconVisibility
        batteryLevelTextView.text = toggleEntrywayUIModel.batteryText
        wifiImageView.visibility = toggleEntrywayUIModel.wifiIconVisibility
        wifiImageView.setBackgroundResource(toggleEntrywayUIModel.wifiIconDrawableId)
        alarmImageView.visibility = toggleEntrywayUIModel.alarmIconVisibility
        alarmImageView.setBackgroundResource(toggleEntrywayUIModel.alarmIconDrawableId)
        badgeIconImageView.visibility = toggleEntrywayUIModel.badgeIconVisibility

        doorStateText.visibility = toggleEntrywayUIModel.doorStateVisibility
        doorStateText.text = toggleEntrywayUIModel.doorState

        // Only Stopped shows the device's settled state; every other animation state shows
        // progress wording from updateLockStatusFromAnimState.
        if(toggleEntrywayUIModel.entrywayAnimationState == (EntrywayAnimState.Stopped)) {
            updateLockStatus(toggleEntrywayUIModel.senseDevice?.let { it.getLockState() })
        } else {
            updateLockStatusFromAnimState(toggleEntrywayUIModel.entrywayAnimationState)
        }
        // An empty lock name hides the view and clears its text, so no text from a previously
        // bound row can appear.
        if (toggleEntrywayUIModel.entrywayLockName.isNotEmpty()) {
            lockNameTextView.text = toggleEntrywayUIModel.entrywayLockName
            lockNameTextView.visibility = View.VISIBLE
        } else {
            lockNameTextView.visibility = View.GONE
            lockNameTextView.text = ""
        }
        // These three read sizeType before setEntrywayToggleSize runs below, so they see the
        // toggle size left by the previous bind or the layout.
        handleLockUnlockAnimation()
        handlePressAndHoldAnimation()
        stackElementsOnSmallScreen()

        toggleEntrywayUIModel.senseDevice?.let {
            // Reports the adapter position together with the device; rows without a senseDevice
            // are not reported.
            onEntrywayBoundListener?.onEntrywayBound(
                bindingAdapterPosition,
                it
            )
        }

        // Set the card height
        EntrywayCellHeightAdjustment.setCardHeight(
            outerCardView,
            innerCardContainer,
            recyclerViewHeight,
            spacing,
            noOfHomes,
            noOfLocks
        )

        // Set the toggle view size
        EntrywayCellHeightAdjustment.setEntrywayToggleSize(
            entrywayToggleView,
            recyclerViewHeight,
            spacing,
            noOfHomes,
            noOfLocks
        )

        // Runs after setEntrywayToggleSize, so it styles the row according to the sizeType left by
        // that call.
        setEntrywayElementSize()
    }

    /**
     * Exposes the row's root view to callers outside the holder.
     */
    fun getItemView(): View {
        return itemView
    }

    /**
     * A toggle tap and a kebab tap both need a senseDevice on the bound model; with none, the tap
     * is dropped.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.entryway_toggle_view -> {
                mToggleEntrywayUIModel?.senseDevice?.let {
                    onClickEntrywayToggleListener?.onClickEntrywayToggle(it)
                }
            }
            R.id.lock_kebab_menu_iv -> {
                mToggleEntrywayUIModel?.senseDevice?.let {
                    // Passes -1 and the current bindingAdapterPosition to the listener as given.
                    onClickMoreIconListener?.onClickMoreIcon(
                        it,
                        -1,
                        bindingAdapterPosition
                    )
                }
            }
        }
    }

    /**
     * Returns true in both branches, so the long press is always consumed; with press-and-hold
     * disabled it behaves like a tap on the toggle.
     */
    override fun onLongClick(v: View?): Boolean {
        if (pressAndHoldView.isAnimationEnabled) {
            pressAndHoldView.startPressHoldAnimation()
        } else {
            mToggleEntrywayUIModel?.senseDevice?.let {
                onClickEntrywayToggleListener?.onClickEntrywayToggle(it)
            }
        }
        return true
    }

    /**
     * Applies the larger margins, text sizes and bold Roboto Medium typeface only for a LARGE
     * toggle; any other size type changes nothing here.
     */
    fun setEntrywayElementSize() {
        if(entrywayToggleView.sizeType == EntrywayLockToggleView.SizeType.LARGE) {
            (lockStatusTextView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.topMargin = itemView.context.resources.getDimensionPixelSize(
                    R.dimen.margin_8)
                lockStatusTextView.layoutParams = it
            }
            (pressAndHoldDeadlockTextView.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.bottomMargin = itemView.context.resources.getDimensionPixelSize(
                    R.dimen.margin_8)
                pressAndHoldDeadlockTextView.layoutParams = it
            }
            (lockStatusContainer?.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                it.topMargin = itemView.context.resources.getDimensionPixelSize(
                    R.dimen.margin_4)
                lockStatusContainer?.layoutParams = it
            }

            // getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX to
            // avoid being scaled a second time.
            lockStatusTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(
                R.dimen.text_size_20))
            lockStatusTextView.setTypeface(itemView.context.resources.getFont(R.font.roboto_medium), Typeface.BOLD)
            pressAndHoldDeadlockTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemView.context.resources.getDimension(
                R.dimen.text_size_14))
            pressAndHoldDeadlockTextView.setTypeface(itemView.context.resources.getFont(R.font.roboto_medium), Typeface.BOLD)
        }
    }
}
