/*
 * Returns the boolean result of a reflective call on a RollingCalendar. Failures from the class
 * lookup, the method lookup or the call itself reach the caller directly, with no checked
 * exceptions declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Asks an RollingCalendar instance isCollisionFree() by reflection, with the Method cached in a static
 * field after the first call.
 */
public class CollisionFreeChecker {
    private static Class targetClass;
    /**
     * Null means no lookup has completed, and the check at the start of isCollisionFree relies on
     * this.
     */
    private static Method targetMethod;

    public static boolean isCollisionFree(Object instance) {
        try {
            Class foundClass = CollisionFreeChecker.targetClass;
            Method foundMethod = CollisionFreeChecker.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    // An empty array selects the no-argument overload.
                    paramTypes = new Class[0];
                    returnType = boolean.class;
                    foundClass = CollisionFreeChecker.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.rolling.helper.RollingCalendar");
                    foundMethod = ReflectUtil.findMethod(foundClass, "isCollisionFree", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    CollisionFreeChecker.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    // Turning ClassNotFoundException into NoClassDefFoundError keeps the method
                    // free of checked exceptions.
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // invoke returns the boolean result boxed as a Boolean, which is unboxed here; a
                // null instance makes invoke throw NullPointerException.
                return ((Boolean) foundMethod.invoke(instance)).booleanValue();
            }
            catch (InvocationTargetException exn) {
                // The target's own exception is thrown instead of the InvocationTargetException
                // wrapper.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw CollisionFreeChecker.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
