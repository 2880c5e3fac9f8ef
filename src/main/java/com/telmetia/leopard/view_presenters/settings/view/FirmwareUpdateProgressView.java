package com.telmetia.leopard.view_presenters.settings.view;

import com.telmetia.leopard.view_presenters.generic.view.BaseView;

/**
 * Every setter here addresses its target view by frId.
 */
public interface FirmwareUpdateProgressView extends BaseView {
    
    /**
     * Sets the progress bar's max number
     *
     * @param frId frId
     * @param i    max number
     */
    void setProgressRange(int frId, int i);

    /**
     * Sets the progress bar's progress number
     *
     * @param frId frId
     * @param i    progress number
     */
    void setProgressBarProgress(int frId, int i) throws NoSuchMethodException;

    /**
     * Sets the progress bar to visible or invisible
     *
     * @param frId    frId
     * @param visible visible
     */
    void setProgressBar(int frId, boolean visible);

    /**
     * Sets the text for the progress bar's text view
     *
     * @param frId frId
     * @param i    id of the string resource
     */
    void setText(int frId, int i);

    /**
     * Sets a view to visible or invisible
     *
     * @param frId frId
     * @param i    visibility
     */
    void setVisibility(int frId, int i);

    /**
     * Sets the step view as current or done
     *
     * @param frIdRes frId of the stepper view
     * @param step    the step
     * @param current if true, the step is current, if false it is done
     */
    void setStepView(int frIdRes, int step, boolean current);

    /**
     * Getter for the step visibility
     *
     * @return visibility
     */
    int getStepVisibility();

    /**
     * Matches the signature of Fragment.isAdded, so a fragment implementing this view satisfies it
     * with no extra code.
     */
    boolean isAdded();
}
