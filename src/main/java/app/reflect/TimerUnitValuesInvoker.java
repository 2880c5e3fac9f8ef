/*
 * Returns the array from the no-argument values() of class kPdqT3.llT5g0.wj2Z68.wq7Fa2, called
 * through reflection. The Method is looked up on the first call and cached. values() declares no
 * exceptions, and any failure is rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import kPdqT3.llT5g0.wj2Z68.wq7Fa2;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TimerUnitValuesInvoker {
    private static Method valuesMethod;
    private static Class targetClass;

    public static wq7Fa2[]
            values() {
        try {
            Class cls = targetClass;
            Method method = valuesMethod;
            if (method == null) {
                try {
                    // The return type string names the array type wq7Fa2[] in JVM binary-name
                    // form, with a leading [L and a trailing semicolon.
                    method = ReflectUtil.findMethod(
                            targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.wq7Fa2"),
                            "values",
                            new Class<?>[] {

                            },
                            FunctionDelegateComparator.classForName("[LkPdqT3.llT5g0.wj2Z68.wq7Fa2;"));
                    method.setAccessible(true);
                    valuesMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // targetClass is passed as the receiver with an empty argument array, and the
                // receiver is disregarded when values is static. The result is cast straight to
                // wq7Fa2[].
                return (wq7Fa2[]) method.invoke(
                        targetClass,
                        new Object[] {

                        });
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T erases to Throwable, this cast cannot fail, and the caught throwable is
        // rethrown with no wrapping or change of type.
        throw (T) thrown;
    }
}
