/*
 * Calls withModel(Object) on handleTarget by reflection and returns the ModelAbstractItem result.
 * The lookup uses java.lang.Object as the parameter type and ModelAbstractItem as both the class
 * searched and the return type. Its result is cached in static fields on the first call. Every
 * failure, checked or not, including exceptions thrown by withModel itself, leaves through
 * sneakyThrow unchanged.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.items.ModelAbstractItem;

import app.reflect2.ReflectUtil;

public class WithModelInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static ModelAbstractItem invokeWithModel(
            Object handleTarget,
            Object model
    ) throws NoSuchMethodException {
        try {
            Class _targetClass = targetClass;
            Method _cachedMethod = cachedMethod;
            if (_cachedMethod == null) {
                try {
                    // 方法签名的参数列表
                    Class<?>[] parameterTypes = new Class<?>[]{
                            // 参数1 Object
                            classForName("java.lang.Object"),
                    };
                    // 返回值类型
                    Class<?> returnType = classForName("com.mikepenz.fastadapter.items.ModelAbstractItem");
                    // 按类名查找目标类
                    targetClass = classForName("com.mikepenz.fastadapter.items.ModelAbstractItem");
                    // 使用类,方法名,参数列表,返回值类型查找目标方法
                    _cachedMethod = ReflectUtil.findMethod(targetClass, "withModel", parameterTypes, returnType);
                    _cachedMethod.setAccessible(true);
                    // A failed lookup never reaches this line, so the cache stays null and the
                    // next call looks the method up again.
                    cachedMethod = _cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object invokeResult = _cachedMethod.invoke(handleTarget, model);
                // Because the parameter type is Object, invoke accepts any model value, including
                // null. The result is then cast, and a null result passes the cast.
                return (ModelAbstractItem) invokeResult;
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
