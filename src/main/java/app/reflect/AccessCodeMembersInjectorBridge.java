/*
 * Invokes injectMembers on an AddOrEditAccessCodeFragment_MembersInjector instance through
 * reflection, handing it a fragment. The class and Method are resolved on the first call and kept
 * in static fields for every later call, and failures reach the caller with their own types.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class AccessCodeMembersInjectorBridge {

    private static Class cachedClass;
    private static Method cachedMethod;

    public static void injectMembers(Object injector, Object fragment) {
        try {
            Class targetClass = cachedClass;
            Method method = cachedMethod;
            // Lookup runs only while cachedMethod is null; it is assigned last, after
            // setAccessible, so a failed lookup leaves it null and the next call tries again.
            if (method == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddOrEditAccessCodeFragment")};
                    Class<Void> returnType = Void.TYPE;
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.access_code_virtual_key.AddOrEditAccessCodeFragment_MembersInjector");
                    method = ReflectUtil.findMethod(cachedClass, "injectMembers", parameterTypes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The injector is the receiver and the fragment is the single argument.
                method.invoke(injector, fragment);
            } catch (InvocationTargetException e2) {
                // Unwrapping means the caller sees the exception thrown inside injectMembers, not
                // the reflective wrapper.
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged,
        // checked ones included.
        throw (T) thrown;
    }
}
