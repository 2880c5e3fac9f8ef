/*
 * Calls a binding type's static-style bind(View) method through reflection and returns the typed
 * binding it produces. The first call loads the binding class and resolves, opens and caches its
 * bind method in two static fields. Later calls reuse that cached Method and invoke it with the
 * caller's view. A class that cannot be loaded surfaces as NoClassDefFoundError, and an exception
 * thrown inside bind reaches the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.AppViewLayoutImageAndSelectionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AppViewLayoutImageAndSelectionBridge {
    /**
     * Null until a lookup has fully succeeded, because it is assigned only after setAccessible; a
     * null here is what sends a call down the lookup path.
     */
    private static Method bindMethod;

    private static Class bindingClass;

    public static AppViewLayoutImageAndSelectionBinding bindAppViewLayoutImageAndSelection(
            Object view) throws Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = bindMethod;
        if (loadedMethod == null) {
            try {
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AppViewLayoutImageAndSelectionBinding");
                // Set before the method lookup, so a failed findMethod can leave this filled while
                // bindMethod stays null; the next call then repeats the whole lookup.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.AppViewLayoutImageAndSelectionBinding");
                loadedMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                bindMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                // Turns the checked ClassNotFoundException into an Error with the same message, so
                // callers see it like a class missing at link time.
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            return (AppViewLayoutImageAndSelectionBinding) loadedMethod.invoke(bindingClass,
                    view);
        } catch (InvocationTargetException iEx) {
            // Unwraps the reflective wrapper so the caller gets the exception bind itself threw.
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
