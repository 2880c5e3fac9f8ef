/*
 * Calls deselectByItems(Set) on handleTarget by reflection and ignores the void result, with
 * SelectExtension as the class searched for the method. The Method is resolved once, on the first
 * call, and cached in a static field. The method declares Throwable, so lookup and call failures
 * reach the caller directly, with the target's exceptions unwrapped.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class DeselectByItemsInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static void invokeDeselectByItems(
            Object handleTarget,
            Object items // 参数1
    ) throws Throwable {
        Class _targetClass = targetClass;
        Method _cachedMethod = cachedMethod;
        if (_cachedMethod == null) {
            try {
                // 方法签名的参数列表
                Class<?>[] parameterTypes = new Class<?>[]{
                        // 参数1 java.util.Set
                        classForName("java.util.Set"),
                };
                // 返回值类型
                Class<?> returnType = void.class;
                // 按类名查找目标类
                targetClass = classForName("com.mikepenz.fastadapter.select.SelectExtension");
                // 使用类,方法名,参数列表,返回值类型查找目标方法
                _cachedMethod = ReflectUtil.findMethod(targetClass, "deselectByItems", parameterTypes, returnType);
                _cachedMethod.setAccessible(true);
                cachedMethod = _cachedMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // items is passed as the single varargs element. Method.invoke throws
            // IllegalArgumentException unless it is null or a Set, and that exception is not
            // caught here.
            Object invokeResult = _cachedMethod.invoke(handleTarget, items);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
