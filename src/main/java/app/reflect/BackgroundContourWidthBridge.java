/*
 * Runs backgroundContourWidthId(int) on an IconicsAttrsExtractor by reflection and returns the
 * resulting IconicsAttrsExtractor. The Method is looked up lazily on the first call and cached in
 * a static field, so later calls go straight to invoke. The outer catch feeds every Throwable to
 * rethrow, which keeps the method free of checked-exception declarations.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class BackgroundContourWidthBridge {

    /**
     * Assigned only after setAccessible succeeds, so a lookup that throws leaves it null and is
     * repeated next time.
     */
    private static Method backgroundContourWidthMethod;

    private static Class backgroundContourWidthClass;

    public static IconicsAttrsExtractor invokeBackgroundContourWidth(Object instance, int id) {
        try {
            Class reflectClass = backgroundContourWidthClass;

            Method reflectMethod = backgroundContourWidthMethod;

            if(reflectMethod == null) {
                try {
                    Class[] reflectCallParams = new Class[] {
                            Integer.TYPE
                    };
                    Class reflectReturnType = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectClass = backgroundContourWidthClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "backgroundContourWidthId", reflectCallParams, reflectReturnType);
                    // Lets the call go through even when the target method is not public.
                    reflectMethod.setAccessible(true);
                    backgroundContourWidthMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                return (IconicsAttrsExtractor) reflectMethod.invoke(instance, id);
            } catch(InvocationTargetException invocationTargetException) {
                // The cause is the exception raised by the target method; rethrowing it hides the
                // reflection layer from callers.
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
