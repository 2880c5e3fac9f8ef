/*
 * Declares how a works-with screen receives the ordered list of third-party integrations to
 * display.
 */
package com.telmetia.leopard.view_presenters.works_with.view;

import com.telmetia.leopard.utilities.ThirdPartyIntegration;
import com.telmetia.leopard.view_presenters.generic.view.BaseView;

import java.util.List;

public interface WorksWithView extends BaseView {

        void showWorksWith(List<ThirdPartyIntegration> integrationList);
}
