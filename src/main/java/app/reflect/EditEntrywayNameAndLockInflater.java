/*
 * Inflates the entryway name and lock editing binding by reflectively calling its
 * inflate(LayoutInflater, ViewGroup, boolean) method. The binding class and that method are
 * resolved by name on the first call, made accessible and kept in static fields. Each call then
 * invokes the cached method with the caller's inflater, parent and attach flag.
 * inflateEditEntrywayNameAndLock is a second entry point that delegates to the same code.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentEditEntrywayNameAndLockBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EditEntrywayNameAndLockInflater {

    private static Class bindingClass;

    /**
     * Null until the whole lookup succeeds; its null check decides whether resolution runs.
     */
    private static Method inflateMethod;

    public static com.telmetia.leopard.databinding.FragmentEditEntrywayNameAndLockBinding inflate(Object p0, Object p1, boolean p2) throws Throwable {
        Class localBindingClass = bindingClass;
        Method localInflateMethod = inflateMethod;
        if (localInflateMethod == null) {
            try {
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "LayoutInflater");
                arrayOfClass[1] = FunctionDelegateComparator.classForName("android" + "." + "view" + "." + "ViewGroup");
                // Boolean.TYPE is the primitive boolean class, so the match requires a parameter
                // declared as boolean, not Boolean.
                arrayOfClass[2] = Boolean.TYPE;
                Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentEditEntrywayNameAndLockBinding");
                bindingClass = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentEditEntrywayNameAndLockBinding");
                // The lookup requires the name inflate, the three parameter types in order, and
                // the binding type as the return type.
                localInflateMethod = ReflectUtil.findMethod(bindingClass, "inflate", arrayOfClass, returnType);
                localInflateMethod.setAccessible(true);
                // Cached last, so a failure in an earlier step leaves it null and the lookup is
                // repeated next time.
                inflateMethod = localInflateMethod;
            }catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // The attach flag is boxed into the array and unboxed by invoke; the class object
            // passed as the receiver is ignored for a static method.
            return (FragmentEditEntrywayNameAndLockBinding) localInflateMethod.invoke(bindingClass, new Object[] { p0, p1, p2 });
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows the exception raised inside inflate itself.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }

    /**
     * Forwards to inflate, so it uses the same cache and the same exception behaviour.
     */
    public static com.telmetia.leopard.databinding.FragmentEditEntrywayNameAndLockBinding inflateEditEntrywayNameAndLock(Object p0, Object p1, boolean p2) throws Throwable {
        return inflate(p0, p1, p2);
    }
}
