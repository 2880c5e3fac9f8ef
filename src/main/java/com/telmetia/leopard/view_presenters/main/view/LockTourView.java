/*
 * Declares a single callback that shows the lock tour.
 */
package com.telmetia.leopard.view_presenters.main.view;

public interface LockTourView {

    void showTour();
}
