/*
 * Creates LinkedLockListBinding instances by calling its declared constructor directly. The first
 * call loads the binding class and four view types by name, finds the matching constructor, makes
 * it accessible and caches it with the class in static fields. Later calls only invoke it. The
 * arguments are passed as plain Objects, so their order must follow the cached parameter list.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LinkedLockListBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/*
Looks up the LinkedLockListBinding constructor by reflection,
caches it and creates instances with it.
*/
public class LinkedLockListFactory {
    private static Class bindingClass;
    private static Constructor constructor;

    public static LinkedLockListBinding newLinkedLockList(Object root, Object b0, Object b1, Object b2) throws Throwable {
        String className;
        Class[] params;
        Class clazz = LinkedLockListFactory.bindingClass;
        Constructor ctor = LinkedLockListFactory.constructor;

        // Only the constructor field is tested; if loading fails partway, the next call repeats
        // the whole lookup.
        if(ctor == null) {
            try {
                className = "com.telmetia.leopard.databinding.LinkedLockListBinding";
                clazz = FunctionDelegateComparator.classForName(className);
                LinkedLockListFactory.bindingClass = clazz;

                // The order is fixed as ConstraintLayout, RecyclerView, TextView, TextView. If no
                // declared constructor has exactly these types, getDeclaredConstructor throws
                // NoSuchMethodException, which propagates and leaves the cache empty.
                params = new Class[] {
                        FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"),
                        FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView"),
                        FunctionDelegateComparator.classForName("android.widget.TextView"),
                        FunctionDelegateComparator.classForName("android.widget.TextView")
                };

                ctor = clazz.getDeclaredConstructor(params);
                // getDeclaredConstructor also returns non-public constructors; setAccessible lifts
                // the access check so newInstance can call one.
                ctor.setAccessible(true);
                LinkedLockListFactory.constructor = ctor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // newInstance throws IllegalArgumentException for an argument of the wrong runtime
            // type, and this is not caught here. Swapping b1 and b2 still passes, since both are
            // TextView.
            return (LinkedLockListBinding) ctor.newInstance(root, b0, b1, b2);
        } catch (InvocationTargetException e) {
            // Unwraps the exception thrown by the constructor body itself.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
