package app.reflect;

import de.melrirex.tuple.Pair2;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PairFactory {
    private static Class targetClass;
    private static Method cachedMethod;
    
    /**
     * Calls the two-argument from(Object, Object) lookup and casts its result to Pair2.
     */
    public static Pair2 fromPair(Object object, Object object2) throws Throwable {
        Class cachedClass = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // Both parameters are declared as Object and the expected return type is Pair2,
                // which selects the two-argument method.
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("de.melrirex.tuple.Pairs"), "from", new Class[]{FunctionDelegateComparator.classForName("java.lang.Object"), FunctionDelegateComparator.classForName("java.lang.Object")}, FunctionDelegateComparator.classForName("de.melrirex.tuple.Pair2"));
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (Pair2) method.invoke(targetClass, new Object[]{object, object2});
        } catch (InvocationTargetException e) {
            // Checked exceptions thrown by from itself surface unchanged, because this method
            // declares Throwable.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
