/*
 * Asks an instance of kPdqT3.llT5g0.wj2Z68.qCKNb0 for isEnded() through reflection and returns the
 * boolean. The Method is looked up on the first call and reused from then on.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StopwatchEndedGetter {
    private static Method endedMethod;
    private static Class targetClass;

    public static boolean isEnded(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = endedMethod;
        if (method == null) {
            try {
                // The primitive boolean.class is given as the return type, so the lookup asks for
                // an isEnded that returns boolean rather than Boolean.
                method = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.qCKNb0"),
                        "isEnded",
                        new Class<?>[] {

                        },
                        boolean.class);
                method.setAccessible(true);
                endedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // invoke hands the primitive result back boxed as a Boolean, and the return statement
            // unboxes it.
            Boolean value = (Boolean) method
                    .invoke(
                            o);
            return value;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
