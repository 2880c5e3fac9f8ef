/*
 * Inflates the user-input dialog binding by reflectively calling its inflate(LayoutInflater,
 * ViewGroup, boolean) method. The class and method are resolved by name once, cached in static
 * fields and then reused. The method's local variables shadow the static fields, so each write to
 * the cache names the fields through the class.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DialogUserInputInflater {
    private static Class bindingClass;
    private static Method inflateMethod;

    public static com.telmetia.leopard.databinding.FragmentDialogUserInputBinding inflate(Object p0, Object p1, boolean p2) throws Throwable {
        // This local hides the static field of the same name; every later reference to the cache
        // is written as DialogUserInputInflater.bindingClass so the field is the one read and
        // written.
        Class bindingClass = DialogUserInputInflater.bindingClass;
        Method method = DialogUserInputInflater.inflateMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = new Class[3];
                // The split string still joins to android.view.LayoutInflater, the same name the
                // other inflaters build piece by piece.
                parameterTypes[0] = FunctionDelegateComparator.classForName("android.view" + "." + "LayoutInflater");
                parameterTypes[1] = FunctionDelegateComparator.classForName("android.view" + "." + "ViewGroup");
                // Boolean.TYPE is the primitive boolean class, so the lookup matches a parameter
                // declared as boolean.
                parameterTypes[2] = Boolean.TYPE;

                Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDialogUserInputBinding");
                DialogUserInputInflater.bindingClass = FunctionDelegateComparator.classForName(
                        "com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDialogUserInputBinding");
                method = ReflectUtil.findMethod(DialogUserInputInflater.bindingClass, "inflate", parameterTypes, returnType);
                method.setAccessible(true);
                // Cached last, after setAccessible, so a failure in any earlier step leaves the
                // cache empty and the lookup is retried on the next call.
                DialogUserInputInflater.inflateMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // The attach flag is boxed into the Object array and unboxed by invoke; the receiver
            // is ignored when the method is static.
            return (com.telmetia.leopard.databinding.FragmentDialogUserInputBinding)method.invoke(DialogUserInputInflater.bindingClass, new Object[] { p0, p1, p2 });
        } catch (InvocationTargetException invocationTargetException) {
            // Surfaces the exception thrown inside inflate itself.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
