/*
 * Invokes contourColorId(int) reflectively on an IconicsAttrsExtractor and returns the
 * IconicsAttrsExtractor it produces. A static field caches the resolved Method, so only the first
 * call pays for the class and method lookup. Exceptions of any kind leave through rethrow without
 * a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.iconics.context.IconicsAttrsExtractor;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ContourColorBridge {

    private static Method contourColorMethod;

    private static Class contourColorClass;

    public static IconicsAttrsExtractor invokeContourColor(Object instance, int id) {
        try {
            Class reflectClass = contourColorClass;

            Method reflectMethod = contourColorMethod;

            // The class and the return type are loaded through
            // FunctionDelegateComparator.classForName before the method is searched, so a missing
            // class fails here first.
            if(reflectMethod == null) {
                try {
                    Class[] reflectCallParams = new Class[] {
                            Integer.TYPE
                    };
                    Class reflectReturnType = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectClass = contourColorClass = FunctionDelegateComparator.classForName("com.mikepenz.iconics.context.IconicsAttrsExtractor");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "contourColorId", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    contourColorMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // If contourColorId is an instance method, a null instance makes invoke throw
                // NullPointerException, which the outer catch passes on.
                return (IconicsAttrsExtractor) reflectMethod.invoke(instance, id);
            } catch(InvocationTargetException invocationTargetException) {
                // The target's own exception is thrown instead of the wrapper.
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
