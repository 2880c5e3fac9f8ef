/*
 * Reaches PropertySetter.getPropertyDescriptor(String) on a given instance by reflection, so a
 * descriptor can be fetched by property name. No checked exceptions are declared; any Throwable,
 * checked or not, leaves through rethrow unchanged.
 */
package app.reflect;

import ch.qos.logback.core.joran.util.PropertyDescriptor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getPropertyDescriptor(String) on the binder and returns the PropertyDescriptor it yields; the lookup
 * is done once and cached.
 */
public class DescriptorLookup {
    private static Class targetClass;
    private static Method targetMethod;

    public static PropertyDescriptor getPropertyDescriptor(
            Object binder,
            Object name
    ) {
        try {
            Class tc = targetClass;
            Method tm = targetMethod;
            if (tm == null) {
                try {
                    // The target takes one String, the property name.
                    Class[] parameterTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    // The return type given to the lookup is PropertyDescriptor itself, resolved by name,
                    // matching the cast on the result.
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertyDescriptor");
                    // Unlike the StringToObjectConverter bridges, the receiver below is binder,
                    // not the Class object; for an instance method, invoke needs binder to be a
                    // PropertySetter and throws IllegalArgumentException otherwise.
                    tm = ReflectUtil.findMethod(tc = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"), "getPropertyDescriptor", parameterTypes, returnType);
                    tm.setAccessible(true);
                    targetMethod = tm;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // name is typed Object, so the compiler wraps it as a one-element argument list; a
                // null name is passed on as a null String argument.
                return (PropertyDescriptor) tm.invoke(
                        binder,
                        name
                );
            } catch (InvocationTargetException ex) {
                // Callers see the target's own exception rather than the reflective wrapper.
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            // Covers the NoClassDefFoundError from the lookup as well as anything the target
            // throws.
            throw rethrow(undeclared);
        }
    }

    /**
     * Erased cast in a generic throws clause lets any Throwable escape undeclared; never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
