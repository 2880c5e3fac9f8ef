/*
 * Calls a method named doLayout, which returns a String, on a given object through reflection. The
 * target class, the parameter class and the method are resolved by name on the first call and
 * cached in static fields. Each later call invokes the cached method with the receiver and one
 * argument. Failures propagate unchanged through sneakyThrow, so the public method declares no
 * checked exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DoLayoutInvoker {

    private static Class targetClass;
    private static Method doLayoutMethod;

    public static String invokeDoLayout(Object p0, Object p1) {
        try {
            Class localTargetClass = DoLayoutInvoker.targetClass;
            Method localDoLayoutMethod = DoLayoutInvoker.doLayoutMethod;
            if (localDoLayoutMethod == null) {
                try {
                    Class[] arrayOfClass = new Class[1];
                    // The method is matched against exactly one parameter, whose class is named by
                    // this string.
                    arrayOfClass[0] = FunctionDelegateComparator.classForName("ch" + "." + "nfTz20" + "." + "cqRdj9" + "." + "nN17D9" + "." + "qLFRo7" + "." + "lEgh21");
                    Class returnType = FunctionDelegateComparator.classForName("java" + "." + "lang" + "." + "String");
                    DoLayoutInvoker.targetClass = (Class<?>) FunctionDelegateComparator.classForName("ch" + "." + "nfTz20" + "." + "cqRdj9" + "." + "nN17D9" + "." + "syjHe2");
                    // The lookup also requires a java.lang.String return type, resolved by name
                    // just above.
                    localDoLayoutMethod = ReflectUtil.findMethod(DoLayoutInvoker.targetClass, "doLayout" , arrayOfClass, returnType);
                    localDoLayoutMethod.setAccessible(true);
                    // Cached only after setAccessible succeeds, so a cached method can be invoked
                    // directly.
                    DoLayoutInvoker.doLayoutMethod = localDoLayoutMethod;
                } catch (ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }

            try {
                // The first argument is the receiver and must be an instance of the target class;
                // the second argument is passed as the single parameter. A receiver of any other
                // type makes invoke throw IllegalArgumentException.
                return (String) localDoLayoutMethod.invoke(p0, new Object[]{p1});
            } catch (InvocationTargetException invocationTargetException) {
                // Rethrows the exception thrown inside doLayout instead of the reflective wrapper.
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch (Throwable t) {
            // Every throwable, including the NoClassDefFoundError from the lookup, leaves the
            // method unchanged.
            throw sneakyThrow(t);
        }
    }

    /**
     * Erasure makes the cast unchecked, so checked throwables pass through without being declared;
     * the method never actually returns a value.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T{
        throw (T)throwable;
    }
}
