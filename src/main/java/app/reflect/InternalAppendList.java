/*
 * Appends a List of items to a ModelAdapter through its add(List) overload, reached by reflection.
 * On the first call the Method is found by name, List parameter and ModelAdapter return type, made
 * accessible and cached in targetMethod; later calls go straight to invoke. Each call runs it on
 * owner with argAny and returns the result cast to ModelAdapter, with failures unwrapped and
 * rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the one-argument add(List) on ModelAdapter, distinct from the addInternal(List) used by
 * InternalAppend.
 */
public class InternalAppendList {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter appendList(Object owner, Object argAny) throws NoSuchMethodException {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            // The lookup runs only while the cache is empty; a failed lookup stores nothing, so
            // the next call retries it.
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = {
                        FunctionDelegateComparator.classForName("java.util.List")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                    targetFunction = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"),
                        "add", paramTypes, returnType);
                    targetFunction.setAccessible(true);
                    targetMethod = targetFunction;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (ModelAdapter) targetFunction.invoke(owner, argAny);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // rethrow$ never returns normally; the throw here only tells the compiler that this
            // path ends.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
