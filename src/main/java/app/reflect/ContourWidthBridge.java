/*
 * Reflectively calls contourWidthId(int) on an IconicsAttrsExtractor and hands back the
 * IconicsAttrsExtractor it returns. The matching Method is looked up once, by name, a single int
 * parameter and its return type. It is then reused from a static field. All failures go out
 * through rethrow, so the method signature stays free of checked exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContourWidthBridge {

    private static Method contourWidthMethod;

    private static Class contourWidthClass;

    public static IconicsAttrsExtractor invokeContourWidth(Object instance, int id) {
        try {
            Class reflectClass = contourWidthClass;

            Method reflectMethod = contourWidthMethod;

            if(reflectMethod == null) {
                try {
                    // Integer.TYPE is the primitive int class, so an overload taking a boxed
                    // Integer would not match.
                    Class[] reflectCallParams = new Class[] {
                            Integer.TYPE
                    };
                    Class reflectReturnType = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectClass = contourWidthClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "contourWidthId", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    contourWidthMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    // Converted to an Error, so a missing class is reported as a linkage failure
                    // with the original message.
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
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
        // Only the static type changes; the thrown object is the same one that was passed in.
        throw (T) thrown;
    }

}
