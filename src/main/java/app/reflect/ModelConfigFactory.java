/*
 * Builds MaterialDrawer ProfileSettingDrawerItem objects through a constructor obtained by
 * reflection. The constructor is looked up from the class name on the first call, made accessible
 * and stored in a static field that later calls read instead of repeating the lookup.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem;

import app.loader.FunctionDelegateComparator;

public class ModelConfigFactory {
    private static Class targetClass = null;
    private static Constructor cachedConstructor = null;

    /**
     * Creates ProfileSettingDrawerItem via its no-argument declared constructor, and each call returns a new
     * instance.
     */
    public static ProfileSettingDrawerItem createModelConfig() throws Throwable {
        Constructor localConstructor = cachedConstructor;
        if (localConstructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.model.ProfileSettingDrawerItem");
                // With no types, getDeclaredConstructor matches only the zero-argument
                // constructor. If there is none it throws NoSuchMethodException, which is not
                // caught here and propagates to the caller.
                localConstructor = targetClass.getDeclaredConstructor();
                localConstructor.setAccessible(true);
                cachedConstructor = localConstructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (ProfileSettingDrawerItem) localConstructor.newInstance(new Object[0]);
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
