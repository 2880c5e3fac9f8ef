/*
 * Reflectively invokes FragmentConnectBridgeWithWifiRefreshedBinding's inflate method, which takes
 * a LayoutInflater, a ViewGroup and a boolean, and returns the binding it creates. The Method and
 * binding class are resolved on the first call and cached statically for reuse. Unlike a
 * throws-declaring variant, it declares no checked exceptions: everything thrown, including
 * NoClassDefFoundError from a missing class and the cause of a failed invocation, is passed to
 * rethrowUnchecked, which rethrows it with its original type.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentConnectBridgeWithWifiRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConnectBridgeInflater {

    private static Class bindingClass;

    private static Method cachedMethod;

    public static FragmentConnectBridgeWithWifiRefreshedBinding inflateConnectBridge(
            Object param0, Object param1, boolean param2) {
        Object[] args;
        Class[] paramTypes;
        Class returnType;
        // Covers both the lookup and the invocation, so every failure path funnels into the catch
        // below.
        try {
            Class clazz = bindingClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    paramTypes = new Class[] {FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
                FunctionDelegateComparator.classForName("android.view.ViewGroup"),
                boolean.class};
                    returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentConnectBridgeWithWifiRefreshedBinding");
                    bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentConnectBridgeWithWifiRefreshedBinding");
                    // ReflectUtil.findMethod is given the name "inflate", the three parameter
                    // types in order and the expected return type.
                    method = ReflectUtil.findMethod((Class<?>)bindingClass, "inflate", paramTypes, (Class<?>)returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e1) {
                    throw new NoClassDefFoundError(e1.getMessage());
                }
            }
            Class clazz2 = bindingClass;
            try {
                // param2 is boxed here and unboxed by Method.invoke; the order must be inflater,
                // parent, boolean.
                args = new Object[] {param0, param1, param2};
                return (FragmentConnectBridgeWithWifiRefreshedBinding)method.invoke(clazz2,
                        args);
            } catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch (IllegalAccessException e2) {
                throw e2.getCause();
            }
        } catch (Throwable throwable) {
            rethrowUnchecked(throwable);
            // Unreachable in practice, since rethrowUnchecked always throws; it only satisfies the
            // compiler.
            return null;
        }
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable param0) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // throwable propagates unchanged without a throws clause.
        throw (T)param0;
    }
}
