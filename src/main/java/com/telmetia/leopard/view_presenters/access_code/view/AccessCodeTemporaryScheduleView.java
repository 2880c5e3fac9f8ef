/*
 * Callbacks for the temporary part of an access code schedule: showing or hiding it, filling the
 * start and end fields, and updating a single date or time, where each update passes two strings
 * for the same value.
 */
package com.telmetia.leopard.view_presenters.access_code.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface AccessCodeTemporaryScheduleView extends BaseView {
    void onShowTemporaryScheduleUI();
    void onHideTemporaryScheduleUI();
    void onPopulateStartEndScheduleFields(String startDate, String startTime, String endDate,
                                          String endTime, String startDateDisplay,
                                          String endDateDisplay);
    void onStartDateUpdated(String date, String calDate);
    void onStartTimeUpdated(String time, String timeStamp);
    void onEndDateUpdated(String date, String calDate);
    void onEndTimeUpdated(String time, String timeStamp);
}
