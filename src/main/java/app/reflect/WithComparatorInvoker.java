/*
 * Calls withComparator(Comparator, boolean) on handleTarget by reflection and returns the
 * ComparableItemListImpl that the call produces. ComparableItemListImpl serves both as the class
 * searched and as the expected return type in the lookup. The Method is resolved once and cached
 * in static fields. Lookup failures and the target's own exceptions, unwrapped, reach the caller
 * directly, because the method declares Throwable.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.utils.ComparableItemListImpl;

import app.reflect2.ReflectUtil;

public class WithComparatorInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static ComparableItemListImpl invokeWithComparator(
            Object handleTarget,
            Object comparator, // 参数1
            boolean flag // 参数2
    ) throws Throwable {
        Class _targetClass = targetClass;
        Method _cachedMethod = cachedMethod;
        if (_cachedMethod == null) {
            try {
                // 方法签名的参数列表
                Class<?>[] parameterTypes = new Class<?>[]{
                        // 参数1 Comparator
                        classForName("java.util.Comparator"),
                        // 参数2 boolean
                        boolean.class,
                };
                // 返回值类型
                Class<?> returnType = classForName("com.mikepenz.fastadapter.utils.ComparableItemListImpl");
                // 按类名查找目标类
                targetClass = classForName("com.mikepenz.fastadapter.utils.ComparableItemListImpl");
                // 使用类,方法名,参数列表,返回值类型查找目标方法
                _cachedMethod = ReflectUtil.findMethod(targetClass, "withComparator", parameterTypes, returnType);
                _cachedMethod.setAccessible(true);
                // The cache is filled only after setAccessible succeeds, so a failed lookup is
                // repeated on the next call.
                cachedMethod = _cachedMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            Object invokeResult = _cachedMethod.invoke(handleTarget, comparator, flag);
            // flag was boxed to Boolean for invoke. The result is cast to ComparableItemListImpl,
            // and a null result passes the cast.
            return (ComparableItemListImpl) invokeResult;
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
