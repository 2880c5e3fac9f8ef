/*
 * A recurring day whose label comes from string resources and whose selection can be toggled.
 */
package com.telmetia.leopard.model.schedulelock

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R

class Tuesday(
    var _isSelected: Boolean
) : RecurringDay {

    /**
     * Set only once from _isSelected, and the two fields drift apart after later writes.
     */
    override var isSelected: Boolean = _isSelected

    override val day
        get() = MainApp.getInstance().applicationContext.getString(
            R.string.schedule_three_tuesday
        )
}
