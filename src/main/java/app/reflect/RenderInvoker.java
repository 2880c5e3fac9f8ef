/*
 * Calls render(StringBuilder, IThrowableProxy) on handleTarget by reflection and ignores the void
 * result, with DefaultThrowableRenderer as the class searched for the method. The Method is
 * resolved once, cached in static fields and then reused. Lookup failures and the target's own
 * exceptions reach the caller directly, because the method declares Throwable.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class RenderInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static void invokeRender(
            Object handleTarget,
            Object builder,
            Object element
    ) throws Throwable {
        Class _targetClass = targetClass;
        Method _cachedMethod = cachedMethod;
        if (_cachedMethod == null) {
            try {
                // 方法签名的参数列表
                Class<?>[] parameterTypes = new Class<?>[]{
                        // 参数1 StringBuilder
                        classForName("java.lang.StringBuilder"),
                        // 参数2 IThrowableProxy
                        classForName("ch.qos.logback.classic.spi.IThrowableProxy"),
                };
                // 返回值类型
                Class<?> returnType = void.class;
                // 按类名查找目标类
                targetClass = classForName("ch.qos.logback.classic.html.DefaultThrowableRenderer");
                // 使用类,方法名,参数列表,返回值类型查找目标方法
                _cachedMethod = ReflectUtil.findMethod(targetClass, "render", parameterTypes, returnType);
                _cachedMethod.setAccessible(true);
                cachedMethod = _cachedMethod;
            } catch (ClassNotFoundException e) {
                // A missing class becomes an unchecked NoClassDefFoundError. The cache stays null,
                // so every later call tries the lookup again and fails the same way.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // builder and element are passed in the declared order. invoke wraps anything render
            // throws in InvocationTargetException, and that wrapper is removed below.
            Object invokeResult = _cachedMethod.invoke(handleTarget, builder, element);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
