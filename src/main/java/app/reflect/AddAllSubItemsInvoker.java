/*
 * Calls the method addAllSubItems of class kPdqT3.bFqKV9.uise99.sPThq9.z0JVc2 by reflection,
 * passing an item and a List through unchanged. The first call resolves the class and the Method
 * and caches both in static fields, and later calls reuse them. The call puts targetClass in the
 * receiver slot, as for a static method. Exceptions thrown by the target reach the caller without
 * their reflection wrapper.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class AddAllSubItemsInvoker {

    private static Class targetClass;
    /**
     * Stays null until a lookup fully succeeds, because it is assigned only after setAccessible
     * returns. A failed lookup is therefore retried on the next call.
     */
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static void invokeAddAllSubItems(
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
                _cachedMethod = ReflectUtil.findMethod(targetClass, "addAllSubItems", parameterTypes, returnType);
                _cachedMethod.setAccessible(true);
                cachedMethod = _cachedMethod;
            } catch (ClassNotFoundException e) {
                // Turns the checked lookup failure into an unchecked error that keeps the original
                // message, so the method needs no extra throws clause for it.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // 静态方法调用
            Object[] argument = {item, list};
            Object invokeResult = _cachedMethod.invoke(targetClass, argument);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
