/*
 * Monday entry for a recurring-day choice; the label is read from app string resources on every
 * access, and the selection starts from the constructor flag but is stored separately.
 */
package com.telmetia.leopard.model.schedulelock

import com.telmetia.leopard.MainApp
import com.telmetia.leopard.R

class Monday(var _isSelected: Boolean): RecurringDay {

    override val day: String
        get() = MainApp.getInstance().applicationContext.getString(R.string.schedule_three_monday)
    override var isSelected: Boolean = _isSelected
}
