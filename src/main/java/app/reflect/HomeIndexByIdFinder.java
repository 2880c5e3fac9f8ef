/*
 * Finds the index of a home in a list by its id, by delegating through reflection to the static
 * getIndexByHomeId in HomeListExtensionKt. That method takes a List and a String and returns int.
 * It is looked up once and cached, and the index it produces is returned unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class HomeIndexByIdFinder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static int indexOfHome(Object homeList, Object homeId) {
        try {
            Class cls = cachedClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.HomeListExtensionKt");
                    cachedClass = cls;
                    // Integer.TYPE matches a primitive int return type.
                    method = ReflectUtil.findMethod(cls, "getIndexByHomeId", new Class[]{FunctionDelegateComparator.classForName("java.util.List"), FunctionDelegateComparator.classForName("java.lang.String")}, Integer.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class is passed as receiver only because invoke needs one; a static target
                // ignores it. The boxed Integer result is unboxed to int. homeList must be a List,
                // and homeId must be a String or null.
                return ((Integer) method.invoke(cls, new Object[]{homeList, homeId})).intValue();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
