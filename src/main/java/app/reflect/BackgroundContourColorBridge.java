/*
 * Reflectively invokes backgroundContourColorId(int) on an IconicsAttrsExtractor, yielding another
 * IconicsAttrsExtractor. The first call resolves the Method through ReflectUtil.findMethod, makes
 * it accessible and stores it in a static field, and every later call reuses it. Errors are
 * rethrown unchecked, so invokeBackgroundContourColor needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BackgroundContourColorBridge {

    private static Method backgroundContourColorMethod;

    private static Class backgroundContourColorClass;

    public static IconicsAttrsExtractor invokeBackgroundContourColor(Object instance, int id) {
        try {
            Class reflectClass = backgroundContourColorClass;

            Method reflectMethod = backgroundContourColorMethod;

            if(reflectMethod == null) {
                try {
                    Class[] reflectCallParams = new Class[] {
                            Integer.TYPE
                    };
                    Class reflectReturnType = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    // The declaring class and the return type are both IconicsAttrsExtractor, so
                    // the lookup asks for a method on that class returning its own type.
                    reflectClass = backgroundContourColorClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "backgroundContourColorId", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    backgroundContourColorMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    // A missing class becomes an Error carrying the same message, which the outer
                    // catch then passes on unchanged.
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
        // The cast is erased at runtime, so the original throwable propagates as it is. T is
        // inferred as RuntimeException at the call site, so the compiler demands no declaration.
        throw (T) thrown;
    }

}
