/*
 * Inserts a List of items into a ModelAdapter at a position through its add(int, List) overload,
 * reached by reflection. The Method is looked up once by name, the int and List parameter types
 * and the ModelAdapter return type, made accessible and held in a static field. Each call invokes
 * it on owner and casts the result to ModelAdapter, unwrapping and rethrowing any failure
 * unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls add(int, List) on ModelAdapter. It takes the same parameters as InternalInsertAt but targets add
 * instead of addInternal.
 */
public class InternalInsertAtList {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter insertAtList(Object owner, int argInt, Object argAny) throws NoSuchMethodException {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            // targetMethod is written only after setAccessible has run, so a cached Method is
            // always ready to invoke.
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = {
                        Integer.TYPE,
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
                return (ModelAdapter) targetFunction.invoke(owner, argInt, argAny);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            // This also catches the unwrapped cause and lookup errors such as
            // NoClassDefFoundError, and passes each on unchanged.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
