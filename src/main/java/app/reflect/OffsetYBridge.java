/*
 * Reflectively invokes offsetYId(int) on an IconicsAttrsExtractor and returns the
 * IconicsAttrsExtractor result. The Method is found by name, one int parameter and its return
 * type, and is cached in a static field after the first successful lookup. Every throwable is
 * passed to rethrow, so the public method has no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class OffsetYBridge {

    private static Method offsetYMethod;

    private static Class offsetYClass;

    public static IconicsAttrsExtractor invokeOffsetY(Object instance, int id) {
        try {
            Class reflectClass = offsetYClass;

            Method reflectMethod = offsetYMethod;

            if(reflectMethod == null) {
                try {
                    Class[] reflectCallParams = new Class[] {
                            Integer.TYPE
                    };
                    Class reflectReturnType = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectClass = offsetYClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "offsetYId", reflectCallParams, reflectReturnType);
                    // Allows invoking offsetYId even where Java access checks would otherwise
                    // reject it.
                    reflectMethod.setAccessible(true);
                    offsetYMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    // The Error keeps the message of the missing class and is passed on unchanged
                    // by the outer catch.
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // For an id of 12 the call becomes offsetYId(12) on instance; the returned
                // extractor is cast and handed back.
                return (IconicsAttrsExtractor) reflectMethod.invoke(instance, id);
            } catch(InvocationTargetException invocationTargetException) {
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
        throw (T) thrown;
    }

}
