/*
 * Calls backgroundColorId(int) on an IconicsAttrsExtractor through reflection and returns the
 * extractor that call yields. The Method is found once by name, parameter types and return type.
 * It is then made accessible and kept in a static field for later calls. Failures pass through
 * rethrow, so the public method declares no exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BackgroundColorBridge {

    /**
     * Stays null until a lookup fully succeeds, so a failed lookup is tried again on the next
     * call.
     */
    private static Method backgroundColorMethod;

    private static Class backgroundColorClass;

    public static IconicsAttrsExtractor invokeBackgroundColor(Object instance, int id) {
        try {
            Class reflectClass = backgroundColorClass;

            Method reflectMethod = backgroundColorMethod;

            if(reflectMethod == null) {
                try {
                    Class[] reflectCallParams = new Class[] {
                            Integer.TYPE
                    };
                    Class reflectReturnType = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectClass = backgroundColorClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "backgroundColorId", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    backgroundColorMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // The int id is boxed here and unboxed by reflection to fit the Integer.TYPE
                // parameter; id 7 reaches the target as the primitive 7.
                return (IconicsAttrsExtractor) reflectMethod.invoke(instance, id);
            } catch(InvocationTargetException invocationTargetException) {
                // Unwrapping lets callers see the exception thrown inside backgroundColorId itself
                // instead of the reflection wrapper.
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
