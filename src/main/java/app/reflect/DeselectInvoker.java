/*
 * Calls deselect(sbDyw0, int, Iterator) on handleTarget by reflection, with
 * kPdqT3.bFqKV9.uise99.jNyfz6.slYZh1 as the class searched for the method. The first call resolves
 * the class and the Method and caches them in static fields, and later calls go straight to the
 * invoke. All failures, including the target's own unwrapped exceptions, are rethrown through
 * sneakyThrow, so the method declares no checked exception.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class DeselectInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static void invokeDeselect(
            Object handleTarget,
            Object item,
            int position,
            Object iterator
    ) {
        try {
            Class _targetClass = targetClass;
            Method _cachedMethod = cachedMethod;
            if (_cachedMethod == null) {
                try {
                    // 方法签名的参数列表
                    Class<?>[] parameterTypes = new Class<?>[]{
                            // 参数1 sbDyw0
                            classForName("kPdqT3.bFqKV9.uise99.sbDyw0"),
                            // 参数2 int
                            int.class,
                            // 参数3 Iterator
                            classForName("java.util.Iterator"),
                    };
                    // 返回值类型
                    Class<?> returnType = void.class;
                    // 按类名查找目标类
                    targetClass = classForName("kPdqT3.bFqKV9.uise99.jNyfz6.slYZh1");
                    // 使用类,方法名,参数列表,返回值类型查找目标方法
                    _cachedMethod = ReflectUtil.findMethod(targetClass, "deselect", parameterTypes, returnType);
                    _cachedMethod.setAccessible(true);
                    // Cached only after both the lookup and setAccessible succeed. A lookup that
                    // throws leaves it null, so the next call retries.
                    cachedMethod = _cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // position is autoboxed to Integer here, and Method.invoke unboxes it again to
                // fill the int parameter.
                _cachedMethod.invoke(handleTarget, item, position, iterator);
                return;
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
        // Because T erases to Throwable, the cast does nothing at run time and the original
        // throwable propagates as it is.
        throw (T) thrown;
    }

}
