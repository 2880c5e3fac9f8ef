/*
 * Names the three kinds of access-code schedule, each tied to a string resource for display, and
 * works out which kind applies.
 */
package com.telmetia.leopard.model.schedulelock;

import com.telmetia.leopard.R;
import com.telmetia.leopard.model.accesscode.AccessCode;
import com.telmetia.leopard.rx.RxOptional;

import org.threeten.bp.LocalDateTime;

public enum ScheduleType {
    ALWAYS(R.string.schedule_always),
    RECURRING(R.string.schedule_recurring),
    TEMPORARY(R.string.schedule_temporary);

    private int stringId;

    ScheduleType(int stringId) {
        this.stringId = stringId;
    } // end constructor

    public int stringId() {
        return this.stringId;
    } // end stringId

    /**
     * Both dates set gives TEMPORARY, while a single date falls through to the weekly checks. With
     * no weekly-days schedule the result is ALWAYS whatever weeklySchedule holds. Otherwise the
     * result is ALWAYS when either present schedule grants all-day, all-time access, else
     * RECURRING, and blockingGet returns the chosen value.
     */
    public static ScheduleType getScheduleType(RxOptional<AccessCode.Schedule> weeklyDaysSchedule,
                                               RxOptional<AccessCode.Schedule> weeklySchedule,
                                               LocalDateTime startDateTime, LocalDateTime endDateTime) {
        if (startDateTime != null && endDateTime != null) {
            return TEMPORARY;
        }

        return weeklyDaysSchedule.flatMapIfPresent(days ->

                weeklySchedule.mapIfPresent(times -> {
                    if (days.isAllDayAllTimeAccess() || times.isAllDayAllTimeAccess()) {
                        return ALWAYS;
                    }
                    return RECURRING;
                }).mapIfNotPresent(() -> {
                    // No weekly schedule present, decide from the weekly days schedule alone
                    if (days.isAllDayAllTimeAccess()) {
                        return ALWAYS;
                    }
                    return RECURRING;
                })

        ).mapIfNotPresent(() -> {
            // No weekly days schedule present
            return ALWAYS;
        }).blockingGet();

    }
}
