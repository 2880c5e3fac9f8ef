/*
 * Contract for the firmware-update-complete screen: it reports whether its fragment is added,
 * returns to the origin screen, and sets the image, visibility or text of views by resource id.
 */
package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface FirmwareUpdateCompleteView extends BaseView {
    boolean isFragmentAdded();

    /**
     * Navigates back to the origin screen
     */
    void navigateToOrigin();

    void setImageResource(int resId, int i);

    void setVisibility(int resId, int i);

    void setText(int resId, int s);

}
