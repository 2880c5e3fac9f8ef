/*
 * Calls handleSelection(View, sbDyw0, int) on handleTarget by reflection, searching class
 * kPdqT3.bFqKV9.uise99.jNyfz6.slYZh1, the same class DeselectInvoker uses. The first call resolves
 * the Method against the three parameter types and a void return, makes it accessible and caches
 * it in a static field. Later calls only invoke it. Any throwable, from a failed class lookup to
 * the target's own unwrapped exception, leaves through sneakyThrow without being declared.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class HandleSelectionInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static void invokeHandleSelection(
            Object handleTarget,
            Object view,
            Object item,
            int position
    ) {
        try {
            Class _targetClass = targetClass;
            Method _cachedMethod = cachedMethod;
            // Reading the static field once into a local keeps this call on a single Method value
            // even if the field is written in between.
            if (_cachedMethod == null) {
                try {
                    // 方法签名的参数列表
                    Class<?>[] parameterTypes = new Class<?>[]{
                            // 参数1 View
                            classForName("android.view.View"),
                            // 参数2 sbDyw0
                            classForName("kPdqT3.bFqKV9.uise99.sbDyw0"),
                            // 参数3 int
                            int.class
                    };
                    // 返回值类型
                    Class<?> returnType = void.class;
                    // 按类名查找目标类
                    targetClass = classForName("kPdqT3.bFqKV9.uise99.jNyfz6.slYZh1");
                    // 使用类,方法名,参数列表,返回值类型查找目标方法
                    _cachedMethod = ReflectUtil.findMethod(targetClass, "handleSelection", parameterTypes, returnType);
                    _cachedMethod.setAccessible(true);
                    cachedMethod = _cachedMethod;
                } catch (ClassNotFoundException e) {
                    // ClassNotFoundException is checked. Converting it to NoClassDefFoundError
                    // keeps its message, and the outer catch then rethrows it like any other
                    // throwable.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // position is boxed to Integer on the way in, and Method.invoke unboxes it for the
                // int parameter.
                _cachedMethod.invoke(handleTarget, view, item, position);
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
        throw (T) thrown;
    }

}
