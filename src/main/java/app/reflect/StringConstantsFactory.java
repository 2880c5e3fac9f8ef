/*
 * Creates string constants objects through the class's declared no-argument constructor, which is
 * made accessible and cached after the first lookup. Each call returns a new object. Errors from
 * the lookup or the constructor are rethrown unchecked through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/** Creates a StringConstants through its declared no-argument constructor. */
public class StringConstantsFactory {

    private static Constructor cachedConstructor;
    private static Class targetClass;


    public static com.telmetia.leopard.utilities.StringConstants newStringConstants() {
        try {
            Constructor constructor = cachedConstructor;
            if (null == constructor) {
                Class clazz;
                try {
                    targetClass = clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.StringConstants");
                    // Only constructors declared on this class itself are searched, so a missing
                    // zero-argument constructor ends in NoSuchMethodException.
                    constructor = clazz.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The cast uses the class imported at compile time, and the reflectively created
                // object must be assignable to it.
                return (com.telmetia.leopard.utilities.StringConstants) constructor.newInstance();
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // The original throwable is rethrown unchanged, keeping its type.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

}
