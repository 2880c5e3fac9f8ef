/*
 * Reads an int color by reflectively calling getSelectedIconColor(Context) on an object of the
 * owner class named below. The Method is resolved once and cached; the boxed result is unboxed to
 * int on return.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectedIconColorAccessor {
    private static Class targetClass;

    private static Method targetMethod;

    public static int selectedIconColor(Object thizz, Object context) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // One Context parameter; the context argument must be an instance of it, else
                    // invoke throws IllegalArgumentException.
                    Class[] paramTypes = new Class[]{
                            FunctionDelegateComparator.classForName("android.content.Context")};
                    Class returnType = Integer.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getSelectedIconColor", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke boxes the int result; casting to Integer and returning unboxes it.
                return (Integer) method.invoke(thizz, new Object[]{
                        context});
            } catch (InvocationTargetException e) {
                // Unwrapping lets the caller see the target method's own exception.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Rethrows it undeclared through sneakyThrow.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
