/*
 * Wraps the callback-based OperationQueue in RxJava. execute returns a Single whose subscription
 * enqueues one LockAction, and that action's response listener completes the Single with the
 * device and extras, or fails it with the error. searchExtrasFor then lets subscribers pull a
 * typed value out of those extras. Nothing is queued until subscription, and each subscription
 * builds its own LockAction.
 */
package com.telmetia.leopard.utilities;

import android.content.Context;
import android.util.Pair;

import com.telmetia.leopard.bluetooth.DeviceService;
import com.telmetia.leopard.model.LockAction;
import com.telmetia.leopard.model.lock.data.SenseDevice;

import io.reactivex.Single;

public class RxOperationQueue {

    private RxOperationQueue() {
    }


    /**
     * Executes a {@link LockAction} in an {@link OperationQueue}, and executes success/failure logic.
     *
     * @param context       Context
     * @param senseDevice   {@link SenseDevice}
     * @param operation     {@link LockAction.Command}
     * @param rawExtra      Object[]
     *
     * @return  Pair<{@link SenseDevice}, Object[]> with any additional data returned from the onSuccess of {@link DeviceService.ResponseListener}.
     */
    static public Single<Pair<SenseDevice, Object[]>> execute(final Context context,
                                                              final SenseDevice senseDevice,
                                                              final LockAction.Command operation,
                                                              final Object... rawExtra) {

        // Subscribing twice builds two LockActions; addOperation drops the second only if it
        // equals one already in the queue.
        return Single.create(emitter -> {

                                 RxOperationQueue.operationQueue()
                                                 .addOperation(new LockAction(context,
                                                                              senseDevice,
                                                                              operation,
                                                                              new DeviceService.ResponseListener() {
                                                                                  @Override
                                                                                  public <T extends SenseDevice> void onFailure(T senseDevice, Throwable error) {
                                                                                      // Once the subscriber has disposed, the result is
                                                                                      // dropped; this does not remove the LockAction from
                                                                                      // the queue.
                                                                                      if (!emitter.isDisposed()) {
                                                                                          emitter.onError(error);
                                                                                      }
                                                                                  }

                                                                                  @Override
                                                                                  public <T extends SenseDevice> void onSuccess(T senseDevice, Object... extra) {
                                                                                      if (!emitter.isDisposed()) {
                                                                                          // The Pair holds the device handed to the listener,
                                                                                          // which may be a different object from the
                                                                                          // senseDevice given to execute, together with the
                                                                                          // extra array as received.
                                                                                          emitter.onSuccess(Pair.create(senseDevice, extra));
                                                                                      }
                                                                                  }
                                                                              },
                                                                              rawExtra));
                             }
        );
    }

    /**
     * Goes through getInstance, so an instance installed with setMockInstance is used here too.
     */
    private static OperationQueue operationQueue() {
        return OperationQueue.getInstance();
    }

    /**
     * Returns the first non-null element whose runtime class is desired or a subtype of it, e.g.
     * Number with extras {null, "x", 5} gives 5. A null array or no match gives defaultValue. A
     * primitive class such as int.class never matches a boxed Integer, so it also yields
     * defaultValue.
     */
    static public <T> T searchExtrasFor(Class<T> desired, Object[] sourceExtra, T defaultValue) {
        if (sourceExtra == null) {
            return defaultValue;
        }

        for (Object target : sourceExtra) {
            if ((target != null) && desired.isAssignableFrom(target.getClass())) {
                return desired.cast(target);
            }
        }

        return defaultValue;
    }

}
