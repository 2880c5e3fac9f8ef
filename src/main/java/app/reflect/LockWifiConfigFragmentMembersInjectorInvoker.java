/*
 * Runs injectMembers on an injector object for a lock Wi-Fi config fragment, using a Method that
 * is found and cached on the first call. The lookup needs the fragment class as the single
 * parameter type, void as the return type, and the injector class as the declaring type. The
 * injector argument is the receiver, so it has to be an instance of that injector class, such as
 * one returned by LockWifiConfigFragmentInjectorFactory. Every failure is rethrown unchecked
 * through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LockWifiConfigFragmentMembersInjectorInvoker {
    /**
     * Injector class found on the first successful lookup.
     */
    private static Class loadedClass;
    private static Method cachedMethod;

    public static void injectLockWifiConfigFragment(Object injector, Object lockWifiConfigFragment) {
        try {
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The single parameter type is the fragment class, so findMethod is asked for
                    // injectMembers taking exactly that type.
                    Class[] params = new Class[1];
                    params[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigFragment");
                    // Void.TYPE is the primitive void class, so the lookup asks for a method that
                    // returns nothing.
                    Class returnType = Void.TYPE;
                    Class classLockWifiConfigFragment_MembersInjector = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.lock_settings.LockWifiConfigFragment_MembersInjector");
                    loadedClass = classLockWifiConfigFragment_MembersInjector;
                    method = ReflectUtil.findMethod(classLockWifiConfigFragment_MembersInjector, "injectMembers", params, returnType);
                    method.setAccessible(true);
                    // Cached only after findMethod and setAccessible both succeed; until then
                    // every call repeats the lookup.
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
                    throw noClassDefFoundError;
                }
            }
            // The argument goes into an Object array because invoke takes varargs, and one element
            // is the same as passing the fragment directly.
            Object[] args = new Object[1];
            args[0] = lockWifiConfigFragment;
            try {
                // invoke returns null for a void method, so the result is dropped.
                method.invoke(injector, args);
            } catch (InvocationTargetException e) {
                // Unwraps the exception thrown inside injectMembers so callers see the original
                // failure.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Rethrows every failure unchanged without a throws clause, which keeps the method's
            // signature free of checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
