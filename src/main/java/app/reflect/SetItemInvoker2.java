/*
 * Calls set(int, sbDyw0, int) on handleTarget by reflection, with
 * kPdqT3.bFqKV9.uise99.sPThq9.jKN5F4 as the class searched for the method. The first call resolves
 * the class and the Method and caches them in static fields, and later calls only invoke. The
 * arguments are forwarded in the order position, item, offset, and the void result is dropped.
 * Every failure, checked or not, leaves through sneakyThrow, with the target's own exception
 * unwrapped.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class SetItemInvoker2 {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static void invokeSetItem(
            Object handleTarget,
            int position, // 参数1
            Object item, // 参数2
            int offset // 参数3
    ) throws NoSuchMethodException {
        try {
            Class _targetClass = targetClass;
            Method _cachedMethod = cachedMethod;
            if (_cachedMethod == null) {
                try {
                    // 方法签名的参数列表
                    Class<?>[] parameterTypes = new Class<?>[]{
                            // 参数1 int
                            int.class,
                            // 参数2 sbDyw0
                            classForName("kPdqT3.bFqKV9.uise99.sbDyw0"),
                            // 参数3 int
                            int.class,
                    };
                    // 返回值类型
                    Class<?> returnType = void.class;
                    // 按类名查找目标类
                    targetClass = classForName("kPdqT3.bFqKV9.uise99.sPThq9.jKN5F4");
                    // 使用类,方法名,参数列表,返回值类型查找目标方法
                    _cachedMethod = ReflectUtil.findMethod(targetClass, "set", parameterTypes, returnType);
                    _cachedMethod.setAccessible(true);
                    // Assigned only after setAccessible returns, so an exception from findMethod
                    // or setAccessible leaves the cache null and the lookup runs again next time.
                    cachedMethod = _cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // position and offset are boxed to Integer and unboxed by Method.invoke for the
                // two int parameters.
                Object invokeResult = _cachedMethod.invoke(handleTarget, position, item, offset);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // 不声明受检异常而原样重新抛出
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
