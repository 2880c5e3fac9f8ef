/*
 * Creates a DialogWithImage binding by reflectively invoking its inflate(LayoutInflater,
 * ViewGroup, boolean) method with the caller's inflater, parent and attach flag. The first call
 * loads the class, finds inflate by name, parameter types and binding return type, opens it and
 * caches it in a static field. Later calls invoke the cached Method. Missing classes become
 * NoClassDefFoundError, and inflate's own exceptions are rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.DialogWithImageBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DialogWithImageInflateBridge {
    /**
     * Null until the first call completes the lookup; afterwards every call reuses it.
     */
    private static Method inflateMethod;

    private static Class bindingClass;

    public static DialogWithImageBinding inflateDialogWithImage(Object inflater, Object parent,
            boolean attachToParent) throws Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = inflateMethod;
        if (loadedMethod == null) {
            try {
                // The parameter order and the primitive boolean must match the inflate declaration
                // exactly, or the lookup finds nothing.
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),FunctionDelegateComparator.classForName("android.view.ViewGroup"),boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.DialogWithImageBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.DialogWithImageBinding");
                loadedMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                inflateMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                // Reports a class that failed to load as an Error carrying the loader's message.
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // attachToParent is boxed for the varargs call and unboxed by Method.invoke; an
            // inflater or parent of the wrong type causes IllegalArgumentException.
            return (DialogWithImageBinding) loadedMethod.invoke(bindingClass,inflater,parent,attachToParent);
        } catch (InvocationTargetException iEx) {
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
