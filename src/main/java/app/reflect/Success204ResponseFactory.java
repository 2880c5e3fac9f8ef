/*
 * Builds a new Success204Response on each call by invoking its no-argument constructor via
 * reflection. The constructor is cached statically after the first lookup. Failures pass out
 * through sneakyThrow, so none are declared.
 */
package app.reflect;

import com.telmetia.leopard.api.generic.Success204Response;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class Success204ResponseFactory {
    /**
     * Assigned during the lookup and not read afterwards by this class.
     */
    private static Class targetClass;
    private static Constructor cachedConstructor;

    public static Success204Response createSuccess204Response() {
        try {
            Constructor constructor;
            Constructor constructor1 = cachedConstructor;
            // Only the first call, or a call made before any lookup has finished, resolves the
            // class and the constructor.
            if (constructor1 == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.Success204Response");
                    Class[] parameters = new Class[0];
                    constructor = targetClass.getDeclaredConstructor(parameters);
                    // setAccessible allows a non-public constructor to be called.
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            } else {
                constructor = constructor1;
            }
            try {
                // An empty argument array matches the zero-parameter constructor, and each call
                // yields a distinct instance.
                return (Success204Response) constructor.newInstance(new Object[0]);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e2) {
                throw e2.getCause();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
