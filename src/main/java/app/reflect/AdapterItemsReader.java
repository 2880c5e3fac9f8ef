/*
 * Reads the item list of a ModelAdapter through reflection. The first call loads the class by
 * name, asks ReflectUtil.findMethod for getAdapterItems with no parameters and a List return type,
 * makes that Method accessible and stores it in targetMethod, so later calls skip the lookup.
 * readAdapterItems then invokes it on the given object, unwraps reflective exceptions and rethrows
 * whatever results without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective bridge to getAdapterItems() on ModelAdapter. The resolved Method is kept in static fields
 * and shared by every caller.
 */
public class AdapterItemsReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static List readAdapterItems(Object object) {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            // A null cache means no lookup has succeeded yet; if the lookup throws, nothing is
            // stored and the next call tries again.
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                    targetFunction = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"),
                        "getAdapterItems", paramTypes, returnType);
                    targetFunction.setAccessible(true);
                    targetMethod = targetFunction;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (List) targetFunction.invoke(object);
            } catch (InvocationTargetException e) {
                // getCause is the exception the target method threw, so callers see it rather than
                // the reflective wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
