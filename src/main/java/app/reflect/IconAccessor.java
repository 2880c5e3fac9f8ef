/*
 * Returns the ImageHolder produced by getIcon on an object of the owner class named below, found
 * through reflection. If the first lookup fails, nothing is cached and the next call repeats it;
 * once found, the Method is reused by every later call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ImageHolder;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getIcon() on thizz by reflection and returns its ImageHolder result; the Method is cached after
 * the first lookup.
 */
public class IconAccessor {
    private static Class targetClass;

    private static Method targetMethod;

    public static ImageHolder getIcon(Object thizz) {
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
                    // Zero parameters and the return type resolved above must both match for the
                    // lookup to find getIcon.
                    method = ReflectUtil.findMethod(ownerClass, "getIcon", paramTypes, returnType);
                    // Done before caching, so the stored Method can reach a non-public getIcon.
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null ImageHolder passes the cast and is returned as null.
                returnValue = (ImageHolder) method.invoke(thizz, new Object[0]);
                return (ImageHolder) returnValue;
            } catch (InvocationTargetException e) {
                // The wrapped cause, not InvocationTargetException, is what propagates.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
