/*
 * Calls restoreSubItemSelectionStatesForAlternativeStateManagement(sbDyw0, List) of class
 * kPdqT3.bFqKV9.uise99.sPThq9.z0JVc2 by reflection, passing an item and a list. The class and the
 * Method are found on the first call and cached in static fields. The call then passes targetClass
 * in the receiver slot, as for a static method. Failures reach the caller directly, with the
 * target's own exceptions unwrapped.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class RestoreSubItemSelectionsInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static void invokeRestoreSubItemSelections(
            Object item,
            Object list
    ) throws Throwable {
        Class _targetClass = targetClass;
        Method _cachedMethod = cachedMethod;
        if (_cachedMethod == null) {
            try {
                // 方法签名的参数列表
                Class<?>[] parameterTypes = new Class<?>[]{
                        // 参数1 sbDyw0
                        classForName("kPdqT3.bFqKV9.uise99.sbDyw0"),
                        // 参数2 List
                        classForName("java.util.List"),
                };
                // 返回值类型
                Class<?> returnType = void.class;
                // 按类名查找目标类
                targetClass = classForName("kPdqT3.bFqKV9.uise99.sPThq9.z0JVc2");
                // 使用类,方法名,参数列表,返回值类型查找目标方法
                _cachedMethod = ReflectUtil.findMethod(targetClass, "restoreSubItemSelectionStatesForAlternativeStateManagement", parameterTypes, returnType);
                _cachedMethod.setAccessible(true);
                // Until this assignment runs, the cache stays null, so a failure in findMethod
                // makes the next call start the lookup again.
                cachedMethod = _cachedMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // 静态方法调用
            Object[] argument = {item, list};
            Object invokeResult = _cachedMethod.invoke(targetClass, argument);
        } catch (InvocationTargetException e) {
            // getCause yields whatever the target method threw, so callers catch the same types
            // they would get from a direct call.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
