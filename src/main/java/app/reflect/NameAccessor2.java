/*
 * Reads a StringHolder from an object of the owner class named below through its getName method,
 * found by reflection. Lookup failures leave the cache empty so the next call retries, and each
 * checked exception escapes without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.StringHolder;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls getName() on thizz by reflection and returns its StringHolder result; the Method is resolved
 * once and cached.
 */
public class NameAccessor2 {
    private static Class targetClass;

    private static Method targetMethod;

    public static StringHolder getName(Object thizz) {
        try {
            Object returnValue;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    // The same return type name is used by the description lookup, so both getters
                    // are matched against one holder type.
                    Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.qC2Un3.gGxCH4");
                    Class ownerClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = ownerClass;
                    // Looks for getName with no parameters and exactly that return type.
                    method = ReflectUtil.findMethod(ownerClass, "getName", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // An object outside the owner class makes invoke throw IllegalArgumentException,
                // rethrown by the outer catch.
                returnValue = (StringHolder) method.invoke(thizz, new Object[0]);
                return (StringHolder) returnValue;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Sends any throwable on undeclared.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
