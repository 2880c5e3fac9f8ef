/*
 * Returns the String from getQName() on e by reflection, for the class named in the classForName
 * call. The class and method are resolved on the first successful call and kept in the static
 * fields. Exceptions from the lookup or from getQName are passed to the caller unwrapped and
 * undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Invoker for {@code getQName()}; the method is looked up once and cached.
 */
public class QNameAccessor {

    private static Class targetClass;
    private static Method targetMethod;

    @SuppressWarnings({"JavaReflectionMemberAccess", "unchecked"})
    public static String getQName(Object e) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.np42h0.uhzGF8");
                    // String is given as the return type through classForName, in the same way as
                    // the class itself.
                    method = ReflectUtil.findMethod(clazz, "getQName", new Class[]{}, FunctionDelegateComparator.classForName("java.lang.String"));
                    method.setAccessible(true);
                    targetMethod = method;
                    targetClass = clazz;
                } catch (ClassNotFoundException ce) {
                    throw new NoClassDefFoundError(ce.getMessage());
                }
            }
            try {
                // invoke returns Object, and the cast restores the String the method declared.
                return ((String) method.invoke(e));
            } catch (InvocationTargetException ite) {
                // The target's own exception is rethrown, not the reflective wrapper.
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
