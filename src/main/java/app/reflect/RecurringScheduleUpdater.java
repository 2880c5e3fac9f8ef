/*
 * Adds a RecurringScheduleUpdate to a ScheduleUpdateList object by reflectively calling its
 * addRecurringScheduleUpdate method. On the first call the parameter type and the list class are
 * both loaded by name, the void method is found and made accessible, and the handle is cached.
 * Apart from a missing class, failures propagate unwrapped, checked ones included.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Replaces: ScheduleUpdateList.addRecurringScheduleUpdate(RecurringScheduleUpdate)
 */
public class RecurringScheduleUpdater {
    private static Class scheduleUpdateListClass;
    private static Method addRecurringScheduleUpdateMethod;

    public static void addRecurringScheduleUpdate(Object scheduleUpdateListObj, Object recurringScheduleUpdateObj) {
        try {
            if (RecurringScheduleUpdater.addRecurringScheduleUpdateMethod == null) {
                try {
                    final Class[] types = new Class[1];
                    // The parameter type is resolved first; if it is missing, the list class is
                    // never loaded and the method field stays null.
                    types[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.RecurringScheduleUpdate");
                    final Class returnType = void.class;

                    RecurringScheduleUpdater.scheduleUpdateListClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.schedulelock.ScheduleUpdateList");

                    final Method method =
                            ReflectUtil.findMethod(RecurringScheduleUpdater.scheduleUpdateListClass, "addRecurringScheduleUpdate",
                                    types, returnType);

                    method.setAccessible(true);
                    RecurringScheduleUpdater.addRecurringScheduleUpdateMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The list object is the receiver. A second argument of the wrong type makes
                // invoke throw IllegalArgumentException, which reaches the caller unchanged.
                RecurringScheduleUpdater.addRecurringScheduleUpdateMethod.invoke(scheduleUpdateListObj, recurringScheduleUpdateObj);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so no check runs and the original throwable is thrown.
        throw (T) thrown;
    }

}
