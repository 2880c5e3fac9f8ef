/*
 * Creates ListDividerRefreshedBinding instances through their declared constructor, which takes
 * two View arguments. On first use, the binding class and View are loaded by name, the constructor
 * is found, made accessible and cached with the class in static fields. Every later call goes
 * straight to newInstance.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListDividerRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/*
Looks up the ListDividerRefreshedBinding constructor by reflection,
caches it and creates instances with it.
*/
public class ListDividerRefreshedFactory {
    /**
     * Shared by all calls; set together with constructor during the first lookup.
     */
    private static Class bindingClass;
    private static Constructor constructor;

    public static ListDividerRefreshedBinding newListDividerRefreshed(Object root, Object b0) throws Throwable {
        String className;
        Class[] params;
        Class clazz = ListDividerRefreshedFactory.bindingClass;
        Constructor ctor = ListDividerRefreshedFactory.constructor;

        // Null until a lookup succeeds; an exception before the assignment leaves it null for a
        // retry.
        if(ctor == null) {
            try {
                className = "com.telmetia.leopard.databinding.ListDividerRefreshedBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                ListDividerRefreshedFactory.bindingClass = clazz;

                // The same type twice, so newInstance only checks that each argument is a View.
                params = new Class[] {
                        FunctionDelegateComparator.classForName("android.view.View"),
                        FunctionDelegateComparator.classForName("android.view.View")
                };

                // getDeclaredConstructor finds non-public constructors; NoSuchMethodException
                // propagates if none has these two types.
                ctor = clazz.getDeclaredConstructor(params);
                ctor.setAccessible(true);
                ListDividerRefreshedFactory.constructor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // Swapped root and b0 still pass the type check. A non-View argument makes newInstance
            // throw IllegalArgumentException, which is not caught here.
            return (ListDividerRefreshedBinding) ctor.newInstance(root, b0);
        } catch (InvocationTargetException e) {
            // Unwraps the exception from the constructor body.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
