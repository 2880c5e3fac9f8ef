/*
 * Creates a FragmentNewBridgeQrScanRefreshedBinding by reflectively calling the binding class's
 * inflate method with an inflater, a parent and an attach flag. The lookup runs once, and the
 * class and method are then held in static fields. inflateNewBridgeQrScan declares no checked
 * exceptions. Any Throwable from the lookup or the call is caught by the outer block and rethrown
 * unchanged through sneakyThrow.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentNewBridgeQrScanRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NewBridgeQrScanInflater {
    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentNewBridgeQrScanRefreshedBinding inflateNewBridgeQrScan(Object inflater, Object parent,
                                                                                    boolean attachToParent) {
        try {
            Class clazz = bindingClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] types = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                                     FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeQrScanRefreshedBinding");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentNewBridgeQrScanRefreshedBinding");
                    // The lookup uses the name inflate, the three parameter types above and the
                    // binding type as return type; the invoke call below must supply matching
                    // arguments.
                    method = ReflectUtil.findMethod(bindingClass, "inflate", types, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // For example, attachToParent = false is boxed to Boolean.FALSE, and invoke
                // unboxes it for the primitive parameter.
                return (FragmentNewBridgeQrScanRefreshedBinding) method.invoke(bindingClass, new Object[]{inflater, parent, attachToParent});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Also rethrows the NoClassDefFoundError and the unwrapped causes from the inner
            // blocks without changing them.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // With T inferred as RuntimeException at the call site, checked exceptions slip through
        // the unchecked cast undeclared. The RuntimeException return type lets the caller write
        // throw, so the compiler sees that branch end.
        throw (T) thrown;
    }
}
