/*
 * Creates a new kwbJM4 on each call through its declared no-argument constructor, which is found
 * by reflection. The constructor is looked up once, made accessible so that a non-public one can
 * be used, and cached in a static field. Failures, including exceptions thrown by the constructor
 * itself, are rethrown unchanged through sneakyThrow.
 */
package app.reflect;

import static app.loader.FunctionDelegateComparator.classForName;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import kPdqT3.bFqKV9.ubr1X6.kwbJM4;

/**
 * 通过反射创建目标类的实例
 */
public class KwbInstanceFactory {

    private static Class targetClass;
    private static Constructor cachedConstructor;

    /**
     * 通过反射创建目标类的实例
     */
    public static kwbJM4 createInstance() {
        try {
            Constructor _cachedConstructor = cachedConstructor;
            if (_cachedConstructor == null) {
                try {
                    // 按类名查找目标类并取得无参构造器
                    targetClass = classForName("kPdqT3.bFqKV9.ubr1X6.kwbJM4");
                    // getDeclaredConstructor throws NoSuchMethodException when the class has no
                    // no-argument constructor. The outer catch rethrows it as it is, and the cache
                    // stays null.
                    _cachedConstructor = targetClass.getDeclaredConstructor();
                    _cachedConstructor.setAccessible(true);
                    cachedConstructor = _cachedConstructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                Object instance = _cachedConstructor.newInstance();
                return (kwbJM4) instance;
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
