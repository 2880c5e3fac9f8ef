/*
 * Calls applyToOr on the drawer ColorHolder class by reflection, handing it a color holder, a
 * TextView and a fallback ColorStateList. The Method is found by its exact three-parameter
 * signature on the first call, cached in static fields, and invoked with the owner class as
 * receiver.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DescriptionTextColorApplier {
    private static Class targetClass;

    private static Method targetMethod;

    public static void applyToOr(Object colorHolder, Object textView, Object fallbackColors) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The order here fixes the argument order below: color holder, text view, then
                    // fallback colors.
                    Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("com.mikepenz.materialize.holder.ColorHolder"), FunctionDelegateComparator.classForName("android.widget.TextView"), FunctionDelegateComparator.classForName("android.content.res.ColorStateList")};
                    Class returnType = Void.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("com.mikepenz.materialdrawer.holder.ColorHolder");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "applyToOr", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Method.invoke ignores the receiver when the target is static; the three
                // arguments must be instances of the declared types, else IllegalArgumentException
                // reaches the outer catch.
                method.invoke(targetClass, new Object[]{colorHolder, textView, fallbackColors});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Checked or not, each failure leaves undeclared.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
