/*
 * Invokes endOfLife(String) on a ComponentTracker by reflection. The Method is found once through
 * the class resolved by name, made accessible and cached statically. The call returns nothing and
 * forwards any thrown exception as it is.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls endOfLife(String) on an ComponentTracker instance; arg1 must be a String or null.
 */
public class ComponentEndOfLifeBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static void endOfLife(Object arg0, Object arg1) throws NoSuchMethodException {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            if (currMethod == null) {
                try {
                    Class[] defMethodParameterTypes = new Class[1];
                    defMethodParameterTypes[0] = FunctionDelegateComparator.classForName( "java.lang.String" );
                    Class defMethodReturnType = void.class;
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ComponentTracker");
                    currMethod = ReflectUtil.findMethod(currClass, "endOfLife", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A non-String arg1 makes invoke throw IllegalArgumentException, and a null arg0
                // makes it throw NullPointerException. Both pass through the outer catch
                // unchanged.
                currMethod.invoke(arg0, arg1);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            // sneakyThrow never returns. The throw form only lets the compiler see that this
            // branch ends the method.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
