/*
 * Reflectively calls the DialogWithImageFinger binding type's bind(View) method and returns the
 * binding it creates for the caller's view. The binding Class and the accessible Method are
 * resolved on the first call and stored in static fields. Later calls skip the lookup entirely. A
 * class that cannot be loaded becomes NoClassDefFoundError, and an exception raised by bind
 * reaches the caller after being unwrapped from InvocationTargetException.
 */
package app.reflect;

import com.telmetia.leopard.databinding.DialogWithImageFingerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DialogWithImageFingerBindBridge {
    /**
     * Written only after setAccessible succeeds, so a failed lookup leaves it null and the next
     * call tries again.
     */
    private static Method bindMethod;

    private static Class bindingClass;

    public static DialogWithImageFingerBinding bindDialogWithImageFinger(Object view) throws 
            Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = bindMethod;
        if (loadedMethod == null) {
            try {
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.DialogWithImageFingerBinding");
                // Loaded under the same name as the return type, so bind must return exactly this
                // binding type to be found.
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.DialogWithImageFingerBinding");
                loadedMethod = ReflectUtil.findMethod(bindingClass, "bind", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                bindMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // The view is the sole argument, and the Class receiver is ignored when bind is
            // static.
            return (DialogWithImageFingerBinding) loadedMethod.invoke(bindingClass,
                    view);
        } catch (InvocationTargetException iEx) {
            // Surfaces bind's own failure instead of the reflective wrapper.
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
