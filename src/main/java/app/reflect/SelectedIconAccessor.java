/*
 * Returns the ImageHolder from getSelectedIcon on an object of the owner class named below, called
 * by reflection. It matches the same return type name as the plain icon getter and passes every
 * failure to the caller without declaring it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ImageHolder;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getSelectedIcon() on thizz by reflection and returns its ImageHolder result, caching the Method
 * in static fields.
 */
public class SelectedIconAccessor {
    private static Class targetClass;

    private static Method targetMethod;

    public static ImageHolder getSelectedIcon(Object thizz) {
        try {
            Object returnValue;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.qC2Un3.cJIXs8");
                    Class ownerClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = ownerClass;
                    // The lookup needs both the empty parameter list and the return type resolved
                    // above.
                    method = ReflectUtil.findMethod(ownerClass, "getSelectedIcon", paramTypes, returnType);
                    // Accessibility is set once here and kept on the cached Method.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null result passes the cast and is returned as null.
                returnValue = (ImageHolder) method.invoke(thizz, new Object[0]);
                return (ImageHolder) returnValue;
            } catch (InvocationTargetException e) {
                // The caller sees the exception getSelectedIcon threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Every throwable leaves here, undeclared.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
