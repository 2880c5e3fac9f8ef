/*
 * View contract driven by the manual link presenter: finish-button visibility, hint text with
 * optional progress, the linkable device list and navigation back to the origin.
 */
package com.telmetia.leopard.view_presenters.manage_wifi_adapter.view;

import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface WFALinkLocksView extends BaseView {

    void hideFinishButton();

    void navigateToOrigin();

    void showFinishButton();

    void showHintRefreshed(String hint, boolean showProgress);

    void showLinkableLocksRefreshed(List<SenseDevice> list);

}
