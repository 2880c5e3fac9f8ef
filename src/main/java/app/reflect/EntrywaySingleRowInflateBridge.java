/*
 * Inflates an EntrywaySingleRow binding by reflectively calling its inflate(LayoutInflater,
 * ViewGroup, boolean) method. The inflater and parent arrive typed as Object and are checked
 * against the real parameter types only when Method.invoke runs. The first call loads the class
 * and finds, opens and caches inflate. Later calls reuse it, and exceptions thrown inside inflate
 * reach the caller as their original cause.
 */
package app.reflect;

import com.telmetia.leopard.databinding.EntrywaySingleRowBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntrywaySingleRowInflateBridge {
    /**
     * Static cache shared by all calls; it is written only at the end of a successful lookup.
     */
    private static Method inflateMethod;

    private static Class bindingClass;

    public static EntrywaySingleRowBinding inflateEntrywaySingleRow(Object inflater, Object parent,
            boolean attachToParent) throws Throwable {
        Class loadedClass = bindingClass;
        Method loadedMethod = inflateMethod;
        if (loadedMethod == null) {
            try {
                // The primitive boolean.class means an inflate with a Boolean wrapper parameter
                // would not match.
                Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),FunctionDelegateComparator.classForName("android.view.ViewGroup"),boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.EntrywaySingleRowBinding");
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.EntrywaySingleRowBinding");
                loadedMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                loadedMethod.setAccessible(true);
                inflateMethod = loadedMethod;
            } catch(ClassNotFoundException classEx) {
                // Converts the checked ClassNotFoundException into an Error carrying the same
                // message.
                throw new NoClassDefFoundError(classEx.getMessage());
            }
        }
        try {
            // Method.invoke unboxes attachToParent, and it throws IllegalArgumentException if the
            // inflater or parent is not of the expected type.
            return (EntrywaySingleRowBinding) loadedMethod.invoke(bindingClass,inflater,parent,attachToParent);
        } catch (InvocationTargetException iEx) {
            throw iEx.getCause();
        } catch (IllegalAccessException iEx) {
            throw iEx.getCause();
        }
    }
}
