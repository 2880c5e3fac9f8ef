package com.telmetia.leopard.model;

/**
 * An operation that can be performed with a given class.
 */
public interface Operation {

    /**
     * Performs the specified operation, and calls the listener's onComplete() method
     * when done.
     * @param listener the listener to be notified when the operation is complete.
     */
    void performAction(OperationListener listener);

    /**
     * Lets {@link Operation} objects notify the caller when the operation
     * is complete.
     */
    interface OperationListener {
        /**
         * Receives the operation that finished, so one listener shared by several operations can
         * tell which one completed.
         */
        void onComplete(Operation operation);
    }

    /**
     * Sets inProgress boolean to indicate if the action is still running
     * @param inProgress true if the operation is running, false if otherwise
     */
    void setInProgress(boolean inProgress);

    /**
     * @return returns true if the action is still running, false if otherwise
     */
    boolean isInProgress();

}
