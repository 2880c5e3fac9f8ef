/*
 * Preference row that inflates the preference_seekbar layout and keeps a 1-based integer value
 * matched to the seek bar's 0-based progress. Binding sets the bar from value and registers this
 * object as its listener. User drags write back into value, and setValue calls notifyChanged so
 * the row is rebound at the new position.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.telmetia.leopard.R;

public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    public int value = 1;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(R.layout.preference_seekbar);
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        // Progress is value minus one, so a value of 3 places the thumb at progress 2, and value 1
        // sits at the bar's start.
        seekBar.setProgress(value - 1);
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only user drags update value, so the setProgress call made while binding does not
            // write back into it.
            value = progress + 1;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setValue(int value) {
        this.value = value;
        notifyChanged();
    }
}
