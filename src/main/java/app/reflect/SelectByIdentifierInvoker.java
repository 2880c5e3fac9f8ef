/*
 * Calls selectByIdentifier(long, boolean, boolean) on handleTarget by reflection, with
 * SelectExtension as the class searched for the method. The Method is resolved once against those
 * primitive parameter types and a void return, then made accessible and cached in static fields.
 * The two flags are forwarded in order and never read here. Every throwable is rethrown through
 * sneakyThrow, so the method declares no checked exception while the target's own exceptions still
 * surface unwrapped.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class SelectByIdentifierInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static void invokeSelectByIdentifier(
            Object handleTarget,
            long identifier, // 参数1
            boolean firstFlag, // 参数2
            boolean secondFlag // 参数3
    ) {
        try {
            Class _targetClass = targetClass;
            Method _cachedMethod = cachedMethod;
            if (_cachedMethod == null) {
                try {
                    // 方法签名的参数列表
                    Class<?>[] parameterTypes = new Class<?>[]{
                            // 参数1 long
                            long.class,
                            // 参数2 boolean
                            boolean.class,
                            // 参数3 boolean
                            boolean.class
                    };
                    // 返回值类型
                    Class<?> returnType = void.class;
                    // 按类名查找目标类
                    targetClass = classForName("com.mikepenz.fastadapter.select.SelectExtension");
                    // 使用类,方法名,参数列表,返回值类型查找目标方法
                    _cachedMethod = ReflectUtil.findMethod(targetClass, "selectByIdentifier", parameterTypes, returnType);
                    _cachedMethod.setAccessible(true);
                    cachedMethod = _cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // identifier is boxed to Long and the flags to Boolean. Method.invoke unboxes each
                // one back to match the long and boolean parameters.
                _cachedMethod.invoke(handleTarget, identifier, firstFlag, secondFlag);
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
        // Erasure leaves no cast at run time. The declared RuntimeException return type only lets
        // the caller write throw in front of the call.
        throw (T) thrown;
    }

}
