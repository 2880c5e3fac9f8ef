/*
 * Gets a qCKNb0 for the given object by calling getTimer(Object) on class kPdqT3.llT5g0.wj2Z68.T
 * through reflection. The lookup runs only on the first call, and the Method and the class are
 * kept in static fields for every call after that.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kPdqT3.llT5g0.wj2Z68.qCKNb0;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TimerGetter {
    private static Method timerMethod;
    private static Class targetClass;

    public static qCKNb0
            getTimer(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = timerMethod;
        if (method == null) {
            try {
                // The parameter type java.lang.Object and the return type
                // kPdqT3.llT5g0.wj2Z68.qCKNb0 are both loaded by name before the lookup.
                method = ReflectUtil
                        .findMethod(
                                targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.T"),
                                "getTimer",

                                new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.Object") },
                                FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.qCKNb0"));
                method.setAccessible(true);
                timerMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // o goes in the argument array, not in the receiver position. The receiver is the
            // cached targetClass, which works only when getTimer is static, because invoke then
            // ignores it.
            qCKNb0 value = (qCKNb0) method
                    .invoke(
                            targetClass,
                            new Object[] { o });
            return value;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
