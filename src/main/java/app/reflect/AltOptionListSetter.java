/*
 * Calls setOptionList(List) on an l4ZfG1 instance through a Method that is looked up once, made
 * accessible and cached statically. options is typed Object here, so its match with List is
 * checked only when invoke runs. Exceptions thrown by the target are unwrapped and rethrown.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection mutator for l4ZfG1.setOptionList(List)
 */
public class AltOptionListSetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * A null instance makes invoke throw NullPointerException when setOptionList is an instance
     * method. The outer catch passes it on unchanged.
     */
    public static void writeAltOptionList(Object instance, Object options) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("java.util.List")};
                    Class returnType = void.class;
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.l4ZfG1"), "setOptionList", paramTypes, returnType);
                    direct.setAccessible(true);
                    // The Method is stored only after setAccessible succeeds, so every cached
                    // Method skips Java language access checks on later calls.
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The null that invoke returns for a void method is discarded.
                direct.invoke(instance, options);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                sneakyThrow(ex.getCause());
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
