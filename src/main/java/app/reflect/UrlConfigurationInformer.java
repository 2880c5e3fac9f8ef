/*
 * Calls informContextOfURLUsedForConfiguration(exMpT5, URL), declared on bGKMc4, without a
 * receiver from the caller: both arguments go to the method's parameters. The Method is looked up
 * once, made accessible, and cached. The class found during the lookup is what gets passed to
 * invoke as its object.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UrlConfigurationInformer {

    /**
     * argObject1 must be an exMpT5 or null, and argObject2 a java.net.URL or null.
     */
    public static void informContextOfURLUsedForConfiguration(Object argObject1, Object argObject2) {
        try {
            Class targetClass = UrlConfigurationInformer.targetClass;
            Method targetMethod = UrlConfigurationInformer.targetMethod;
            if (targetMethod == null) {
                try {
                    Class[] parameterTypes = new Class[] {
                            FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5"), FunctionDelegateComparator.classForName("java.net.URL") };
                    Class<Void> returnType = void.class;
                    targetMethod = ReflectUtil.findMethod((UrlConfigurationInformer.targetClass = FunctionDelegateComparator
                            .classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.bGKMc4")), "informContextOfURLUsedForConfiguration", parameterTypes,
                            returnType);
                    targetMethod.setAccessible(true);
                    // targetClass was assigned inside the search call above, so it is already set
                    // by the time targetMethod is cached.
                    UrlConfigurationInformer.targetMethod = targetMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Packing both values into one array passes them as the two parameters in order,
                // argObject1 then argObject2.
                Object[] args = { argObject1, argObject2 };
                // Static method: the receiver argument is ignored.
                targetMethod.invoke(UrlConfigurationInformer.targetClass, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Exceptions from the call, checked ones included, reach the caller unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * This field is also read below as the object passed to invoke, not only written during the
     * lookup.
     */
    private static Class targetClass;

    private static Method targetMethod;
}
