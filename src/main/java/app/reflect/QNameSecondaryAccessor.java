/*
 * Returns the String result of getQName() called by reflection on e, for the class named in the
 * classForName call. The first successful call stores the class and method in the static fields,
 * and later calls reuse them and only invoke. Any throwable from the lookup or from the call
 * reaches the caller in its own type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code getQName()}; the method is looked up once and cached.
 */
public class QNameSecondaryAccessor {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static String getQName(Object e) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            // A failed lookup stores nothing, so the next call retries it.
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.np42h0.qXjEt1");
                    method = ReflectUtil.findMethod(clazz, "getQName", new Class[]{}, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                // A null result from getQName passes through the cast and is returned as null.
                return ((String) method.invoke(e));
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException iae) {
                throw iae.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
