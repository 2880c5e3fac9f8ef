/*
 * Creates a FlipperViewBridgeRefreshed binding by reflectively calling its inflate(LayoutInflater,
 * ViewGroup, boolean) method with the caller's arguments. The first call loads the binding class,
 * resolves inflate by name, parameter types and return type, opens it and caches it in a static
 * field. Later calls only invoke it. Unlike the other inflate bridges, this one declares no
 * checked exceptions. Every Throwable, from lookup or from inflate, is passed through rethrow and
 * reaches the caller with its original type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FlipperViewBridgeRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class FlipperViewBridgeRefreshedInflateBridge {
    /**
     * Null until a lookup completes; after that every call reuses this Method.
     */
    private static Method inflateMethod;

    private static Class bindingClass;

    public static FlipperViewBridgeRefreshedBinding inflateFlipperViewBridgeRefreshed(
            Object inflater, Object parent, boolean attachToParent) {
        try {
            Class loadedClass = bindingClass;
            Method loadedMethod = inflateMethod;
            if (loadedMethod == null) {
                try {
                    // The parameter order and the primitive boolean must match the inflate
                    // declaration, or the lookup finds nothing.
                    Class[] parameterTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),FunctionDelegateComparator.classForName("android.view.ViewGroup"),boolean.class};
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FlipperViewBridgeRefreshedBinding");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FlipperViewBridgeRefreshedBinding");
                    loadedMethod = ReflectUtil.findMethod(bindingClass, "inflate", parameterTypes, returnType);
                    loadedMethod.setAccessible(true);
                    inflateMethod = loadedMethod;
                } catch(ClassNotFoundException classEx) {
                    throw new NoClassDefFoundError(classEx.getMessage());
                }
            }
            try {
                // attachToParent is boxed for varargs and unboxed by Method.invoke; a wrong-typed
                // inflater or parent makes invoke throw IllegalArgumentException.
                return (FlipperViewBridgeRefreshedBinding) loadedMethod.invoke(bindingClass,inflater,parent,attachToParent);
            } catch (InvocationTargetException iEx) {
                // Rethrows inflate's own exception; the outer catch then forwards it unchanged.
                throw iEx.getCause();
            } catch (IllegalAccessException iEx) {
                throw iEx.getCause();
            }
        } catch (Throwable undeclaredEx) {
            // Lets checked exceptions escape even though the method declares none, since rethrow's
            // cast is not checked at runtime.
            throw rethrow(undeclaredEx);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure removes the cast to T, so the throwable propagates as is; the RuntimeException
        // return type only lets callers write throw rethrow(e), and the method never returns
        // normally.
        throw (T) thrown;
    }
}
