/*
 * Calls checkId on handleTarget by reflection with one item argument and returns the result as
 * IIdentifyable. The method is looked up on class kPdqT3.bFqKV9.uise99.sPThq9.rvpqG8, with t95PP8
 * as both its parameter type and its return type. The Method is cached in static fields after the
 * first lookup. Every throwable from the lookup or the call, checked or not, leaves through
 * sneakyThrow unchanged, so callers see the target's own exception rather than a reflection
 * wrapper.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.IIdentifyable;

import app.reflect2.ReflectUtil;

/**
 * 通过反射调用目标类的方法
 */
public class CheckIdInvoker {

    private static Class targetClass;
    private static Method cachedMethod;

    /**
     * 通过反射调用目标类的方法
     */
    public static IIdentifyable invokeCheckId(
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
                            // 参数1 IIdentifyable
                            classForName("kPdqT3.bFqKV9.uise99.t95PP8"),
                    };
                    // 返回值类型
                    Class<?> returnType = classForName("kPdqT3.bFqKV9.uise99.t95PP8");
                    // 按类名查找目标类
                    targetClass = classForName("kPdqT3.bFqKV9.uise99.sPThq9.rvpqG8");
                    // 使用类,方法名,参数列表,返回值类型查找目标方法
                    _cachedMethod = ReflectUtil.findMethod(targetClass, "checkId", parameterTypes, returnType);
                    _cachedMethod.setAccessible(true);
                    // Written only after setAccessible succeeds, so a failed lookup leaves the
                    // cache null and the next call repeats it.
                    cachedMethod = _cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object invokeResult = _cachedMethod.invoke(handleTarget, item);
                // A null result passes the cast. A non-null result that is not an IIdentifyable
                // throws ClassCastException, which the outer catch rethrows.
                return (IIdentifyable) invokeResult;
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
        // Erasure turns this cast into a no-op, and T is inferred as RuntimeException at the call
        // site, so a checked exception is thrown without being declared.
        throw (T) thrown;
    }

}
