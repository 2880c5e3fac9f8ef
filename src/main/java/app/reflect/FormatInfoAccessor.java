/*
 * Reads the FormatInfo of a logback CompositeNode by calling its getFormatInfo reflectively. The
 * lookup runs while the cache is null, and after that the accessible Method in the static field is
 * reused. This cache is separate from AltFormatInfoAccessor's, which targets SimpleKeywordNode.
 */
package app.reflect;

import ch.qos.logback.core.pattern.FormatInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection accessor for CompositeNode.getFormatInfo()
 */
public class FormatInfoAccessor {
    private static Class targetClass;
    /**
     * Set only after findMethod and setAccessible both succeed.
     */
    private static Method targetMethod;

    public static FormatInfo readFormatInfo(Object instance) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.CompositeNode"), "getFormatInfo", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null FormatInfo passes through the cast and is returned as null.
                return (FormatInfo)direct.invoke(instance);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                // Rethrows the exception that getFormatInfo raised, without the
                // InvocationTargetException wrapper.
                sneakyThrow(ex.getCause());
                return null; // unreachable
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Throws t unchanged and undeclared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
