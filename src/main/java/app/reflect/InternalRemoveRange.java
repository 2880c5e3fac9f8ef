/*
 * Removes a range of items from a ModelAdapter through its removeRange(int, int) method, called by
 * reflection. The first call loads the class, resolves the Method by name, two int parameters and
 * ModelAdapter return type, makes it accessible and caches it for all later calls. Any exception
 * from the lookup or the call reaches the caller through rethrow$, undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective call to removeRange(int, int) on ModelAdapter; the two ints are passed in the order given.
 */
public class InternalRemoveRange {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter removeRange(Object owner, int argInt1, int argInt2) throws NoSuchMethodException {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            // A failed lookup leaves the cache empty, so each later call repeats it until it
            // succeeds.
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = {
                        Integer.TYPE,
                        Integer.TYPE
                    };
                    Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                    targetFunction = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"),
                        "removeRange", paramTypes, returnType);
                    targetFunction.setAccessible(true);
                    targetMethod = targetFunction;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // No check is made on the two ints here; what counts as a valid range is decided
                // by removeRange itself.
                return (ModelAdapter) targetFunction.invoke(owner, argInt1, argInt2);
            } catch (InvocationTargetException e) {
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
