/*
 * Obtains a Gson TypeAdapterFactory by calling the no-argument create method of
 * SenseTypeAdapterFactory reflectively. Both the class and the Method are cached in static fields
 * after the first lookup. Failures are rethrown through sneakyThrow.
 */
package app.reflect;

import com.google.gson.TypeAdapterFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SenseTypeAdapterFactoryCreator {
    private static Class targetClass;
    private static Method cachedMethod;

    public static TypeAdapterFactory createSenseTypeAdapterFactory() {
        try {
            Class targetClass = SenseTypeAdapterFactoryCreator.targetClass;
            Method cachedMethod = SenseTypeAdapterFactoryCreator.cachedMethod;

            if (cachedMethod == null) {
                try {

                    Class[] parameters = new Class[]{};
                    // The method must declare TypeAdapterFactory as its return type, which is
                    // resolved by name like the target class.
                    Class returnType = FunctionDelegateComparator.classForName("com.google.gson.TypeAdapterFactory");
                    targetClass = SenseTypeAdapterFactoryCreator.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.SenseTypeAdapterFactory");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "create", parameters, returnType)).setAccessible(true);
                    // This is written after targetClass, so whenever a later call sees a cached
                    // Method, the class field is already set.
                    SenseTypeAdapterFactoryCreator.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                // The Class object fills the receiver slot and no arguments are passed. invoke
                // ignores the receiver when create is static.
                returnValue = cachedMethod.invoke(targetClass);
            } catch (InvocationTargetException e) {
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            return (TypeAdapterFactory) returnValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
