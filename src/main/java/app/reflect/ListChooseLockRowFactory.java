/*
 * Builds ListChooseLockRowRefreshedBinding objects by calling their declared four-argument
 * constructor through reflection. The first call loads the binding class and the parameter types
 * by name, finds and opens the constructor, and caches it with the class in static fields. Later
 * calls go straight to newInstance. The four Object arguments are forwarded in order with no type
 * checks of their own.
 */
package app.reflect;

import com.telmetia.leopard.databinding.ListChooseLockRowRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/*
Looks up the ListChooseLockRowRefreshedBinding constructor by reflection,
caches it and creates instances with it.
*/
public class ListChooseLockRowFactory {
    private static Class bindingClass;
    private static Constructor constructor;

    public static ListChooseLockRowRefreshedBinding newListChooseLockRow(Object root, Object b0, Object b1, Object b2) throws Throwable {
        String className;
        Class[] params;
        Class clazz = ListChooseLockRowFactory.bindingClass;
        Constructor ctor = ListChooseLockRowFactory.constructor;

        // Only a cached constructor skips the lookup; a failed lookup leaves it null and is
        // retried next time.
        if(ctor == null) {
            try {
                className = "com.telmetia.leopard.databinding.ListChooseLockRowRefreshedBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                ListChooseLockRowFactory.bindingClass = clazz;

                // The order is fixed as ConstraintLayout, ImageView, TextView, ConstraintLayout. A
                // constructor that differs in any position is not matched, and the resulting
                // NoSuchMethodException propagates.
                params = new Class[] {
                        FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                        FunctionDelegateComparator.classForName("android.widget.ImageView"),
                        FunctionDelegateComparator.classForName("android.widget.TextView"),
                        FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout")
                };

                // Finds non-public constructors too; the next line allows calling them.
                ctor = clazz.getDeclaredConstructor(params);
                ctor.setAccessible(true);
                ListChooseLockRowFactory.constructor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // root and b2 share the type ConstraintLayout, so passing them swapped is not
            // rejected. A truly mismatched argument makes newInstance throw
            // IllegalArgumentException, which is not caught here.
            return (ListChooseLockRowRefreshedBinding) ctor.newInstance(root, b0, b1, b2);
        } catch (InvocationTargetException e) {
            // Rethrows whatever the constructor body threw.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
