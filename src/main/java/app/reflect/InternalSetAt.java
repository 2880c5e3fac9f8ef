/*
 * Sets an item at a position by reflectively calling a two-parameter setInternal whose class types
 * are loaded by name. The first call loads the declaring class tCGeU6 and the second parameter
 * type sbDyw0, resolves setInternal with an int first parameter and tCGeU6 as its return type,
 * makes it accessible and caches it. Each call invokes it on owner and casts the result to
 * ModelAdapter, rethrowing failures unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the two-argument setInternal(int, sbDyw0) on ModelAdapter. It shares its name with the overload
 * used by InternalSetter and is told apart only by parameter types.
 */
public class InternalSetAt {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter setAt(Object owner, int argInt, Object argAny) throws NoSuchMethodException {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = {
                        Integer.TYPE,
                        FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.sbDyw0")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.i0iTW0.tCGeU6");
                    // The same class name serves as both the declaring class and the requested
                    // return type.
                    targetFunction = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.i0iTW0.tCGeU6"),
                        "setInternal", paramTypes, returnType);
                    targetFunction.setAccessible(true);
                    targetMethod = targetFunction;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // If the returned object is not a ModelAdapter, the cast throws
                // ClassCastException, which rethrow$ passes on as well.
                return (ModelAdapter) targetFunction.invoke(owner, argInt, argAny);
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
