/*
 * Contract for the access code schedule screen. It combines the recurring and temporary schedule
 * views with callbacks a presenter uses to mark the chosen schedule mode (always, recurring or
 * temporary) and to show or hide each section.
 */
package com.telmetia.leopard.view_presenters.access_code.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

/**
 * Handles the UI for the Access Code schedule
 */

public interface AccessCodeScheduleView extends BaseView, AccessCodeRecurringScheduleView, AccessCodeTemporaryScheduleView {
    void onShowRecurringSchedule2Button();
    void onHideRecurringSchedule2Button();
    void onTemporaryScheduleSelected();
    void onRecurringScheduleSelected();
    void onAlwaysScheduleSelected();
    void onShowRecurringSchedule1UI();
    void onHideRecurringScheduleUI();
    void onShowRecurringSchedule2UI();
    void onHideRecurringSchedule2UI();
    void onShowTemporaryScheduleDateTimeUI();
    void onHideTemporaryScheduleDateTimeUI();
}
