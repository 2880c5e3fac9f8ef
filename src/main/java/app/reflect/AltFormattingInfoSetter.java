/*
 * Calls setFormattingInfo on an l4ZfG1 instance by reflection. Both l4ZfG1 and the parameter type
 * vAyuh0 are loaded by name before the lookup. The resolved, accessible Method is cached in a
 * static field for later calls, and failures of lookup or call are rethrown as they are.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection mutator for l4ZfG1.setFormattingInfo(vAyuh0)
 */
public class AltFormattingInfoSetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * formatInfo is matched against vAyuh0 only inside Method.invoke. An object of another type
     * makes invoke throw IllegalArgumentException, which skips the inner catch and is rethrown by
     * the outer one.
     */
    public static void writeAltFormattingInfo(Object instance, Object formatInfo) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    // If either name fails to load, targetMethod stays null and the caller sees
                    // NoClassDefFoundError.
                    Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.vAyuh0")};
                    Class returnType = void.class;
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.l4ZfG1"), "setFormattingInfo", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                direct.invoke(instance, formatInfo);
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
