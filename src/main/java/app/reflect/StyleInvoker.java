/*
 * Calls the style method of Iconics by reflection with a Context, two HashMaps, a Spanned and a
 * List, and returns the Spanned it produces. The Method is looked up once against that
 * five-parameter signature and a Spanned return type, then made accessible and cached in static
 * fields. The call passes targetClass as the receiver, as for a static method. All failures leave
 * through sneakyThrow unchanged, with the target's own exceptions unwrapped.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import android.text.Spanned;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class StyleInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static Spanned invokeStyle(
            Object context, // 参数1
            Object firstHashMap, // 参数2
            Object spanned, // 参数3
            Object list, // 参数4
            Object hashMap // 参数5
    ) {
        try {
            Class _targetClass = targetClass;
            Method _cachedMethod = cachedMethod;
            if (_cachedMethod == null) {
                try {
                    // 方法签名的参数列表
                    Class<?>[] parameterTypes = new Class<?>[]{
                            // 参数1 Context
                            classForName("android.content.Context"),
                            // 参数2 HashMap
                            classForName("java.util.HashMap"),
                            // 参数3 Spanned
                            classForName("android.text.Spanned"),
                            // 参数4 List
                            classForName("java.util.List"),
                            // 参数5 HashMap
                            classForName("java.util.HashMap"),
                    };
                    // 返回值类型
                    Class<?> returnType = classForName("android.text.Spanned");
                    // 按类名查找目标类
                    targetClass = classForName("com.mikepenz.iconics.Iconics");
                    // 使用类,方法名,参数列表,返回值类型查找目标方法
                    _cachedMethod = ReflectUtil.findMethod(targetClass, "style", parameterTypes, returnType);
                    _cachedMethod.setAccessible(true);
                    cachedMethod = _cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // 静态方法调用
                Object[] argument = {context, firstHashMap, spanned, list, hashMap};
                Object invokeResult = _cachedMethod.invoke(targetClass, argument);
                // A null result passes the cast. A result of another type throws
                // ClassCastException, which the outer catch rethrows.
                return (Spanned) invokeResult;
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
