/*
 * Asks Loader's getClassLoaderOfObject(Object) for the class loader tied to an object, calling it
 * through reflection. The class and the Method are looked up once and held in two static fields.
 * The stored class also serves as the receiver of each invocation, so it must be set before the
 * method is cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class ClassLoaderResolver {
    private static Class targetClass;
    private static Method cachedMethod;

    public static ClassLoader getClassLoaderOfObject(Object obj) {
        try {
            Class targetClass = ClassLoaderResolver.targetClass;
            Method cachedMethod = ClassLoaderResolver.cachedMethod;
            if (cachedMethod == null) {
                try {
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("java.lang.Object")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.ClassLoader");
                    // targetClass is written to the static field before cachedMethod, because
                    // later calls skip this block and take the receiver from that field.
                    targetClass = ClassLoaderResolver.targetClass = FunctionDelegateComparator.classForName(
                        "ch.qos.logback.core.util.Loader");
                    cachedMethod = ReflectUtil.findMethod(targetClass, "getClassLoaderOfObject",
                        parameterTypes, returnType);
                    cachedMethod.setAccessible(true);
                    ClassLoaderResolver.cachedMethod = cachedMethod;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Passing the Class object as receiver works only if the resolved method is
                // static, since Method.invoke ignores the receiver in that case.
                return (ClassLoader)cachedMethod.invoke(targetClass, obj);
            }
            catch(InvocationTargetException e) {
                throw e.getCause();
            }
            catch(IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Throws the given throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
