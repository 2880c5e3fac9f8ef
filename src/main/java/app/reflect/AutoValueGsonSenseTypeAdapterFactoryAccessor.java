/*
 * A new type adapter factory is built through its declared no-argument constructor, which is made
 * accessible so that a non-public constructor also works. The Constructor is cached statically
 * after the first lookup. Unlike the method wrappers, this one declares throws Throwable and
 * rethrows failures directly.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/** Creates an AutoValueGson_SenseTypeAdapterFactory through its declared no-argument constructor. */
public class AutoValueGsonSenseTypeAdapterFactoryAccessor {

    private static Constructor cachedConstructor;
    private static Class targetClass;


    public static com.telmetia.leopard.utilities.AutoValueGson_SenseTypeAdapterFactory newAutoValueGsonSenseTypeAdapterFactory() throws Throwable {
        Constructor constructor = cachedConstructor;
        if (null == constructor) {
            Class clazz;
            try {
                targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.AutoValueGson_SenseTypeAdapterFactory");
                // Only constructors declared on this class are searched. If none takes zero
                // arguments, NoSuchMethodException propagates under the throws clause.
                constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // Each call returns a fresh instance, because only the Constructor is reused.
            return (com.telmetia.leopard.utilities.AutoValueGson_SenseTypeAdapterFactory) constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
