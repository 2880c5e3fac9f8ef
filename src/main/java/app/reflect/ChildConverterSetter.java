/*
 * Hands a converter to setChildConverter on a ckwJ86 instance by reflection, loading ckwJ86 and
 * the parameter type nPCRd7 by name. The Method is resolved once, made accessible and cached in
 * static state shared by all callers. Checked exceptions from the call escape undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection mutator for ckwJ86.setChildConverter(nPCRd7)
 */
public class ChildConverterSetter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * converter must be an nPCRd7 or null. Any other type makes invoke throw
     * IllegalArgumentException, which is rethrown unchanged.
     */
    public static void writeChildConverter(Object instance, Object converter) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    // The parameter type is loaded first because findMethod takes it as part of
                    // the signature it looks up.
                    Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.nPCRd7")};
                    Class returnType = void.class;
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.caw4A6.ckwJ86"), "setChildConverter", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                direct.invoke(instance, converter);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                sneakyThrow(ex.getCause());
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows t unchanged, with no throws clause needed.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
