/*
 * Inserts an array of items into a ModelAdapter at a position by calling its add(int, Object[])
 * overload reflectively. On first use the class is loaded, the Method found by name, parameter
 * types and return type, made accessible and cached in targetMethod. The call's own exceptions are
 * unwrapped and rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ModelAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls the add(int, Object[]) overload on ModelAdapter through reflection.
 */
public class InternalInsertAtArray {
    private static Class targetClass;

    private static Method targetMethod;

    public static ModelAdapter insertAtArray(Object owner, int argInt, Object argAny) throws NoSuchMethodException {
        try {
            Class target = targetClass;
            Method targetFunction = targetMethod;
            if (targetFunction == null) {
                try {
                    Class[] paramTypes = {
                        Integer.TYPE,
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
                // argInt is boxed and then unboxed for the int parameter; argAny, typed Object,
                // becomes one varargs element, so an Object[] reaches the method whole.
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
