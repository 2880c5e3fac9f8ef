/*
 * Reads a StringHolder from an object by reflectively calling its getDescription method on the
 * owner class named below. Lookup happens lazily on the first call, and every failure, checked or
 * not, is rethrown to the caller without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.StringHolder;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getDescription() on thizz by reflection and returns its StringHolder result, resolving the
 * Method once.
 */
public class DescriptionAccessor {
    private static Class targetClass;

    /**
     * Stays null until a lookup succeeds, so a failed lookup is retried on the next call.
     */
    private static Method targetMethod;

    public static StringHolder getDescription(Object thizz) {
        try {
            Object returnValue;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.qC2Un3.gGxCH4");
                    Class ownerClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getDescription", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // thizz must be an instance of the owner class, else invoke throws
                // IllegalArgumentException, which reaches the outer catch; a null result is
                // returned as null.
                returnValue = (StringHolder) method.invoke(thizz, new Object[0]);
                return (StringHolder) returnValue;
            } catch (InvocationTargetException e) {
                // Unwraps so callers see the exception getDescription itself threw.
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
        // The cast is erased, so t is thrown unchanged with no ClassCastException.
        throw (T) t;
    }
}
