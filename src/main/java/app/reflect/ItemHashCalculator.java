package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemHashCalculator {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static int getHash(Object object) {
        try {
            Class cachedClass = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Naming the Pair2 parameter type picks this one-argument static method rather
                    // than the inherited no-argument Object.hashCode.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("de.melrirex.tuple.Pairs"), "hashCode", new Class[]{FunctionDelegateComparator.classForName("de.melrirex.tuple.Pair2")}, Integer.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The argument is wrapped in an explicit Object[] so that invoke receives it as
                // the single parameter. The Integer result is unboxed to int.
                return (Integer) method.invoke(targetClass, new Object[]{object});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping or declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
