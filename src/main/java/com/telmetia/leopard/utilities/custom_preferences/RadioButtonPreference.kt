/*
 * Preference drawn with a radio-button layout that tracks a checked flag. onBindViewHolder syncs
 * the bound button to isChecked. setChecked does nothing when the flag is unchanged; otherwise it
 * updates the flag and the button and triggers a rebind through notifyChanged.
 */
package com.telmetia.leopard.utilities.custom_preferences

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.telmetia.leopard.R

class RadioButtonPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    init {
        layoutResource = R.layout.layout_battery_life_item_preference
    }

    var isChecked: Boolean = false
        private set
    /**
     * Holds the button from the latest bind and is null before the first bind, so calling
     * setChecked before that only changes the flag.
     */
    private var radioButton: RadioButton? = null

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        radioButton = holder.findViewById(R.id.radio_button) as? RadioButton
        radioButton?.isChecked = isChecked
    }

    fun setChecked(checked: Boolean) {
        if (isChecked != checked) {
            isChecked = checked
            radioButton?.isChecked = checked
            notifyChanged()
            // Only a change to checked reaches the listener, with the preference key as the new
            // value; its return value is ignored.
            if (checked) callChangeListener(key)
        }
    }
}
