/*
 * View contract for QR code scanning; the presenter creates and starts the camera resource, sets
 * the title, code text and manual-entry visibility, and stops the preview.
 */
package com.telmetia.leopard.view_presenters.commissioning.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

public interface QrCodeScanView extends BaseView {
    void setTitleText(String title);

    void createCameraResource(final int viewModeValue, final int setupType, final float focusScale);

    void startCameraResource();

    void setQrCodeText(String existingCode);

    void setManualCodeVisibility(int viewVisibility);

    void stopPreview();
}
