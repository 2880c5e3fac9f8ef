/*
 * Asks a logback Logger whether it is enabled for a given Level by calling isEnabledFor
 * reflectively. Logger and Level are loaded by name, and the boolean-returning Method is looked up
 * and cached on the first call. The boxed result is unboxed for the caller. Exceptions, checked or
 * not, propagate unchanged through sneakyThrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class LevelCheckBridge
{
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * o is the Logger receiver and o2 the Level argument. A receiver of another type makes invoke
     * throw IllegalArgumentException.
     */
    public static boolean isEnabledFor(Object o, Object o2) {
        try
        {
            Class clazz = LevelCheckBridge.cachedClass;
            Method method = LevelCheckBridge.cachedMethod;
            Class[] constructorParameters;
            Class clazz2;

            if (method == null) {
                try {
                    constructorParameters = new Class[1];

                    constructorParameters[0] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Level");
                    // boolean.class, not Boolean.class, is the type that describes a primitive
                    // return.
                    clazz2 = boolean.class;
                    clazz = (LevelCheckBridge.cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger"));
                    method = ReflectUtil.findMethod(clazz, "isEnabledFor", constructorParameters, clazz2);
                    method.setAccessible(true);
                    LevelCheckBridge.cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try
            {
                // invoke boxes the primitive result into a Boolean, and the cast then unboxes it
                // into the boolean return value.
                return (Boolean) method.invoke(o, o2);
            }
            catch (InvocationTargetException e)
            {
                throw e.getCause();
            }
            catch (IllegalAccessException e)
            {
                throw e.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it, so callers see the original exception
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
