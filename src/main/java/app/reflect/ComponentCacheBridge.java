/*
 * Invokes getOrCreate(String, long) on a logback ComponentTracker through reflection, so the
 * caller needs no compile-time type for the tracker. The Method is looked up once, made accessible
 * and kept in a static field, and later calls reuse it. Every failure reaches the caller unwrapped
 * and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getOrCreate(String, long) on an ComponentTracker instance and returns the Object it yields.
 */
public class ComponentCacheBridge {

    private static Class targetClass;

    /**
     * Stays null until a lookup succeeds. It is assigned only after setAccessible, so a cached
     * value is ready to invoke.
     */
    private static Method targetMethod;

    public static Object getOrCreate(Object arg0, Object arg1, long arg2) throws NoSuchMethodException {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            if (currMethod == null) {
                try {
                    Class[] defMethodParameterTypes = new Class[2];
                    defMethodParameterTypes[0] = FunctionDelegateComparator.classForName( "java.lang.String" );
                    defMethodParameterTypes[1] = long.class;
                    Class defMethodReturnType = FunctionDelegateComparator.classForName("java.lang.Object");
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.ComponentTracker");
                    currMethod = ReflectUtil.findMethod(currClass, "getOrCreate", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // arg0 is the tracker and arg1 the String key. arg2 is boxed to Long here, and
                // invoke unboxes it into the long parameter.
                return currMethod.invoke(arg0, arg1, arg2);
            } catch (InvocationTargetException e) {
                // Rethrows the exception that getOrCreate itself raised, not the reflective
                // wrapper around it.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            // sneakyThrow never returns. Writing it as a throw lets the compiler treat this path
            // as the end of the method.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
