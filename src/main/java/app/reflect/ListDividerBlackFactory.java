/*
 * Constructs ListDividerBlackBinding directly through its declared two-View constructor using
 * reflection. The first call loads the binding class and View by name, fetches and opens the
 * constructor, and caches it with the class in static fields. Later calls only call newInstance
 * with root and b0.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListDividerBlackBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/*
Looks up the ListDividerBlackBinding constructor by reflection,
caches it and creates instances with it.
*/
public class ListDividerBlackFactory {
    /**
     * Shared across calls; set on the first lookup along with constructor.
     */
    private static Class bindingClass;
    private static Constructor constructor;

    public static ListDividerBlackBinding newListDividerBlack(Object root, Object b0) throws Throwable {
        String className;
        Class[] params;
        Class clazz = ListDividerBlackFactory.bindingClass;
        Constructor ctor = ListDividerBlackFactory.constructor;

        // A null constructor means no lookup has finished; a failed one leaves it null so it is
        // retried.
        if(ctor == null) {
            try {
                className = "com.telmetia.leopard.databinding.ListDividerBlackBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                ListDividerBlackFactory.bindingClass = clazz;

                // Two View parameters, so both arguments are only checked for being a View.
                params = new Class[] {
                        FunctionDelegateComparator.classForName("android.view.View"),
                        FunctionDelegateComparator.classForName("android.view.View")
                };

                // Also finds non-public constructors; setAccessible on the next line allows
                // calling them.
                ctor = clazz.getDeclaredConstructor(params);
                ctor.setAccessible(true);
                ListDividerBlackFactory.constructor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // Since both parameters are View, swapped arguments are not rejected. A non-View
            // argument makes newInstance throw IllegalArgumentException, which is not caught here.
            return (ListDividerBlackBinding) ctor.newInstance(root, b0);
        } catch (InvocationTargetException e) {
            // Passes on the constructor's own exception.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
