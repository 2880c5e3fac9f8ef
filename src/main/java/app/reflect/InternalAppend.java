/*
 * Appends a List of items to a ModelAdapter by invoking its addInternal(List) method reflectively.
 * The Method is resolved on the first call from the class name, the List parameter type and the
 * ModelAdapter return type, made accessible, and cached in targetMethod for every later call. A
 * ClassNotFoundException during the lookup becomes NoClassDefFoundError, and any throwable from
 * the call reaches the caller unchecked through rethrow$.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective call to the one-argument addInternal(List) overload on ModelAdapter.
 */
public class InternalAppend {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter append(Object owner, Object argAny) throws NoSuchMethodException {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = {
                        FunctionDelegateComparator.classForName("java.util.List")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                    targetFunction = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"),
                        "addInternal", paramTypes, returnType);
                    // Lets invoke reach the method even if it is not public; without it invoke
                    // would throw IllegalAccessException.
                    targetFunction.setAccessible(true);
                    targetMethod = targetFunction;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // owner is the receiver and argAny the single List argument; a receiver of another
                // class makes invoke throw IllegalArgumentException.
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
