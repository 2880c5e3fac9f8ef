/*
 * Appends an array of items to a ModelAdapter by reflectively calling its add overload that takes
 * Object[]. The first call resolves that Method by name, parameter type and return type, makes it
 * accessible and caches it in a static field, so the lookup runs again only while no lookup has
 * succeeded. Exceptions from the call are unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the one-argument add(Object[]) overload on ModelAdapter through reflection.
 */
public class InternalAppendArray {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter appendArray(Object owner, Object argAny) throws NoSuchMethodException {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = {
                        FunctionDelegateComparator.classForName("[Ljava.lang.Object;")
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
                // Because argAny is typed Object, Java wraps it as one varargs element, so an
                // Object[] reaches add whole rather than being spread into separate arguments.
                return (ModelAdapter) targetFunction.invoke(owner, argAny);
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
