/*
 * Builds an IconicsContextWrapper around a given Context by calling its declared one-argument
 * constructor through reflection. The Constructor is looked up on first use, made accessible and
 * cached in a static field. The method declares throws Throwable, so unwrapped causes and lookup
 * failures propagate directly.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import com.mikepenz.iconics.context.IconicsContextWrapper;

import app.loader.FunctionDelegateComparator;

public class ContextConstructorBridge {

    private static Constructor contextConstructor;

    private static Class instanceClass;

    public static IconicsContextWrapper createInstance(Object context) throws Throwable {
            Class reflectClass = instanceClass;

            Constructor reflectConstructor = contextConstructor;

            if(reflectConstructor == null) {
                try {
                    reflectClass = instanceClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsContextWrapper");
                    // getDeclaredConstructor finds only constructors declared on this class taking
                    // exactly one Context parameter. If none exists, NoSuchMethodException is
                    // thrown and the cache stays empty.
                    reflectConstructor = reflectClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.content.Context"));
                    reflectConstructor.setAccessible(true);
                    contextConstructor = reflectConstructor;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // context is typed Object; a value that is not a Context makes newInstance throw
                // IllegalArgumentException.
                return (IconicsContextWrapper) reflectConstructor.newInstance(context);
            } catch(InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch(IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        }

}
