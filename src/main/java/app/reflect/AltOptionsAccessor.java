/*
 * Reads the option list of a logback SimpleKeywordNode through a reflectively found getOptions
 * method. That method is cached in a static field after its first successful lookup and access
 * grant. The result is cast to a raw List, so its element types are not checked. Lookup and call
 * failures are thrown to the caller unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection accessor for SimpleKeywordNode.getOptions()
 */
public class AltOptionsAccessor {
    private static Class targetClass;
    /**
     * Written without synchronization, so concurrent first calls may each do the lookup and each
     * store its own result.
     */
    private static Method targetMethod;

    /**
     * Reads SimpleKeywordNode.getOptions. A null List is returned as is.
     */
    public static List readAltOptions(Object instance) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.SimpleKeywordNode"), "getOptions", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // An object that is not a SimpleKeywordNode makes invoke throw
                // IllegalArgumentException. That exception skips this catch and is rethrown by the
                // outer one.
                return (List)direct.invoke(instance);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                sneakyThrow(ex.getCause());
                return null; // unreachable
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows t as is. Generic inference lets checked exceptions pass without a throws clause.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
