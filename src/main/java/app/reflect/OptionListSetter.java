/*
 * Calls setOptionList(List) on a ckwJ86 instance by reflection, with its own static Method cache
 * apart from AltOptionListSetter's. The list is passed through as an Object, and errors from the
 * lookup or the call are rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection mutator for ckwJ86.setOptionList(List)
 */
public class OptionListSetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * For example, passing a Set as options makes invoke throw IllegalArgumentException, which the
     * outer catch rethrows.
     */
    public static void writeOptionList(Object instance, Object options) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("java.util.List")};
                    Class returnType = void.class;
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.ckwJ86"), "setOptionList", paramTypes, returnType);
                    direct.setAccessible(true);
                    // Cached only after setAccessible succeeds, so later calls skip the lookup
                    // entirely.
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                direct.invoke(instance, options);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                sneakyThrow(ex.getCause());
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Throws t as is.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
