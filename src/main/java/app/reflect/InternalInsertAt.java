/*
 * Inserts a List of items into a ModelAdapter at a given position by reflectively calling
 * addInternal(int, List). The first call resolves the Method from the class name, the int and List
 * parameter types and the ModelAdapter return type, makes it accessible and caches it; later calls
 * reuse it. Exceptions are unwrapped from the reflective wrapper and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls addInternal(int, List) on a ModelAdapter through reflection, caching the Method after the first
 * lookup.
 */
public class InternalInsertAt {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter insertAt(Object owner, int index, Object argAny) throws NoSuchMethodException {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = {
                        int.class,
                        FunctionDelegateComparator.classForName("java.util.List")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                    targetFunction = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"),
                        "addInternal", paramTypes, returnType);
                    targetFunction.setAccessible(true);
                    targetMethod = targetFunction;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // index is boxed for invoke and unboxed again for the int parameter, so 2 arrives
                // as int 2; argAny goes in as the List.
                return (ModelAdapter) targetFunction.invoke(owner, index, argAny);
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
