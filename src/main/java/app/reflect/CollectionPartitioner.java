package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CollectionPartitioner {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static void partitionInto(Object object, Object object2, Object object3) throws Throwable {
        Class cachedClass = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The signature searched for has three Collection parameters and a void return. A
                // missing class is rethrown as NoClassDefFoundError, so callers see a linkage
                // error rather than a checked exception.
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("de.melrirex.either.Eithers"), "partitionInto", new Class[]{FunctionDelegateComparator.classForName("java.util.Collection"), FunctionDelegateComparator.classForName("java.util.Collection"), FunctionDelegateComparator.classForName("java.util.Collection")}, Void.TYPE);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            method.invoke(targetClass, new Object[]{object, object2, object3});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
