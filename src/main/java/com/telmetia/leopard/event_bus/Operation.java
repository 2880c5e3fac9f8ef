/*
 * A unit of work that keeps an in-progress flag and reports finishing by passing itself to a
 * listener.
 */
package com.telmetia.leopard.event_bus;

public interface Operation {
    boolean isInProgress();

    void performAction(OperationListener callback);

    void setInProgress(boolean inProgress);

    public interface OperationListener {
        void onComplete(Operation operation);
    }
}
