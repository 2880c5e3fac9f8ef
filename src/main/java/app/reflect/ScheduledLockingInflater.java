/*
 * Inflates the scheduled locking layout by calling
 * FragementScheduledLockingBinding.inflate(LayoutInflater, ViewGroup, boolean) reflectively. The
 * parameter types and the Method are resolved by name on the first call and cached in static
 * fields. Because the method declares no checked exceptions, every failure is rethrown unchanged
 * through sneakyThrow. The inflate method at the end is an alias with the same arguments and
 * behaviour.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragementScheduledLockingBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ScheduledLockingInflater {
    /**
     * Assigned before findMethod runs, so it may be set while inflateMethod is still null.
     */
    private static Class bindingClass;

    private static Method inflateMethod;

    public static FragementScheduledLockingBinding inflateScheduledLocking(Object inflater, Object parent, boolean attachToParent) {
        try {
            Class cls = bindingClass;
            Method method = inflateMethod;
            // Only a null inflateMethod triggers a lookup; a failure keeps it null, so the next
            // call retries.
            if (method == null) {
                try {
                    Class[] args = new Class[3];
                    args[0] = FunctionDelegateComparator.classForName("android.view.LayoutInflater");
                    args[1] = FunctionDelegateComparator.classForName("android.view.ViewGroup");
                    // The primitive boolean class, so the lookup matches a boolean parameter, not
                    // a Boolean one.
                    args[2] = Boolean.TYPE;
                    Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragementScheduledLockingBinding");
                    cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragementScheduledLockingBinding");
                    bindingClass = cls;
                    method = ReflectUtil.findMethod(cls, "inflate", args, returnType);
                    method.setAccessible(true);
                    inflateMethod = method;
                } catch (ClassNotFoundException ex) {
                    // A missing class becomes an unchecked NoClassDefFoundError with the same
                    // message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                Object[] objArr = new Object[3];
                objArr[0] = inflater;
                objArr[1] = parent;
                // Boxed because invoke takes Object arguments; invoke unboxes it for the primitive
                // parameter.
                objArr[2] = attachToParent ? Boolean.TRUE : Boolean.FALSE;
                return (FragementScheduledLockingBinding) method.invoke(cls, objArr);
            } catch (InvocationTargetException e) {
                // Passes on the exception inflate threw, without the InvocationTargetException
                // around it.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Catches every failure above, errors included, and rethrows it as is. The throw form
            // tells the compiler the method ends here, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Same cache and exceptions as inflateScheduledLocking, under the shorter name.
     */
    public static FragementScheduledLockingBinding inflate(Object inflater, Object parent, boolean attachToParent) {
        return inflateScheduledLocking(inflater, parent, attachToParent);
    }
}
