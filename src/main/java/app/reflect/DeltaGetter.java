/*
 * Reads a long from a DurationImpl through a Method that is resolved lazily and cached in static
 * fields. The first call resolves the class and method, makes the method accessible and stores it;
 * every later call goes straight to invoke. Checked exceptions, including the target's own, escape
 * through sneakyThrow even though only NoSuchMethodException is declared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getDelta() from a DurationImpl by reflection, caching the method after the first lookup.
 */
public class DeltaGetter {
    private static Class targetClass;
    private static Method targetMethod;

    public static long getDelta(Object obj) throws NoSuchMethodException {
        try {
            Class<?>[] clsArr;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clsArr = new Class[0];
                    // Long.TYPE is the class of primitive long, matching a method declared to
                    // return long rather than Long.
                    Class returnType = Long.TYPE;
                    Class classForName = FunctionDelegateComparator.classForName("org.ocpsoft.prettytime.impl.DurationImpl");
                    targetClass = classForName;
                    Method findMethod = ReflectUtil.findMethod(classForName, "getDelta", clsArr, returnType);
                    findMethod.setAccessible(true);
                    targetMethod = findMethod;
                    method = findMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the primitive result, so the Long cast and longValue unbox it; an
                // obj that is not a DurationImpl makes invoke throw IllegalArgumentException.
                return ((Long) method.invoke(obj)).longValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
