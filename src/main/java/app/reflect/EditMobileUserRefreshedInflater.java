/*
 * Inflates the mobile user editing binding by reflectively calling its inflate(LayoutInflater,
 * ViewGroup, boolean) method. The first call resolves the binding class and that method by name,
 * makes the method accessible and stores both in static fields. Every later call reuses them and
 * passes the caller's three arguments straight through. inflateEditMobileUser is an alternative
 * entry point that delegates to inflate.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EditMobileUserRefreshedInflater {
    private static Class bindingClass;
    /**
     * Null until every lookup step succeeds; a failure part way leaves it null so the next call
     * retries.
     */
    private static Method inflateMethod;

    public static com.telmetia.leopard.databinding.FragmentEditMobileUserRefreshedBinding inflate(Object p0, Object p1, boolean p2) throws Throwable {
        Class<?> localBindingClass = bindingClass;
        Method localInflateMethod = inflateMethod;
        if (localInflateMethod == null) {
            try {
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = FunctionDelegateComparator.classForName("android"
                        + "." + "view" + "." + "LayoutInflater");
                arrayOfClass[1] = FunctionDelegateComparator.classForName("android" + "."
                        + "view" + "." + "ViewGroup");
                // Boolean.TYPE is the primitive boolean class, so only a parameter declared as
                // boolean matches.
                arrayOfClass[2] = Boolean.TYPE;
                Class returnType = FunctionDelegateComparator.classForName("com" +
                        "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." +
                        "FragmentEditMobileUserRefreshedBinding");
                // Assigned before findMethod because the search below is made on this class.
                bindingClass = (Class<?>) FunctionDelegateComparator.classForName("com" +
                        "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." +
                        "FragmentEditMobileUserRefreshedBinding");
                // The match requires the name inflate, all three parameter types in order, and the
                // binding type as the return type.
                localInflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", arrayOfClass, returnType);
                localInflateMethod.setAccessible(true);
                // Stored after setAccessible, so the cached method can be invoked without further
                // preparation.
                inflateMethod = localInflateMethod;
            } catch (ClassNotFoundException classNotFoundException) {
                // Converts the checked lookup failure into an unchecked error that keeps the
                // missing class name.
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // The boolean is boxed into the Object array and unboxed by invoke; the receiver
            // argument is ignored for a static method.
            return (com.telmetia.leopard.databinding.FragmentEditMobileUserRefreshedBinding) localInflateMethod.invoke(bindingClass, new Object[] { p0, p1, p2 });
        } catch (InvocationTargetException invocationTargetException) {
            // Unwraps the reflective wrapper so callers see the exception inflate threw.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }

    /**
     * Delegates to inflate and shares its cache and exception behaviour.
     */
    public static com.telmetia.leopard.databinding.FragmentEditMobileUserRefreshedBinding inflateEditMobileUser(Object p0, Object p1, boolean p2) throws Throwable {
        return inflate(p0, p1, p2);
    }
}
