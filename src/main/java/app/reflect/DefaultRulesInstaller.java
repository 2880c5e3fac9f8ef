package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DefaultRulesInstaller {

    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls addDefaultNestedComponentRegistryRules(rpvoJ4) on lfz7B8, passing registry, which must
     * be an rpvoJ4 instance or null. Declaring Throwable lets the target's checked exceptions pass
     * through.
     */
    public static void installDefaultNestedRules(Object registry) throws java.lang.Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.rpvoJ4");
                final Class RETURN_TYPE = void.class;

                targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.zUoz67.bKUKc5.lfz7B8");

                method = ReflectUtil.findMethod(targetClass, "addDefaultNestedComponentRegistryRules", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                method.setAccessible(true);
                targetMethod = method;

            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // targetClass works as the receiver only if the method is static.
            method.invoke(targetClass, new Object[]{registry});
        } catch(InvocationTargetException e) {
            throw e.getCause();
        } catch(IllegalAccessException e) {
            throw e.getCause();
        }
    }

}
