package com.telmetia.leopard.view_presenters.access_code.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

/**
 * View showing the Recurring Schedule features of the Schedule for an Access Code
 */
public interface AccessCodeRecurringScheduleView extends BaseView {
    /**
     * All three callbacks address one recurring schedule by pos, so each update must carry the
     * same index.
     */
    void onPopulateFields(int pos, String startTime, String endTime, Boolean[] daysSelected);
    void onUpdateOfStartTime(int pos, String startTime);
    void onUpdateOfEndTime(int pos, String endTime);
}
