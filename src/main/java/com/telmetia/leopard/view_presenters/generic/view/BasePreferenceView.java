/*
 * Declares the operations a preference screen offers, all addressed by resource ID: loading
 * preferences, showing or hiding a delete option, removing entries, and setting checked state or
 * summaries.
 */
package com.telmetia.leopard.view_presenters.generic.view;

public interface BasePreferenceView {

    void addPreferencesFromResource(int prefRes);

    void showDeleteOption(int deleteOptionRes);

    void hideDeleteOption();

    void removePreference(int... removeOptionResIds);

    void removePreferenceFromCategoryPreference(int categoryPreferenceRes, int... prefsToRemove);

    void setPreferenceChecked(int prefRes, boolean isChecked);

    void setPreferenceSummary(int prefRes, String summary);

    void setPreferenceSummary(int prefRes, int summaryRes);

}
