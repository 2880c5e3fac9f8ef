/*
 * Reads an int order value from a ModelAdapter by reflectively invoking its getOrder method. The
 * first call loads the class, resolves getOrder with no parameters and a primitive int return
 * type, makes it accessible and stores it for reuse. readOrder unwraps exceptions from the call
 * and rethrows them without declaring them.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reads getOrder() from a ModelAdapter instance reflectively, caching the Method after the first call.
 */
public class OrderReader {
    private static Class targetClass;

    private static Method targetMethod;

    public static int readOrder(Object object) {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    Class returnType = Integer.TYPE;
                    targetFunction = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"),
                        "getOrder", paramTypes, returnType);
                    targetFunction.setAccessible(true);
                    targetMethod = targetFunction;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the int result, so a value of 3 comes back as Integer 3, is cast,
                // and is then unboxed to 3 for the return.
                return (Integer) targetFunction.invoke(object);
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
