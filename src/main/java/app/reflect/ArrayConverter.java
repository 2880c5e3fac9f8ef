/*
 * Forwards a call to the static toArray method of the Pairs class through reflection. The class
 * and Method are resolved on first use and kept in static fields for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ArrayConverter {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static Object[] toArray(Object object, Object object2, int n) throws Throwable {
        Class cachedClass = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                // The lookup matches the name, the Pair2 and Object[] parameter types plus a
                // primitive int, and an Object[] return type. Assigning targetClass inside the
                // call stores the resolved class as a side effect, so the invoke below can use it.
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("de.melrirex.tuple.Pairs"), "toArray", new Class[]{FunctionDelegateComparator.classForName("de.melrirex.tuple.Pair2"), FunctionDelegateComparator.classForName("[Ljava.lang.Object;"), Integer.TYPE}, FunctionDelegateComparator.classForName("[Ljava.lang.Object;"));
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (Object[]) method.invoke(targetClass, new Object[]{object, object2, n});
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
