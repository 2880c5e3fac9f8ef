/*
 * Calls the one-argument select(int) on handleTarget, with SelectExtension as the class searched.
 * The Method is found by reflection on the first call and cached in static fields. Lookup failures
 * and exceptions from select reach the caller directly, because the method declares Throwable.
 * Exceptions from select come out of their InvocationTargetException wrapper.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class SelectIndexInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static void invokeSelect(
            Object handleTarget,
            int position // 参数1
    ) throws Throwable {
        Class _targetClass = targetClass;
        Method _cachedMethod = cachedMethod;
        if (_cachedMethod == null) {
            try {
                // 方法签名的参数列表
                Class<?>[] parameterTypes = new Class<?>[]{
                        // 参数1 int
                        int.class,
                };
                // 返回值类型
                Class<?> returnType = void.class;
                // 按类名查找目标类
                targetClass = classForName("com.mikepenz.fastadapter.select.SelectExtension");
                // 使用类,方法名,参数列表,返回值类型查找目标方法
                _cachedMethod = ReflectUtil.findMethod(targetClass, "select", parameterTypes, returnType);
                _cachedMethod.setAccessible(true);
                cachedMethod = _cachedMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // position is boxed to Integer and unboxed by Method.invoke to fill the int parameter.
            // An IllegalArgumentException from invoke is not caught here and propagates as it is.
            Object invokeResult = _cachedMethod.invoke(handleTarget, position);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
