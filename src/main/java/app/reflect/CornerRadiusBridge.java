/*
 * Calls cornerRadiusId(int) on an IconicsAttrsExtractor via reflection and returns the extractor
 * it produces. The first call loads the class, resolves the Method, marks it accessible and caches
 * it in a static field. Later calls only invoke it. Any throwable passes through rethrow, so
 * callers see no declared exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CornerRadiusBridge {

    /**
     * Written last in the lookup, after setAccessible, so it only ever holds a Method that is
     * ready to invoke.
     */
    private static Method cornerRadiusMethod;

    private static Class cornerRadiusClass;

    public static IconicsAttrsExtractor invokeCornerRadius(Object instance, int id) {
        try {
            Class reflectClass = cornerRadiusClass;

            Method reflectMethod = cornerRadiusMethod;

            if(reflectMethod == null) {
                try {
                    Class[] reflectCallParams = new Class[] {
                            Integer.TYPE
                    };
                    Class reflectReturnType = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectClass = cornerRadiusClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "cornerRadiusId", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    cornerRadiusMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // The id is boxed for invoke and unboxed to the primitive int parameter; a null
                // return value is passed back as null.
                return (IconicsAttrsExtractor) reflectMethod.invoke(instance, id);
            } catch(InvocationTargetException invocationTargetException) {
                // Unwrapping makes the exception raised inside cornerRadiusId the one callers see.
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
