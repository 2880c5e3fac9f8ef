/*
 * A preference row that can also react to long presses, attaching its listener to the row's view
 * each time the preference is bound.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

/**
 * Simple extension that expands on Preference by adding onLongClick.
 */
public class LongItemClickablePreference extends Preference {

    /**
     * Applied at bind time, so a listener set after the row has been bound takes effect the next
     * time the row is bound.
     */
    public View.OnLongClickListener longTouchListener;

    public LongItemClickablePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LongItemClickablePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LongItemClickablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongItemClickablePreference(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // Only a non-null listener is attached; with none set, the row keeps whatever long-click
        // handling its view already had.
        if (longTouchListener != null) {
            holder.itemView.setOnLongClickListener(longTouchListener);
        }
    }

    public void setOnLongTouchListener(View.OnLongClickListener listener) {
        longTouchListener = listener;
    }

}
