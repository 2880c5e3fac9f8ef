/*
 * Calls clear(Object) on class kPdqT3.llT5g0.wj2Z68.T through reflection, passing o as the
 * argument. The Method is looked up once and cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TimerClearInvoker {

    /**
     * Set only after both the lookup and setAccessible succeed. targetClass is set earlier, as
     * soon as the class loads.
     */
    private static Method clearMethod;
    private static Class targetClass;

    public static void clear(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = clearMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.T"),
                        "clear",

                        new Class<?>[] { FunctionDelegateComparator.classForName("java.lang.Object") },
                        void.class);
                method.setAccessible(true);
                clearMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // targetClass is given as the receiver. Method.invoke ignores the receiver of a static
            // method, so this call needs clear to be static.
            method
                    .invoke(
                            targetClass,
                            new Object[] { o });
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
