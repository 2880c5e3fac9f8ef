package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection accessor for aO9BM0.getValue()
 */
public class AltValueAccessor {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * Reads aO9BM0.getValue with its own cached Method. Any result, null included, is returned as
     * is.
     */
    public static Object readAltValue(Object instance) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.qTJfo2.aO9BM0"), "getValue", paramTypes, returnType);
                    direct.setAccessible(true);
                    // Cached last, so an exception above leaves it null and the next call retries.
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    // Converts the checked exception to an Error, so nothing is declared.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (Object)direct.invoke(instance);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                sneakyThrow(ex.getCause());
                return null; // unreachable
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
