/*
 * Builds a ChooseLockItem binding by reflectively calling its inflate(LayoutInflater, ViewGroup,
 * boolean) method with the caller's arguments. The inflater and parent are typed Object here, and
 * their real types are checked only by Method.invoke. The Method is resolved and made accessible
 * on the first call, then cached in a static field for reuse. Class-loading failures become
 * NoClassDefFoundError, and exceptions raised inside inflate are rethrown unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ChooseLockItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ChooseLockItemInflateBridge {
    /**
     * Null until the first lookup finishes, and reused by every call after that.
     */
    private static Method inflateMethod;

    private static Class bindingClass;

    public static ChooseLockItemBinding inflateChooseLockItem(Object inflater, Object parent,
            boolean attachToParent) throws Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = inflateMethod;
        if (loadedMethod == null) {
            try {
                // boolean.class is the primitive type, so only an inflate declared with a
                // primitive boolean third parameter matches; a Boolean wrapper parameter would
                // not.
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),FunctionDelegateComparator.classForName("android.view.ViewGroup"),boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ChooseLockItemBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.ChooseLockItemBinding");
                loadedMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                inflateMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                // Surfaces a missing class as an Error that carries the loader's message.
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // attachToParent is boxed for the varargs call, and Method.invoke unboxes it for the
            // primitive parameter; an inflater or parent of the wrong type makes invoke throw
            // IllegalArgumentException.
            return (ChooseLockItemBinding) loadedMethod.invoke(bindingClass,inflater,parent,attachToParent);
        } catch (InvocationTargetException iEx) {
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
