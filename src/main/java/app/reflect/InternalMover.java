/*
 * Moves an item within a ModelAdapter by reflectively calling move with two int arguments in the
 * order given. The first call loads the class and resolves move by its two int parameters and
 * ModelAdapter return type, then makes it accessible. The method declares throws Throwable, so the
 * target's own exception, unwrapped from InvocationTargetException, reaches callers as a checked
 * throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective call to move(int, int) on ModelAdapter, with the Method cached in static fields.
 */
public class InternalMover {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter move(Object owner, int argInt1, int argInt2) throws Throwable {
        Class target = targetClass;
        Method targetFunction = targetMethod;
        if (targetFunction == null) {
            try {
                Class[] paramTypes = {
                    Integer.TYPE,
                    Integer.TYPE
                };
                Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                targetFunction = ReflectUtil.findMethod(
                    targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"),
                    "move", paramTypes, returnType);
                targetFunction.setAccessible(true);
                targetMethod = targetFunction;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // argInt1 and argInt2 are boxed for invoke and unboxed for the int parameters in the
            // same order.
            return (ModelAdapter) targetFunction.invoke(owner, argInt1, argInt2);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
