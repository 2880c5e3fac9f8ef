package com.telmetia.leopard.model.schedulelock

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R

/**
 * Saturday overrides the RecurringDay interface variables.
 *
 * @property _isSelected initial value for isSelected
 * @property isSelected whether the day is selected
 */
class Saturday(var _isSelected: Boolean) : RecurringDay {

    /**
     * The constructor value is copied once, so later changes to _isSelected do not change
     * isSelected.
     */
    override var isSelected: Boolean = _isSelected

    /**
     * Looked up on every read, so the label follows the current app resources.
     */
    override val day: String
        get() = MainApp.getInstance().applicationContext.getString(R.string.schedule_three_saturday)
}
