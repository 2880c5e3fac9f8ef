/*
 * Calls nextId(t95PP8) on handleTarget by reflection and returns its long result. The class
 * searched is kPdqT3.bFqKV9.uise99.sPThq9.rvpqG8. It shares that class and its parameter type with
 * CheckIdInvoker but keeps its own cached Method. The lookup runs once and its result is held in
 * static fields. Every failure, checked or not, is rethrown through sneakyThrow, with the target's
 * own exception unwrapped.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class NextIdInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static long invokeNextId(
            Object handleTarget,
            Object item
    ) throws NoSuchMethodException {
        try {
            Class _targetClass = targetClass;
            Method _cachedMethod = cachedMethod;
            if (_cachedMethod == null) {
                try {
                    // 方法签名的参数列表
                    Class<?>[] parameterTypes = new Class<?>[]{
                            // 参数1 t95PP8
                            classForName("kPdqT3.bFqKV9.uise99.t95PP8"),
                    };
                    // 返回值类型
                    Class<?> returnType = long.class;
                    // 按类名查找目标类
                    targetClass = classForName("kPdqT3.bFqKV9.uise99.sPThq9.rvpqG8");
                    // 使用类,方法名,参数列表,返回值类型查找目标方法
                    _cachedMethod = ReflectUtil.findMethod(targetClass, "nextId", parameterTypes, returnType);
                    _cachedMethod.setAccessible(true);
                    cachedMethod = _cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object invokeResult = _cachedMethod.invoke(handleTarget, item);
                // Method.invoke returns the primitive result boxed as a Long, and the cast then
                // auto-unboxes it. For example, a boxed 42 comes back as 42L.
                return (Long) invokeResult;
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
        // The unchecked cast to T is erased, so the throwable is rethrown with no run-time check.
        throw (T) thrown;
    }

}
