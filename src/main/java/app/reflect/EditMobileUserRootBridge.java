/*
 * Finds the no-argument getRootScrollView method of FragmentEditMobileUserRefreshedBinding on the
 * first call, caches it, and calls it on the given binding to return a ScrollView. The method has
 * no throws clause. Instead, it catches every throwable, including those from the target method,
 * and passes it to rethrow, which throws it unchanged. A missing class, a failed search or a wrong
 * receiver type therefore all leave through that one path.
 */
package app.reflect;

import android.widget.ScrollView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls FragmentEditMobileUserRefreshedBinding.getRoot() by reflection, looking the method up once.
public class EditMobileUserRootBridge {
    /**
     * Set by the first lookup only; the invocation uses the binding argument as receiver, not this
     * class.
     */
    private static Class bindingClass;
    private static Method rootMethod;

    public static ScrollView getEditMobileUserRoot(Object binding) {
        try {
            Class clazz = bindingClass;
            Method method = rootMethod;
            // Null until a lookup completes; a lookup that throws leaves it null, so the next call
            // tries again.
            if (method == null) {
                try {
                    Class[] parameterTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("android.widget.ScrollView");
                    method = ReflectUtil.findMethod(
                            (bindingClass = FunctionDelegateComparator.classForName(
                                    "com.telmetia.leopard.databinding.FragmentEditMobileUserRefreshedBinding")),
                            "getRootScrollView",
                            parameterTypes,
                            returnType);
                    method.setAccessible(true);
                    rootMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turns the checked lookup failure into an Error that keeps the message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Called as an instance method on the caller's binding; with no further arguments,
                // invoke passes an empty argument list.
                return (ScrollView) method.invoke(binding);
            } catch (InvocationTargetException e) {
                // Hands on the exception thrown by getRootScrollView itself rather than the
                // reflective wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at run time, so the original throwable is thrown as it
        // is. The compiler infers T as RuntimeException at the call site and asks for no
        // declaration. The method never returns; the caller's throw statement only tells the
        // compiler that the path ends.
        throw (T) thrown;
    }
}
