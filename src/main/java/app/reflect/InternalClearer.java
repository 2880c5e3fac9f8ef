/*
 * Clears a ModelAdapter by invoking its no-argument clear method through reflection. The Method is
 * looked up once, by name with an empty parameter list and a ModelAdapter return type, made
 * accessible and kept in a static field for later calls. Exceptions from the call are unwrapped
 * from InvocationTargetException and rethrown without being declared, so checked ones reach
 * callers of clearInternal unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective call to the no-argument clear() on ModelAdapter, returning its result cast to ModelAdapter.
 */
public class InternalClearer {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter clearInternal(Object owner) throws NoSuchMethodException {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            if (targetFunction == null) {
                try {
                    // An empty array selects the overload that has no parameters.
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                    targetFunction = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"),
                        "clear", paramTypes, returnType);
                    targetFunction.setAccessible(true);
                    targetMethod = targetFunction;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // owner must be a ModelAdapter instance; otherwise invoke throws
                // IllegalArgumentException.
                return (ModelAdapter) targetFunction.invoke(owner);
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
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; at
        // the call site T is inferred as RuntimeException, which lets a checked exception pass
        // without a throws clause.
        throw (T) thrown;
    }
}
