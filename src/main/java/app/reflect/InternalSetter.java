/*
 * Passes a List, a boolean flag and a notifier into ModelAdapter's three-parameter setInternal by
 * reflection. On the first call the Method is resolved by name, those three parameter types and
 * the ModelAdapter return type, made accessible and cached in targetMethod; later calls reuse it.
 * The result is cast to ModelAdapter, and any failure is unwrapped from InvocationTargetException
 * and rethrown without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflective call to the three-argument setInternal(List, boolean, IAdapterNotifier) on ModelAdapter.
 */
public class InternalSetter {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter setInternal(Object owner, Object argAny1, boolean argBoolean, Object argAny2) {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            if (targetFunction == null) {
                try {
                    // invoke passes arguments by position. argAny1 must be a List and argAny2 an
                    // IAdapterNotifier instance, or null.
                    Class[] paramTypes = {
                        FunctionDelegateComparator.classForName("java.util.List"),
                        Boolean.TYPE,
                        FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.IAdapterNotifier")
                    };
                    Class returnType = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter");
                    // Assigning targetClass inside the argument records the loaded class before
                    // findMethod runs.
                    targetFunction = ReflectUtil.findMethod(
                        targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.adapters.ModelAdapter"),
                        "setInternal", paramTypes, returnType);
                    targetFunction.setAccessible(true);
                    targetMethod = targetFunction;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // argBoolean is boxed for invoke and unboxed again for the primitive boolean
                // parameter.
                return (ModelAdapter) targetFunction.invoke(owner, argAny1, argBoolean, argAny2);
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
        // The erased cast throws the original object; because T is inferred as RuntimeException at
        // the call site, checked exceptions stay undeclared.
        throw (T) thrown;
    }
}
