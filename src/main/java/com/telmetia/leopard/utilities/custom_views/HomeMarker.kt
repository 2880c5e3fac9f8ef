/*
 * Builds a map-marker view for one home from a fixed set of state values chosen at construction.
 * Callers set values on the nested Builder and call build(), which passes them to the private
 * constructor. The init block inflates the layout, looks up the child views and runs one
 * configuration pass. That pass picks sizes, padding, visibility and a background drawable from
 * two facts: whether the pin is selected and whether arcColors is empty, which is read as the home
 * having no locks. Nothing changes the state afterwards, so showing a different state means
 * building a new marker.
 */
package com.telmetia.leopard.utilities.custom_views

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.telmetia.leopard.R

/**
 * All constructor values are read-only and are used only by the configuration pass started from
 * init. The constructor is private, so instances come only from Builder.
 */
class HomeMarker private constructor(context: Context,
                 private val badgeCount: Int,
                 private val isBatteryLevelCriticallyLow: Boolean,
                 private val isHomeSecure: Boolean,
                 private val isHomeDeadlocked: Boolean,
                 private val isPinSelected: Boolean,
                 private val arcColors: List<Int>,
                 private val centerDrawableId: Int,
                 // This is the color to set the HomeLockToggleView Circle background
                 private val innerCircleBackgroundColorId: Int) : ConstraintLayout(context, null, 0) {

    /**
     * The defaults are no badge, no battery warning, not secure, not deadlocked, not selected, ids
     * of 0 and an empty arcColors list, so an unconfigured marker shows the no-lock state. Each
     * setter returns the builder through apply, so calls chain, and setting a value twice keeps
     * the last one.
     */
    class Builder(private val context: Context) {
        private var badgeCount: Int = 0
        private var batterLevelCriticallyLow: Boolean = false
        private var isHomeSecure: Boolean = false
        private var isHomeDeadlocked: Boolean = false
        private var isPinSelected = false
        private var arcColors = emptyList<Int>()
        private var centerDrawableId = 0
        private var innerCircleBackgroundColorId = 0

        fun badgeCount(num: Int) = apply { badgeCount = num }
        fun batteryLevelCriticallyLow(criticallyLow: Boolean) = apply { batterLevelCriticallyLow = criticallyLow }
        fun homeSecure(secure: Boolean) = apply { isHomeSecure = secure }
        fun homeDeadlocked(deadlocked: Boolean) = apply { isHomeDeadlocked = deadlocked }
        fun markerSelected(select: Boolean) = apply { isPinSelected = select }
        fun centerDrawableId(id: Int) = apply { centerDrawableId = id }
        fun arcColors(arcColors: List<Int>) = apply { this.arcColors = arcColors }
        fun innerCircleBackgroundColorId(innerCircleColorId: Int) = apply { innerCircleBackgroundColorId = innerCircleColorId }

        /**
         * Each call creates a new HomeMarker, so one builder can produce several markers. The
         * arcColors list is passed on exactly as given.
         */
        fun build() = HomeMarker(context,
                                 badgeCount,
                                 batterLevelCriticallyLow,
                                 isHomeSecure,
                                 isHomeDeadlocked,
                                 isPinSelected,
                                 arcColors,
                                 centerDrawableId,
                                 innerCircleBackgroundColorId)
    }

    /**
     * The child views are nullable because they are found only after inflation. Every later use
     * goes through ?., so an id missing from the layout silently skips that step instead of
     * throwing.
     */
    private var homePin: LinearLayoutCompat? = null
    private var homePinAllLockControl: HomeLockToggleView? = null
    private var homePinBottomSpace: Space? = null
    private var homePinNoLockImageView: ImageView? = null
    private var homePinStatusBadgeCountImageView: TextView? = null
    private var homePinStatusBatteryImageView: ImageView? = null
    private var homePinStatusContainer: LinearLayoutCompat? = null

    init {
        // The layout is inflated with this view as parent, and this must happen before the
        // findViewById calls, since the children do not exist until then.
        inflate(context, R.layout.layout_home_pin, this)
        homePinStatusContainer = this.findViewById(R.id.home_pin_status_container)
        homePinStatusBadgeCountImageView = this.findViewById(R.id.home_pin_status_badge_count_text_view)
        homePinStatusBatteryImageView = this.findViewById(R.id.home_pin_status_battery_image_view)
        homePin = this.findViewById(R.id.home_pin)
        homePinAllLockControl = this.findViewById(R.id.home_pin_all_lock_control)
        homePinBottomSpace = this.findViewById(R.id.home_pin_bottom_space)
        homePinNoLockImageView = this.findViewById(R.id.home_pin_no_lock_image_view)
        // init() runs last so that every child reference is assigned before any of them is
        // configured.
        init()
    }

    /**
     * The order of the checks sets precedence: no locks beats deadlocked, which beats secure. For
     * example, an empty arcColors list with isHomeDeadlocked true gives the no-lock drawable. A
     * non-empty list with both deadlocked and secure true gives the deadlocked drawable. Each
     * helper then picks the selected or not-selected variant.
     */
    private fun getHomePinBackgroundDrawableId(): Int {
        return if (homeHasNoLocks()) {
            getHomePinBackgroundForHomeWithNoLocks()
        } else if (isHomeDeadlocked) {
            getHomePinBackgroundForDeadlockedHome()
        } else if (isHomeSecure) {
            getHomePinBackgroundForSecureHome()
        } else {
            getHomePinBackgroundForUnsecureHome()
        }
    }

    private fun getHomePinBackgroundForDeadlockedHome(): Int {
        return if (isPinSelected) R.drawable.map_marker_deadlocked_selected else R.drawable.map_marker_deadlocked_not_selected
    }

    private fun getHomePinBackgroundForHomeWithNoLocks(): Int {
        return if (isPinSelected) R.drawable.map_marker_no_lock_selected else R.drawable.map_marker_no_lock_not_selected
    }

    private fun getHomePinBackgroundForSecureHome(): Int {
        return if (isPinSelected) R.drawable.map_marker_secured_selected else R.drawable.map_marker_secured_not_selected
    }

    private fun getHomePinBackgroundForUnsecureHome(): Int {
        return if (isPinSelected) R.drawable.map_marker_unsecured_selected else R.drawable.map_marker_unsecured_not_selected
    }

    /**
     * Exactly one of the no-lock image and the lock control ends up visible. The other is set to
     * GONE, so it takes no layout space.
     */
    private fun hideAllLockControlIfNoLocks() {
        if (homeHasNoLocks()) {
            homePinNoLockImageView?.visibility = View.VISIBLE
            homePinAllLockControl?.visibility = View.GONE
        } else {
            homePinNoLockImageView?.visibility = View.GONE
            homePinAllLockControl?.visibility = View.VISIBLE
        }
    }

    /**
     * An empty arcColors list is the only signal for "no locks". Passing an empty list therefore
     * changes the background, padding, sizes and visibility all together.
     */
    private fun homeHasNoLocks(): Boolean = arcColors.isEmpty()

    /**
     * Every step reads only the constructor values, so the pass always gives the same result for
     * the same inputs. The lock control gets its size, paddings and arc thickness in
     * setupHomePinAllLockControl before its colors, center drawable and inner color are set at the
     * end.
     */
    private fun init() {
        setHomePinStatus()
        setupHomePinAllLockControl()
        setHomePinPadding()
        setHomePinBottomSpaceLayoutParams()
        hideAllLockControlIfNoLocks()
        setHomePinNoLockImageViewLayoutParams()
        homePin?.setBackgroundResource(getHomePinBackgroundDrawableId())
        // The colors are passed even when the list is empty, which is the case where the control
        // is hidden.
        homePinAllLockControl?.setArcColors(arcColors)
        homePinAllLockControl?.setCenterDrawableId(centerDrawableId)
        homePinAllLockControl?.setInnerCircleBackgroundColorId(innerCircleBackgroundColorId)
    }

    /**
     * Height depends only on whether the pin is selected. When there are no locks, the width
     * reuses the no-lock image dimension, so the space matches that image's width instead of the
     * lock control's.
     */
    private fun setHomePinBottomSpaceLayoutParams() {
        val layoutParams = homePinBottomSpace?.layoutParams
        if (isPinSelected) {
            if (homeHasNoLocks()) {
                layoutParams?.width = context.resources.getDimensionPixelSize(R.dimen.home_pin_no_lock_image_width_and_height_selected)
                layoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.home_pin_bottom_space_height_selected)
            } else {
                layoutParams?.width = context.resources.getDimensionPixelSize(R.dimen.home_pin_bottom_space_width_selected)
                layoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.home_pin_bottom_space_height_selected)
            }
        } else {
            if (homeHasNoLocks()) {
                layoutParams?.width = context.resources.getDimensionPixelSize(R.dimen.home_pin_no_lock_image_width_and_height_not_selected)
                layoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.home_pin_bottom_space_height_not_selected)
            } else {
                layoutParams?.width = context.resources.getDimensionPixelSize(R.dimen.home_pin_bottom_space_width_not_selected)
                layoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.home_pin_bottom_space_height_not_selected)
            }
        }
        // Reassigning layoutParams makes the view apply the changed width and height; changing the
        // fields alone does not request a new layout.
        homePinBottomSpace?.layoutParams = layoutParams
    }

    /**
     * The no-lock image is square, with width and height taken from one dimension chosen by
     * selection. It is sized even when it is hidden.
     */
    private fun setHomePinNoLockImageViewLayoutParams() {
        val layoutParams = homePinNoLockImageView?.layoutParams
        if (isPinSelected) {
            layoutParams?.width = context.resources.getDimensionPixelSize(R.dimen.home_pin_no_lock_image_width_and_height_selected)
            layoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.home_pin_no_lock_image_width_and_height_selected)
        } else {
            layoutParams?.width = context.resources.getDimensionPixelSize(R.dimen.home_pin_no_lock_image_width_and_height_not_selected)
            layoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.home_pin_no_lock_image_width_and_height_not_selected)
        }
        homePinNoLockImageView?.layoutParams = layoutParams
    }

    /**
     * The padding is chosen from four cases (selected or not, times locks or no locks) and applied
     * equally to all four sides. getDimensionPixelSize turns the dimension into whole pixels.
     */
    private fun setHomePinPadding() {
        val paddingResourceId: Int = if (isPinSelected) {
            if (homeHasNoLocks()) {
                R.dimen.home_pin_no_lock_padding_selected
            } else {
                R.dimen.home_pin_padding_selected
            }
        } else {
            if (homeHasNoLocks()) {
                R.dimen.home_pin_no_lock_padding_not_selected
            } else {
                R.dimen.home_pin_padding_not_selected
            }
        }
        homePin?.let {
            val padding = context.resources.getDimensionPixelSize(paddingResourceId)
            it.setPadding(padding, padding, padding, padding)
        }
    }

    private fun setHomePinStatus() {
        // The whole status container is hidden only when the battery is not low and badgeCount is
        // below 1, which includes negative counts. Otherwise the container keeps whatever
        // visibility the layout gives it, and the battery icon and badge are shown or hidden
        // independently.
        if (!isBatteryLevelCriticallyLow && badgeCount < 1) {
            homePinStatusContainer?.visibility = View.GONE
        } else {
            homePinStatusBatteryImageView?.visibility = if (isBatteryLevelCriticallyLow) View.VISIBLE else View.GONE
            homePinStatusBadgeCountImageView?.visibility = if (badgeCount > 0) View.VISIBLE else View.GONE
            // For example, a badgeCount of 3 shows "3" and a count of 12 shows "9+". The text is
            // set even when the badge is hidden, so a count of 0 with low battery writes "0" to a
            // view that is gone.
            homePinStatusBadgeCountImageView?.text = if (badgeCount > 9) "9+" else badgeCount.toString()
        }
    }

    /**
     * The control is sized as a square through its layout params, using whole-pixel sizes. Its
     * paddings and arc thickness use getDimension, which keeps fractional pixels as a Float. The
     * outer and inner circle paddings share one dimension in each case.
     */
    private fun setupHomePinAllLockControl() {
        val layoutParams = homePinAllLockControl?.layoutParams
        if (isPinSelected) {
            layoutParams?.width = context.resources.getDimensionPixelSize(R.dimen.home_pin_lock_control_width_and_height_selected)
            layoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.home_pin_lock_control_width_and_height_selected)
        } else {
            layoutParams?.width = context.resources.getDimensionPixelSize(R.dimen.home_pin_lock_control_width_and_height_not_selected)
            layoutParams?.height = context.resources.getDimensionPixelSize(R.dimen.home_pin_lock_control_width_and_height_not_selected)
        }
        homePinAllLockControl?.layoutParams = layoutParams
        if (isPinSelected) {
            homePinAllLockControl?.setOuterCirclePadding(context.resources.getDimension(R.dimen.home_pin_lock_control_circle_padding_selected))
            homePinAllLockControl?.setInnerCirclePadding(context.resources.getDimension(R.dimen.home_pin_lock_control_circle_padding_selected))
            homePinAllLockControl?.setArcThickness(context.resources.getDimension(R.dimen.home_pin_lock_control_arc_thickness_selected))
        } else {
            homePinAllLockControl?.setOuterCirclePadding(context.resources.getDimension(R.dimen.home_pin_lock_control_circle_padding_not_selected))
            homePinAllLockControl?.setInnerCirclePadding(context.resources.getDimension(R.dimen.home_pin_lock_control_circle_padding_not_selected))
            homePinAllLockControl?.setArcThickness(context.resources.getDimension(R.dimen.home_pin_lock_control_arc_thickness_not_selected))
        }
    }
}
