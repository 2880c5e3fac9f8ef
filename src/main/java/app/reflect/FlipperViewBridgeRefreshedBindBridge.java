/*
 * Reflectively calls the FlipperViewBridgeRefreshed binding type's bind(View) method and returns
 * the binding it produces for the caller's view. Lookup runs only while the cached Method is null.
 * It loads the binding class, matches bind by name, parameter and return type, opens the method
 * and stores it. Later calls go straight to invoke. A missing class becomes NoClassDefFoundError,
 * and bind's own exceptions are rethrown as their cause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FlipperViewBridgeRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FlipperViewBridgeRefreshedBindBridge {
    /**
     * Set only after setAccessible succeeds, so a failed lookup leaves it null and the next call
     * retries.
     */
    private static Method bindMethod;

    private static Class bindingClass;

    public static FlipperViewBridgeRefreshedBinding bindFlipperViewBridgeRefreshed(Object view)
            throws Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = bindMethod;
        if (loadedMethod == null) {
            try {
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FlipperViewBridgeRefreshedBinding");
                // The Class is kept in a field because invoke below receives it as the receiver
                // argument.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FlipperViewBridgeRefreshedBinding");
                loadedMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                bindMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // When bind is static the Class receiver is ignored and the view becomes its single
            // argument; the result is cast to the binding type.
            return (FlipperViewBridgeRefreshedBinding) loadedMethod.invoke(bindingClass,
                    view);
        } catch (InvocationTargetException iEx) {
            // Unwraps InvocationTargetException so callers see bind's own exception.
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
