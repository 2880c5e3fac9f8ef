/*
 * Calls the no-argument, void method stop of a class loaded by name, by reflection on the object
 * passed in. The Method is found on the first call and cached in static fields; stopTarget
 * declares throws Throwable, so failures propagate directly.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Reflection utility class to stop target component
 */
public class H0Stopper {

    private static Class targetClass = null;
    /**
     * Null until the first lookup succeeds.
     */
    private static Method targetMethod = null;

    /**
     * Stop the component corresponding to target object
     *
     * @param self - component instance to stop
     */
    public static void stopTarget(Object self)
            throws Throwable {
        Class h0Class = targetClass;
        Method targetMethod1 = targetMethod;
        if (targetMethod1 == null) {
            try {
                Class[] paramTypes = {};
                // Void.TYPE is the primitive void class, so findMethod is asked for a method
                // returning nothing.
                Class returnType = Void.TYPE; // Function: stop
                targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.yDfQg3.afaPR8");
                targetMethod1 = ReflectUtil.findMethod(targetClass, "stop", paramTypes, returnType);
                targetMethod1.setAccessible(true);
                targetMethod = targetMethod1;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            targetMethod1.invoke(self);
        } catch (InvocationTargetException e) {
            // Rethrows stop's own exception, not the wrapper.
            throw e.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
