/*
 * Calls select(int, boolean) on handleTarget by reflection, with SelectExtension as the class
 * searched for the method. It targets the two-argument overload, while SelectIndexInvoker targets
 * select(int), and the two keep separate caches. The Method is resolved once and held in static
 * fields. Every failure leaves through sneakyThrow unchanged, and exceptions from select itself
 * are first taken out of their InvocationTargetException.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class SelectFlagInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static void invokeSelectWithFlag(
            Object handleTarget,
            int position, // 参数1
            boolean flag // 参数2
    ) {
        try {
            Class _targetClass = targetClass;
            Method _cachedMethod = cachedMethod;
            // On the first call, or after a failed lookup, the cache is null and the whole lookup
            // runs. After that, only the invoke below runs.
            if (_cachedMethod == null) {
                try {
                    // 方法签名的参数列表
                    Class<?>[] parameterTypes = new Class<?>[]{
                            // 参数1 int
                            int.class,
                            // 参数2 boolean
                            boolean.class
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
                    // The error keeps the message of the ClassNotFoundException, and the outer
                    // catch then rethrows it.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                _cachedMethod.invoke(handleTarget, position, flag);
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
        // T is erased, so this cast never fails and the original throwable propagates.
        throw (T) thrown;
    }

}
