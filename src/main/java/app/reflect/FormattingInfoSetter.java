/*
 * Calls setFormattingInfo(vAyuh0) on a ckwJ86 instance by reflection. It follows the same steps as
 * AltFormattingInfoSetter but targets ckwJ86 and keeps its own static Method cache. Each class is
 * therefore looked up once, by the first setter call made against it.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection mutator for ckwJ86.setFormattingInfo(vAyuh0)
 */
public class FormattingInfoSetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * formatInfo must be a vAyuh0 or null. A wrong type makes invoke throw
     * IllegalArgumentException, which is rethrown unchanged.
     */
    public static void writeFormattingInfo(Object instance, Object formatInfo) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.vAyuh0")};
                    Class returnType = void.class;
                    // Any exception from findMethod reaches the outer catch and leaves
                    // targetMethod null.
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.ckwJ86"), "setFormattingInfo", paramTypes, returnType);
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

    /**
     * Rethrows t as is, with no throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
