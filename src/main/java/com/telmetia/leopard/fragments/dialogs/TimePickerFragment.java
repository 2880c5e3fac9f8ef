package com.telmetia.leopard.fragments.dialogs;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;

import java.util.Calendar;

/**
 * This extends the framework android.app.DialogFragment, not the androidx one.
 */
public class TimePickerFragment extends DialogFragment {

    /**
     * This is passed to the dialog when it is created, so it must be set before showing. Later
     * changes do not reach an existing dialog.
     */
    public TimePickerDialog.OnTimeSetListener mTimePickerListener;

    /**
     * Whether the picker uses 24-hour mode follows the device setting.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar calendar = Calendar.getInstance();
        final int hour = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);

        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(getActivity(), mTimePickerListener, hour, minute,
                DateFormat.is24HourFormat(getActivity()));
    }

    /**
     * Sets the listener that is notified when the time is set.
     *
     * @param listener The new listener. Can be {@code null}.
     */
    public void setTimePickerListener(TimePickerDialog.OnTimeSetListener listener) {
        mTimePickerListener = listener;
    }
}
