/*
 * A recurring day with a mutable selection flag and a label looked up from resources.
 */
package com.telmetia.leopard.model.schedulelock

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R

class Wednesday(
    var _isSelected: Boolean
) : RecurringDay {

    /**
     * Starts from _isSelected, but the two are separate fields once the object is built.
     */
    override var isSelected: Boolean = _isSelected

    override val day
        get() = MainApp.getInstance().applicationContext.getString(
            R.string.schedule_three_wednesday
        )
}
