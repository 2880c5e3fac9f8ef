package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class MapConverter {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static <M extends Map> M toMap(Object object, Object object2) throws Throwable {
        Class cachedClass = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("de.melrirex.tuple.Pairs"), "toMap", new Class[]{FunctionDelegateComparator.classForName("java.lang.Iterable"), FunctionDelegateComparator.classForName("java.util.Map")}, FunctionDelegateComparator.classForName("java.util.Map"));
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The cast to M is unchecked and erased, so a map of the wrong type is only caught as
            // a ClassCastException where the caller stores the result.
            return (M) method.invoke(targetClass, new Object[]{object, object2});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
