/*
 * Calls getPositionByIdentifier(long) on the given object through the materialdrawer AccountHeader
 * class by reflection and returns the int position. The Method is looked up on the first call and
 * cached in a static field.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ProfilePositionGetter {
    private static Method positionMethod;
    private static Class targetClass;

    public static int getPositionByIdentifier(Object o, long identifier)

            throws Throwable {
        Class cls = targetClass;
        Method method = positionMethod;
        if (method == null) {
            try {
                method = ReflectUtil
                        .findMethod(targetClass = FunctionDelegateComparator
                                .classForName("com.mikepenz.materialdrawer.AccountHeader"),
                                "getPositionByIdentifier",

                                new Class<?>[] { long.class },
                                int.class);
                // Suppresses access checks on this Method object, so a non-public
                // getPositionByIdentifier can still be called.
                method.setAccessible(true);
                positionMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // identifier is boxed to Long for invoke and unboxed again for the long parameter. The
            // int result comes back as an Integer and is unboxed by the cast and assignment.
            int value = (Integer) method.invoke(o, identifier);

            return value;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
