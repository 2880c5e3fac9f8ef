/*
 * Creates FastAdapter ExpandableExtension objects through a constructor found by reflection and
 * cached in a static field after the first successful lookup. Each call returns a fresh instance,
 * while the cached Constructor is shared by all callers.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.fastadapter.expandable.ExpandableExtension;

import app.loader.FunctionDelegateComparator;

public class ExpandableExtensionConfigFactory {
    private static Class targetClass = null;
    private static Constructor cachedConstructor = null;

    /**
     * Creates ExpandableExtension via its no-argument declared constructor, whatever its visibility.
     */
    public static ExpandableExtension createConfig() throws Throwable {
        Constructor localConstructor = cachedConstructor;
        if (localConstructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.fastadapter.expandable.ExpandableExtension");
                localConstructor = targetClass.getDeclaredConstructor();
                localConstructor.setAccessible(true);
                cachedConstructor = localConstructor;
            } catch (ClassNotFoundException e) {
                // A missing class surfaces as NoClassDefFoundError, the same error type the JVM
                // raises when a linked class is absent at run time.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ExpandableExtension) localConstructor.newInstance(new Object[0]);
        } catch(InvocationTargetException e) {
            // The constructor's own exception is rethrown in place of the reflective wrapper.
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
