package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ItemComparator {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static int compareItems(Object object, Object object2, Object object3, Object object4) {
        try {
            Class cachedClass = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // All four parameter types are Comparable. Any argument that is not a
                    // Comparable makes invoke fail with IllegalArgumentException, which then
                    // leaves through sneakyThrow.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("de.melrirex.tuple.Pairs"), "compare", new Class[]{FunctionDelegateComparator.classForName("java.lang.Comparable"), FunctionDelegateComparator.classForName("java.lang.Comparable"), FunctionDelegateComparator.classForName("java.lang.Comparable"), FunctionDelegateComparator.classForName("java.lang.Comparable")}, Integer.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Passing the Class object as the receiver only works for a static target, since
                // invoke ignores the receiver of a static method. The boxed Integer result is
                // unboxed to int.
                return (Integer) method.invoke(targetClass, new Object[]{object, object2, object3, object4});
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
