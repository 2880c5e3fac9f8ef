package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemEqualityChecker {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static boolean itemsEqual(Object object, Object object2) {
        try {
            Class cachedClass = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // The lookup names Pair2 as the first parameter type, so the first argument
                    // has to be a Pair2 or invoke throws IllegalArgumentException. The second
                    // argument can be any object, including null.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("de.melrirex.tuple.Pairs"), "equals", new Class[]{FunctionDelegateComparator.classForName("de.melrirex.tuple.Pair2"), FunctionDelegateComparator.classForName("java.lang.Object")}, Boolean.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boxed Boolean is unboxed to the primitive result.
                return (Boolean) method.invoke(targetClass, new Object[]{object, object2});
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
