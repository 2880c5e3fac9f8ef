/*
 * Returns the List from getLaps() on an instance of kPdqT3.llT5g0.wj2Z68.qCKNb0, calling it
 * through reflection. The lookup happens once, and the Method is then kept in lapsMethod.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StopwatchLapsGetter {
    private static Method lapsMethod;
    private static Class targetClass;

    public static List getLaps(Object o) throws Throwable {
        Class cls = targetClass;
        Method method = lapsMethod;
        if (method == null) {
            try {
                // java.util.List is given as the return type for the lookup, which matches the raw
                // List this method hands back.
                method = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.llT5g0.wj2Z68.qCKNb0"),
                        "getLaps",
                        new Class<?>[] {

                        },
                        FunctionDelegateComparator.classForName("java.util.List"));
                method.setAccessible(true);
                lapsMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // The list is returned as it is, as a raw List. No copy is made here, and its element
            // types are not checked.
            List value = (List) method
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
