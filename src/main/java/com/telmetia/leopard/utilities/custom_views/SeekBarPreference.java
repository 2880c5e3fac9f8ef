package com.telmetia.leopard.utilities.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.reflect.SeekBarPreferenceLayoutSetter;
import app.reflect.SeekBarPreferenceNotifier;

import com.telmetia.leopard.R;

/**
 * Keeps a one-based value, at least MIN_VALUE, while the SeekBar works with zero-based progress.
 */
public class SeekBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {

    private int value;
    private static final int MIN_VALUE = 1;

    public SeekBarPreference(Context context, AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {

        super(context, attrs, defStyleAttr);
        value = MIN_VALUE;
        SeekBarPreferenceLayoutSetter.setLayoutResource(this, R.layout.preference_seekbar);
    }

    public int getValue() {
        return value;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        SeekBar seekbar = (SeekBar) holder.findViewById(R.id.seekbar);
        // Re-synced on every bind, e.g. value 3 shows progress 2.
        seekbar.setProgress(value - MIN_VALUE);
        // Attached after setProgress, so this listener is not called for that setProgress.
        seekbar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
        if (fromUser) {
            // Maps back to one-based: progress 0 gives value 1.
            value = progress + MIN_VALUE;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {

    }

    public void setValue(int value) throws Throwable {
        // Stored as given, with no offset, unlike CustomSeekBar.setValue.
        this.value = value;
        SeekBarPreferenceNotifier.notifySeekBarPreference(this);
    }
}
