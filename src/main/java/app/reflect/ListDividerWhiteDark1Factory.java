/*
 * Builds ListDividerWhiteDark1Binding objects by calling their declared two-View constructor
 * through reflection. The first call loads the binding class and View by name, finds the
 * constructor, opens it and caches it with the class in static fields. Later calls only call
 * newInstance with root and b0 in that order.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListDividerWhiteDark1Binding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/*
Looks up the ListDividerWhiteDark1Binding constructor by reflection,
caches it and creates instances with it.
*/
public class ListDividerWhiteDark1Factory {
    /**
     * Shared across calls and written on the first lookup.
     */
    private static Class bindingClass;
    private static Constructor constructor;

    public static ListDividerWhiteDark1Binding newListDividerWhiteDark1(Object root, Object b0) throws Throwable {
        String className;
        Class[] params;
        Class clazz = ListDividerWhiteDark1Factory.bindingClass;
        Constructor ctor = ListDividerWhiteDark1Factory.constructor;

        // The lookup runs until a constructor has been cached, so a failure leads to another
        // attempt next call.
        if(ctor == null) {
            try {
                className = "com.telmetia.leopard.databinding.ListDividerWhiteDark1Binding";
                clazz = FunctionDelegateComparator.classForName(className);
                ListDividerWhiteDark1Factory.bindingClass = clazz;

                // Both parameters are View; no declared constructor with exactly these types gives
                // NoSuchMethodException.
                params = new Class[] {
                        FunctionDelegateComparator.classForName("android.view.View"),
                        FunctionDelegateComparator.classForName("android.view.View")
                };

                // Finds non-public constructors as well, which is why setAccessible follows.
                ctor = clazz.getDeclaredConstructor(params);
                ctor.setAccessible(true);
                ListDividerWhiteDark1Factory.constructor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // Since both types are View, swapped arguments are not caught. A non-View argument
            // makes newInstance throw IllegalArgumentException, which propagates, while
            // InvocationTargetException is unwrapped below.
            return (ListDividerWhiteDark1Binding) ctor.newInstance(root, b0);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
