/*
 * Inflates a DialogWithImageFinger binding by reflectively calling its inflate(LayoutInflater,
 * ViewGroup, boolean) method with the caller's arguments. Lookup happens only on the first call:
 * the class is loaded, and inflate is matched by name, the three parameter types and the binding
 * return type. The Method is then opened and cached. Later calls invoke the cached Method, and
 * exceptions from inflate are rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.DialogWithImageFingerBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class DialogWithImageFingerInflateBridge {
    /**
     * Static cache that every call reads; it stays null until lookup and setAccessible have both
     * completed.
     */
    private static Method inflateMethod;

    private static Class bindingClass;

    public static DialogWithImageFingerBinding inflateDialogWithImageFinger(Object inflater,
            Object parent, boolean attachToParent) throws Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = inflateMethod;
        if (loadedMethod == null) {
            try {
                // The third entry is the primitive boolean type, so an inflate taking a Boolean
                // wrapper would not match.
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),FunctionDelegateComparator.classForName("android.view.ViewGroup"),boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.DialogWithImageFingerBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.DialogWithImageFingerBinding");
                loadedMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                inflateMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                // Converts the checked lookup failure into an Error that carries the same message.
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // The argument order matches parameterTypes; Method.invoke unboxes attachToParent and
            // throws IllegalArgumentException if the inflater or parent has the wrong runtime
            // type.
            return (DialogWithImageFingerBinding) loadedMethod.invoke(bindingClass,inflater,parent,attachToParent);
        } catch (InvocationTargetException iEx) {
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
