/*
 * Reflective factory for PropertyDescriptor objects: the constructor is kept in a static field,
 * and each call makes a fresh instance from the given argument. Failures are declared as Throwable
 * and reach the caller unwrapped.
 */
package app.reflect;

import ch.qos.logback.core.joran.util.PropertyDescriptor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * Builds a PropertyDescriptor through its declared one-String constructor, which is found and made accessible
 * once, then cached.
 */
public class DescriptorFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static PropertyDescriptor newDescriptor(Object str) throws Throwable {
        // Only the cached Constructor is checked; null means no lookup has completed yet.
        Constructor tm = targetConstructor;
        if (tm == null) {
            try {
                Class tc = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertyDescriptor");
                targetClass = tc;
                // getDeclaredConstructor also finds non-public constructors, which setAccessible
                // then opens for newInstance.
                tm = tc.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"));
                tm.setAccessible(true);
                targetConstructor = tm;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            // str is the single constructor argument; if the class resolved by name is not the
            // PropertyDescriptor imported here, this cast throws ClassCastException.
            return (PropertyDescriptor) tm.newInstance(str);
        } catch (InvocationTargetException ex) {
            // The constructor's own exception is rethrown.
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }
}
