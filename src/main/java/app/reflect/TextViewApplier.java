/*
 * Passes a string holder and a TextView to the applyTo method of the drawer StringHolder class,
 * called by reflection. The Method is found by exact signature on the first call, cached in a
 * static field, and invoked with the owner class as receiver.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TextViewApplier {

    private static Class targetClass;

    private static Method targetMethod;

    public static void applyTo(Object thizz, Object textView) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // thizz must match the first declared parameter type and textView the second.
                    Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.StringHolder"), FunctionDelegateComparator.classForName("android.widget.TextView")};
                    Class returnType = Void.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.StringHolder");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "applyTo", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke ignores the receiver for a static target; here thizz travels as
                // the first argument.
                method.invoke(targetClass, new Object[]{thizz, textView});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Any throwable escapes undeclared.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
