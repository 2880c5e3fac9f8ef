/*
 * Contract for a preference-based lock information screen: it loads preferences from a resource,
 * removes them or sets their title and summary by id, shows a list of firmware entries, and
 * inserts a connected-bridge preference at a given index.
 */
package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.model.firmware.Firmware;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.ArrayList;

public interface LockInformationView extends BaseView {

    void removePreference(int... preferenceId);

    void addPreferencesFromResource(int frId);

    void setPreferenceTitle(int frId, String title);

    void setPreferenceSummary(int frId, String summary);

    void showFirmwareList(ArrayList<Firmware> firmwares);

    void addConnectedBridgePreference(int index, String bridgeName);

}
