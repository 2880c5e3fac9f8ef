/*
 * Calls injectMembers on an injector for the account-access-code fragment through reflection, so
 * the caller needs no compile-time link to that method. The first call resolves the class and the
 * Method and keeps the Method in a static field, and later calls reuse it. Failures leave as the
 * exception injectMembers threw, or as NoClassDefFoundError for a missing class, and pass through
 * rethrow so the method needs no throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AccountAccessCodeFragmentMembersInjector {
    private static Class targetClass;
    /**
     * Stays null until a lookup finishes; a lookup that throws leaves it null, so the next call
     * tries again.
     */
    private static Method targetMethod;
    
    public static void injectAccountAccessCodeFragmentMembers(Object targetObject, Object instance) {
        try {
            // Read into a local once, so the rest of the call uses one Method even if the field is
            // written meanwhile.
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.access_code_virtual_key.AccountAccessCodeFragment_MembersInjector");
                    // The fragment class as the only parameter type and a void return select the
                    // single-argument injectMembers overload.
                    method = ReflectUtil.findMethod(targetClass, "injectMembers", new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.access_code_virtual_key.AccountAccessCodeFragment")}, Void.TYPE);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException ex) {
                    // Turns the checked ClassNotFoundException into an Error that keeps the same
                    // message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // targetObject is the injector that receives the call and instance is the fragment
                // whose members are filled in.
                method.invoke(targetObject, instance);
                return;
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so callers see the exception injectMembers itself
                // threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Any Throwable leaves unchanged. The throw keyword only satisfies the compiler,
            // because rethrow never returns.
            throw rethrow(undeclared);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at run time, so the cast checks nothing and even a checked throwable is
        // thrown as it is.
        throw (T) thrown;
    }
}
