package com.telmetia.leopard.utilities;

import com.telmetia.leopard.event_bus.Operation;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.lock.data.SenseDevice;
import com.telmetia.leopard.model.lock.data.SenseDeviceAttributes;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import app.logging.core.Logger;

/**
 * Maintains a queue of all {@link Operation}s and only performs one at a time.
 * <p>
 * When an {@link Operation} is added to the queue, call {@link Operation#performAction(Operation.OperationListener)}
 * by invoking {@link #invalidate()}. If there is an operation in progress, new operations will wait in
 * the queue until the last operation performed calls {@link Operation.OperationListener#onComplete(Operation)}.
 */
public class OperationQueue implements Operation.OperationListener {

    /**
     * Single instance of {@link OperationQueue}. Do not use directly, it should be set by calling
     * {@link #getInstance()} or {@link #setMockInstance(OperationQueue)}.
     */
    private static OperationQueue sInstance = null;

    /**
     * FIFO queue. Only the head is ever started by invalidate(), and every access synchronizes on
     * this list.
     */
    private final Queue<Operation> mOperationQueue = new LinkedList<Operation>();

    /**
     * Lazily creates the shared queue. The method is synchronized, so concurrent first calls still
     * get a single instance.
     */
    public static synchronized OperationQueue getInstance() {
        if (sInstance == null) {
            sInstance = new OperationQueue();
        }

        return sInstance;
    }

    /**
     * Replaces the instance that getInstance() returns from then on. If null is passed, the next
     * getInstance() builds a fresh queue.
     */
    public static void setMockInstance(OperationQueue instance) {
        sInstance = instance;
    }

    /**
     * Adds the given {@link Operation} to the queue if it isn't already in the queue.
     * <p>
     * This will also start the action of this operation if there is no operation in progress.
     *
     * @param op the operation to add; ignored if null
     */
    public void addOperation(Operation op) {
        if (op == null) {
            return;
        }

        synchronized (mOperationQueue) {
            // Duplicates are judged by equals(), so an equal operation is dropped. invalidate()
            // still runs afterwards.
            if (mOperationQueue.contains(op) == false) {
                mOperationQueue.add(op);
                Logger.d("\nOperation Added:\n" + op.toString());
            }
        }

        invalidate();
    }

    /**
     * Check if the queue contains a {@link LockAction} equal to the one given.
     *
     * @param target target lock action
     *
     * @return true if the queue contains the matching {@link LockAction}, otherwise false
     */
    public boolean contains(LockAction target) {
        synchronized (mOperationQueue) {
            // Relies on Operation.equals() to match the LockAction against queued operations.
            return mOperationQueue.contains(target);
        }
    }

    /**
     * Return the first {@link Operation} in the queue that has been performed but hasn't finished yet.
     *
     * @return the first operation in progress, or null if there aren't any
     */
    public Operation getCurrentOperation() {
        synchronized (mOperationQueue) {
            for (Operation operation : mOperationQueue) {
                if (operation.isInProgress()) {
                    return operation;
                }
            }
        }
        return null;
    }

    /**
     * Check if there are any pending operations for the given senseDevice with any of the given commands.
     * <p>
     * <b>Note</b> This method assumes the given commands are {@link LockAction}s.
     *
     * @param senseDevice the senseDevice to check for pending operations
     * @param commands    the commands to check for
     *
     * @return true if there is a pending operation in the queue for the given senseDevice with any command
     * in "commands"
     */
    public boolean hasPendingOperations(SenseDevice senseDevice, LockAction.Command... commands) {
        synchronized (mOperationQueue) {
            for (Operation operation : mOperationQueue) {
                // Every queued operation must be a LockAction; any other type throws
                // ClassCastException here.
                LockAction op = (LockAction) operation;
                // Missing attributes or a missing MAC address compare as an empty string. This
                // means two devices without a MAC address count as the same device.
                SenseDeviceAttributes opAttributes = op.getSenseDevice().attributes().or(new SenseDeviceAttributes()).get();
                SenseDeviceAttributes deviceAttributes = senseDevice.attributes().or(new SenseDeviceAttributes()).get();
                if (!opAttributes.macAddress().or("").get().equals(deviceAttributes.macAddress().or("").get())) {
                    continue;
                }
                // With no commands given, this never matches, so the method returns false.
                for (LockAction.Command command : commands) {
                    if (op.getCommand().equals(command)) {
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * If the queue isn't currently processing an operation, execute the next one in line.
     * <p>
     * Does nothing if there is an operation currently in progress.
     */
    public void invalidate() {
        // Only one operation may run at a time, so a running operation anywhere in the queue
        // blocks the head from starting.
        if (getCurrentOperation() != null) {
            return;
        }

        synchronized (mOperationQueue) {
            Operation nextOperation = mOperationQueue.peek();
            if (nextOperation == null || nextOperation.isInProgress()) {
                return;
            }

            Logger.d("\nOperation Started:\n" + nextOperation.toString());
            // The operation is flagged before performAction so that a nested invalidate(), for
            // example from a synchronous onComplete, sees it as running and does not start it a
            // second time.
            nextOperation.setInProgress(true);
            // performAction runs while the queue lock is held. A synchronous onComplete re-enters
            // on the same thread, because Java monitors are reentrant.
            nextOperation.performAction(this);
        }
    }

    /**
     * Check if there are any operations in the queue.
     * <p>
     * This will return true if there are operations in the queue whether or not they've been
     * performed yet.
     *
     * @return true if there are operations in the queue, false if it is empty
     */
    public boolean isOperationPending() {
        synchronized (mOperationQueue) {
            return mOperationQueue.isEmpty() == false;
        }
    }

    /**
     * Called by an operation to notify this queue that it has finished executing. This removes
     * the operation from the queue and starts the next one, if any.
     *
     * @param operation the operation that just finished
     */
    @Override
    public void onComplete(Operation operation) {
        removeOperation(operation);
        // removeOperation() has already called invalidate(), so this call is a no-op once the next
        // operation is running.
        invalidate();
    }

    /**
     * Remove all operations from the queue.
     */
    public void removeAll() {
        synchronized (mOperationQueue) {
            // This does not clear the in-progress flag or stop a running operation. Its later
            // onComplete removes nothing and starts whatever has been queued since.
            mOperationQueue.clear();
        }
    }

    /**
     * Remove all operations from the queue that haven't been started yet.
     */
    public void removeAllPending() {
        synchronized (mOperationQueue) {
            Iterator<Operation> iterator = mOperationQueue.iterator();
            while (iterator.hasNext()) {
                Operation operation = iterator.next();
                if (operation.isInProgress() == false) {
                    // Running operations stay in the queue so that their onComplete still finds
                    // and removes them.
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Remove the given {@link Operation} from the queue if it exists in the queue.
     * <p>
     * This will also call {@link #invalidate()}.
     *
     * @param op the operation to remove; ignored if null
     */
    public void removeOperation(Operation op) {
        if (op == null) {
            return;
        }

        // The flag is cleared even when op is not in the queue.
        op.setInProgress(false);
        synchronized (mOperationQueue) {
            mOperationQueue.remove(op);
        }
        Logger.d("\nOperation Removed:\n" + op.toString());
        invalidate();
    }

    /**
     * Get the size of the queue.
     *
     * @return the size of the queue
     */
    public int size() {
        synchronized (mOperationQueue) {
            return mOperationQueue.size();
        }
    }
}
