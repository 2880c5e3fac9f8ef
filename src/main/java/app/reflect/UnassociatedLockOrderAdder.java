/*
 * Adds a SenseDevice to an UnassociatedLockOrder object by calling its
 * addUnassociatedLockSortingData(SenseDevice) method through reflection. The parameter class,
 * target class and Method are resolved on the first call and cached in static fields. Exceptions
 * from the target are unwrapped, and all failures are rethrown unchecked so callers need no throws
 * clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UnassociatedLockOrderAdder {

    private static Class targetClass;
    private static Method targetMethod;

    public static void addUnassociatedLockSortingData(Object unassociatedLockOrder, Object senseDevice) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    // The lookup matches one SenseDevice parameter and a void return; the
                    // parameter class is loaded by name before the target class.
                    Class[] argumentClasses = new Class[]{
                            FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice")
                    };

                    Class returnedClass = Void.TYPE;

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.UnassociatedLockOrder");
                    targetClass = targetClz;
                    targetMeth = ReflectUtil.findMethod(targetClz, "addUnassociatedLockSortingData", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // unassociatedLockOrder is the receiver and is updated by the call; senseDevice
                // must be a SenseDevice or null, or invoke throws IllegalArgumentException.
                targetMeth.invoke(unassociatedLockOrder, senseDevice);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The erased cast performs no check, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
