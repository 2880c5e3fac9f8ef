/*
 * Calls GenericsUtil.resolveRClass(String) reflectively and returns the Class it yields for the
 * given name. The Method is found once, made accessible and cached in a static field. The method
 * declares throws Throwable, so lookup failures and the target's own exceptions reach the caller
 * without wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RClassResolverBridge {

    private static Method rClassResolverMethod;

    private static Class rClassResolverClass;

    public static Class resolveRClassType(Object name) throws Throwable {
            Class reflectClass = rClassResolverClass;

            Method reflectMethod = rClassResolverMethod;

            if(reflectMethod == null) {
                try {
                    Class[] reflectCallParams = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    // The lookup expects a java.lang.Class return type, which matches the cast
                    // applied to the result below.
                    Class reflectReturnType = FunctionDelegateComparator.classForName("java.lang.Class");
                    reflectClass = rClassResolverClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.utils.GenericsUtil");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "resolveRClass", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    rClassResolverMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver, which invoke ignores for a static
                // target. name must be a String or invoke throws IllegalArgumentException.
                return (Class) reflectMethod.invoke(rClassResolverClass, name);
            } catch(InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch(IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        }

}
