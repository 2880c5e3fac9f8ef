/*
 * Reads an int color by reflectively calling getIconColor(Context) on an object of the owner class
 * named below. The Method is resolved and cached on the first call; the reflective result is
 * unboxed before return.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class IconColorAccessor {
    private static Class targetClass;

    private static Method targetMethod;

    public static int iconColor(Object thizz, Object context) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // A single Context parameter, resolved by name, so the context argument must
                    // be a Context instance.
                    Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("android.content.Context")};
                    Class returnType = Integer.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getIconColor", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the primitive int result into an Integer; the cast then
                // auto-unboxes it back to int for the return.
                return (Integer) method.invoke(thizz, new Object[]{
                        context});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Lets the unwrapped cause escape without a throws clause.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
