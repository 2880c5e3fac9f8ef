/*
 * Calls getFormatInfo on a logback SimpleKeywordNode, which is passed in as a plain Object, and
 * returns its FormatInfo. The Method is found by its name, an empty parameter list and a
 * FormatInfo return type. It is then made accessible and kept in a static field. Any exception
 * from loading, lookup or the call itself reaches the caller without being declared or wrapped.
 */
package app.reflect;

import ch.qos.logback.core.pattern.FormatInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection accessor for SimpleKeywordNode.getFormatInfo()
 */
public class AltFormatInfoAccessor {
    private static Class targetClass;
    /**
     * Null until a lookup, setAccessible included, has succeeded. A failed lookup leaves it null,
     * so the next call tries again.
     */
    private static Method targetMethod;

    /**
     * Targets SimpleKeywordNode, not rgYfH4, and keeps its own cache. The Method is resolved on the first
     * call and reused after that.
     */
    public static FormatInfo readAltFormatInfo(Object instance) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.FormatInfo");
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.SimpleKeywordNode"), "getFormatInfo", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (FormatInfo)direct.invoke(instance);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                // For example, if getFormatInfo throws IllegalStateException, invoke wraps it in
                // InvocationTargetException, and getCause hands back the IllegalStateException for
                // the caller to catch.
                sneakyThrow(ex.getCause());
                return null; // unreachable
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * T is inferred as RuntimeException at each call site and the cast is erased, so any
     * Throwable, checked or not, is rethrown unchanged without a throws clause. It never returns
     * normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
