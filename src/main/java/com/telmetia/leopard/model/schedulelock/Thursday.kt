/*
 * A recurring day with a changeable selection flag and a label read from the app's string
 * resources.
 */
package com.telmetia.leopard.model.schedulelock

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R

class Thursday(
    var _isSelected: Boolean
) : RecurringDay {

    /**
     * Copies the constructor flag once, so later changes to _isSelected do not reach isSelected.
     */
    override var isSelected: Boolean = _isSelected

    /**
     * Resolved on every read through the application context.
     */
    override val day
        get() = MainApp.getInstance().applicationContext.getString(
            R.string.schedule_three_thursday
        )
}
