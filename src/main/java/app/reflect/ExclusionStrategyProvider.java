/*
 * Obtains a Gson ExclusionStrategy by calling excludeFieldsAnnotatedWith on
 * ExclusionStrategyFactory reflectively, with a Class array as the argument. The Method is
 * resolved once and cached along with its declaring class. All failures leave through sneakyThrow.
 */
package app.reflect;

import com.google.gson.ExclusionStrategy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ExclusionStrategyProvider {
    private static Class targetClass;
    private static Method cachedMethod;

    public static ExclusionStrategy createExclusionStrategy(Object gsonExcludeFieldAnnotClass) {
        try {
            Class targetClass = ExclusionStrategyProvider.targetClass;
            Method cachedMethod = ExclusionStrategyProvider.cachedMethod;

            if (cachedMethod == null) {
                try {

                    // The single parameter type is Class[], named here by its JVM binary name.
                    Class[] parameters = new Class[]{FunctionDelegateComparator.classForName("[Ljava.lang.Class;")};
                    Class returnType = FunctionDelegateComparator.classForName("com.google.gson.ExclusionStrategy");
                    // targetClass is stored before cachedMethod, so once cachedMethod is non-null,
                    // later calls also find targetClass set.
                    targetClass = ExclusionStrategyProvider.targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.api.generic.gsonannotations.ExclusionStrategyFactory");
                    (cachedMethod = ReflectUtil.findMethod(targetClass, "excludeFieldsAnnotatedWith", parameters, returnType)).setAccessible(true);
                    ExclusionStrategyProvider.cachedMethod = cachedMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            Object returnValue;
            try {
                // Because the argument is typed Object, varargs wraps it as the only element of
                // the argument array, so a Class[] passes through as that single parameter. If the
                // target method is static, invoke ignores the Class object in the receiver slot.
                returnValue = cachedMethod.invoke(targetClass, gsonExcludeFieldAnnotClass);
            } catch (InvocationTargetException e) {
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
            return (ExclusionStrategy) returnValue;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
