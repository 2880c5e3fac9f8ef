/*
 * Computes a FragmentTransition's hash code by invoking that class's hashCode through reflection.
 * The first call resolves hashCode with no parameters and an int result, opens it and caches it,
 * and later calls reuse it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class TransitionHashCoder {

    private static Class targetClass;
    private static Method targetMethod;

    public static int transitionHash(Object transition) {
        try {
            Class cls = targetClass;
            Method m = targetMethod;
            if (m == null) {
                try {
                    Class[] clsArr = new Class[0];
                    Class cls2 = Integer.TYPE;
                    Class cls3 = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentTransition");
                    targetClass = cls3;
                    Method declaredMethod = ReflectUtil.findMethod(cls3, "hashCode", clsArr, cls2);
                    declaredMethod.setAccessible(true);
                    targetMethod = declaredMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Method m2 = targetMethod;
            try {
                // transition is the receiver and the boxed Integer result is cast and auto-unboxed
                // to int; a null transition makes invoke throw NullPointerException, which the
                // outer catch rethrows.
                return (Integer) m2.invoke(transition);
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            // The outer catch also passes on the NoClassDefFoundError raised when a class fails to
            // load.
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
