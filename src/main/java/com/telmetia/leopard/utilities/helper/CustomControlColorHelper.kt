/*
 * Turns the lock states of entryways into color resource ids for arc controls, and picks a center
 * circle color and drawable. getColorsByStates gives one color per lock. getColorsWithShadedArcs
 * gives single colors for the first five items and one four-shade group for the rest. It also
 * records the center circle choice in companion fields.
 */
package com.telmetia.leopard.utilities.helper

import com.telmetia.leopard.R
import com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes.LockState
import com.telmetia.leopard.utilities.extension.withLock
import com.telmetia.leopard.utilities.sense_device_utilities.getLockState

/**
 * Custom helper class to return several colors.
 */
class CustomControlColorHelper {
    companion object {
        // Number of arcs shown with their own color before the remaining locks are shaded.
        private const val maxArcsWithoutShades = 5

        // Simple (One arc) color based on state.
        private val colorsMap = mapOf(
            LockState.UNKNOWN to R.color.black_light_2,
            LockState.INVALID to R.color.black_light_2,
            LockState.LOCKED to R.color.true_blue,
            LockState.UNLOCKED to R.color.toggle_unlock_arc_color,
            LockState.PASSAGE_MODE to R.color.toggle_unlock_arc_color,
            LockState.JAMMED to R.color.yellow_light_1,
            LockState.MOTOR_JAMMED to R.color.yellow_light_1,
            LockState.DEADLOCKED to R.color.royal_blue_dark_2
        )

        // Arcs (Multiple) color based on state.
        private val shadedColors: Map<LockState, List<Int>> = mapOf(
            LockState.JAMMED to listOf(
                R.color.yellow,
                R.color.yellow_light_1,
                R.color.yellow_light_2,
                R.color.yellow_light_3
            ),
            LockState.MOTOR_JAMMED to listOf(
                R.color.yellow,
                R.color.yellow_light_1,
                R.color.yellow_light_2,
                R.color.yellow_light_3
            ),
            LockState.LOCKED to listOf(
                R.color.true_blue_light_1,
                R.color.true_blue_light_2,
                R.color.true_blue_light_3,
                R.color.true_blue_light_4,
            ),
            LockState.UNLOCKED to listOf(
                R.color.shaded_arc_unlocked_1_color,
                R.color.shaded_arc_unlocked_2_color,
                R.color.shaded_arc_unlocked_3_color,
                R.color.shaded_arc_unlocked_4_color,
            ),
            LockState.PASSAGE_MODE to listOf(
                R.color.shaded_arc_unlocked_1_color,
                R.color.shaded_arc_unlocked_2_color,
                R.color.shaded_arc_unlocked_3_color,
                R.color.shaded_arc_unlocked_4_color,
            ),
            LockState.UNKNOWN to listOf(
                R.color.shaded_grey_arc_1,
                R.color.shaded_grey_arc_2,
                R.color.shaded_grey_arc_3,
                R.color.shaded_grey_arc_4,
            ),
            LockState.INVALID to listOf(
                R.color.shaded_grey_arc_1,
                R.color.shaded_grey_arc_2,
                R.color.shaded_grey_arc_3,
                R.color.shaded_grey_arc_4,
            ),
            LockState.DEADLOCKED to listOf(
                R.color.royal_blue_dark_2,
                R.color.royal_blue_dark_2_light_1,
                R.color.royal_blue_dark_2_light_2,
                R.color.royal_blue_dark_2_light_3,
            )
        )

        // Precedence to pick one state for the shaded arcs;
        // the first state in this list that is present wins.
        private val orderOfPrecedence = listOf(
            LockState.JAMMED,
            LockState.MOTOR_JAMMED,
            LockState.INVALID,
            LockState.UNKNOWN,
            LockState.UNLOCKED,
            LockState.PASSAGE_MODE,
            LockState.LOCKED,
            LockState.DEADLOCKED,
        )

        /**
         * Only setBackgroundElements writes these, and every caller shares them; before any
         * getColorsWithShadedArcs call the getters return these unlocked defaults.
         */
        private var centerCircleBackgroundDrawable: Int = R.drawable.ic_icon_unlocked_white
        private var centerCircleBackgroundColor: Int = R.color.true_blue

        /**
         * Returns the appropriate lock state based on precedence rules.
         */
        private fun getLockStateBasedOnPrecedence(
            lockCountMap: Map<LockState, Int>
        ): LockState {
            // Example: counts {LOCKED=2, UNLOCKED=1} give UNLOCKED because it is listed earlier; a
            // map with no positive count, or with only states absent from the list, falls back to
            // UNKNOWN.
            return orderOfPrecedence.firstOrNull { lockState ->
                (lockCountMap[lockState] ?: 0) > 0
            } ?: LockState.UNKNOWN
        }

        /**
         * Set the background element (center circle) color and corresponding drawable from the lock state counts.
         */
        private fun setBackgroundElements(
            lockCountMapForShadedArc: Map<LockState, Int>,
            isNoLocksHome: Boolean
        ) {
            // The first two flags mean only a positive LOCKED or DEADLOCKED count;
            // isLockStateOtherThanLocked marks a nonzero count for any other state.
            var isLockedAvailableOnly = false
            var isDeadLockedAvailableOnly = false
            var isLockStateOtherThanLocked = false

            for ((key, value) in lockCountMapForShadedArc) {
                if (key == LockState.LOCKED && value > 0) {
                    isLockedAvailableOnly = true
                } else if (key == LockState.DEADLOCKED && value > 0) {
                    isDeadLockedAvailableOnly = true
                } else if (value != 0) {
                    isLockStateOtherThanLocked = true
                }
            }

            // Branch order matters: with LOCKED=3, DEADLOCKED=1 and nothing else, the first branch
            // wins and the all-locked white icon is shown, not the deadlocked one.
            if (isLockedAvailableOnly && !isLockStateOtherThanLocked) {
                centerCircleBackgroundColor = R.color.white
                centerCircleBackgroundDrawable = R.drawable.ic_icon_all_locked
            } else if (isDeadLockedAvailableOnly && !isLockStateOtherThanLocked) {
                centerCircleBackgroundColor = R.color.royal_blue_dark_2
                centerCircleBackgroundDrawable = R.drawable.ic_deadlocked_state
            } else if (!isNoLocksHome) {
                centerCircleBackgroundColor = R.color.toggle_unlock_background_color
                centerCircleBackgroundDrawable = R.drawable.ic_icon_unlocked_white
            } else {
                // Reached only when no entryway has a lock, which includes an empty list.
                centerCircleBackgroundColor = R.color.black_light_2
                centerCircleBackgroundDrawable = R.drawable.ic_lock_disconnected
            }
        }

        /**
         * Return a simple color based on a lock state.
         */
        fun getColorsByStates(entryPoints: List<EntrywayDomainModel>): MutableList<Int> {
            val colors = mutableListOf<Int>()

            for (entryPoint in entryPoints) {
                // Entryways with no lock or no lock state are skipped, and states missing from
                // colorsMap add nothing, so the list can be shorter than the input; the center
                // circle fields are left unchanged.
                val lockState = entryPoint.lock?.getLockState() ?: continue
                colorsMap[lockState]?.let { color ->
                    colors.add(color)
                }
            }
            return colors
        }

        fun getCenterCircleBackgroundColor(): Int {
            return centerCircleBackgroundColor
        }

        fun getCenterCircleBackgroundDrawable(): Int {
            return centerCircleBackgroundDrawable
        }

        /**
         * Return one color per lock for the first arcs, followed by shaded colors
         * when there are more than 5 locks.
         */
        fun getColorsWithShadedArcs(entryPoints: List<EntrywayDomainModel>): MutableList<Int> {
            val colors = mutableListOf<Int>()

            // withDefault makes getValue return 0 for unseen states, so the increments below need
            // no null check; plain get would still return null.
            val lockCountMapForShadedArc = mutableMapOf<LockState, Int>().withDefault { 0 }
            val lockCountMapForBackground = mutableMapOf<LockState, Int>().withDefault { 0 }

            // The index counts every item of entryPoints.withLock(), so an item skipped for a
            // missing lock state still uses up one of the first five slots.
            entryPoints.withLock().forEachIndexed { index, entryPoint ->
                val lockState = entryPoint.lock?.getLockState() ?: return@forEachIndexed
                if (index < maxArcsWithoutShades) {
                    colorsMap[lockState]?.let { color ->
                        colors.add(color)
                    }
                } else {
                    // Items from index five on add no color of their own; they only feed the
                    // counts that pick one shade group.
                    lockCountMapForShadedArc[lockState] = lockCountMapForShadedArc.getValue(lockState) + 1
                }
                // Every item with a state is counted here regardless of its index, so the center
                // circle reflects all locks, not just the shaded ones.
                lockCountMapForBackground[lockState] = lockCountMapForBackground.getValue(lockState) + 1
            }

            // Example: seven items whose states are all in the maps add five single colors, then
            // four shades of the winning state, giving nine colors; with five or fewer items
            // nothing is added here.
            if (lockCountMapForShadedArc.isNotEmpty()) {
                val lockStateByPrecedence = getLockStateBasedOnPrecedence(lockCountMapForShadedArc)

                shadedColors[lockStateByPrecedence]?.let {
                    colors.addAll(it)
                }
            }

            // Checked on the full entryPoints list, so an empty list yields true.
            val isNoLocksHome = entryPoints.all { it.lock == null }

            // Passes the counts over all locks, so the stored center circle values are replaced on
            // every call.
            setBackgroundElements(lockCountMapForBackground, isNoLocksHome)

            return colors
        }
    }
}
