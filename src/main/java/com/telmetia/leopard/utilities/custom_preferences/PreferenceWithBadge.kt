/*
 * Preference that shows or hides a badge image in its layout. setVisibility stores a View
 * visibility constant and calls notifyChanged so the preference is bound again. onBindViewHolder
 * then applies the stored value to the view with id update_badge, or logs an error when the layout
 * has no such view.
 */
package com.telmetia.leopard.utilities.custom_preferences

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.telmetia.leopard.R
import app.logging.core.Logger

class PreferenceWithBadge : Preference {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * The badge stays hidden until setVisibility is called.
     */
    private var visibility = View.GONE

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val imageView = holder.findViewById(R.id.update_badge) as ImageView?
        imageView?.let {
            Logger.d("PreferenceWithBadge :: setBadgeVisibility : $visibility")
            it.visibility = visibility
        } ?: Logger.e("PreferenceWithBadge :: setBadgeVisibility : badge view not available")
    }

    fun setVisibility(visibility: Int) {
        this.visibility = visibility
        this.notifyChanged()
    }
}
