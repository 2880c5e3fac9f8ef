/*
 * Removes the item at a position from a ModelAdapter by calling remove(int) through reflection. On
 * first use the Method is found by name, a single int parameter and the ModelAdapter return type,
 * made accessible and stored in targetMethod. removeAt invokes it on owner and returns the result;
 * failures are unwrapped and rethrown without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective call to remove(int) on ModelAdapter, resolved once and then reused.
 */
public class InternalRemoveAt {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter removeAt(Object owner, int argInt) {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = {
                        Integer.TYPE
                    };
                    Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                    targetFunction = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"),
                        "remove", paramTypes, returnType);
                    targetFunction.setAccessible(true);
                    targetMethod = targetFunction;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // argInt, say 4, is boxed to Integer 4 for invoke and unboxed back to int 4 for
                // the parameter.
                return (ModelAdapter) targetFunction.invoke(owner, argInt);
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
