/*
 * Uses reflection to call offsetXId(int) on an IconicsAttrsExtractor and returns the
 * IconicsAttrsExtractor from that call. On the first call the Method is resolved and stored in a
 * static field, and later calls reuse it without another lookup. Exceptions are rethrown through
 * rethrow, so invokeOffsetX declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OffsetXBridge {

    private static Method offsetXMethod;

    private static Class offsetXClass;

    public static IconicsAttrsExtractor invokeOffsetX(Object instance, int id) {
        try {
            Class reflectClass = offsetXClass;

            Method reflectMethod = offsetXMethod;

            // A null cached Method means no lookup has completed yet; a lookup that throws leaves
            // it null for the next attempt.
            if(reflectMethod == null) {
                try {
                    Class[] reflectCallParams = new Class[] {
                            Integer.TYPE
                    };
                    Class reflectReturnType = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectClass = offsetXClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "offsetXId", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    offsetXMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                return (IconicsAttrsExtractor) reflectMethod.invoke(instance, id);
            } catch(InvocationTargetException invocationTargetException) {
                // Callers receive the exception from offsetXId itself, not the
                // InvocationTargetException that wraps it.
                throw invocationTargetException.getCause();
            } catch(IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the checked exceptions thrown
        // here need no declaration.
        throw (T) thrown;
    }

}
