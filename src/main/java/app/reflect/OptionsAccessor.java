/*
 * Reads the option list of a logback CompositeNode by calling getOptions reflectively. The Method
 * is cached in a static field separate from AltOptionsAccessor's, which targets SimpleKeywordNode.
 * The result is cast to a raw List, and lookup or call failures are rethrown unchanged.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection accessor for CompositeNode.getOptions()
 */
public class OptionsAccessor {
    private static Class targetClass;
    /**
     * Null until the first complete lookup. No lock guards it, so concurrent first calls may each
     * resolve it.
     */
    private static Method targetMethod;

    public static List readOptions(Object instance) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("java.util.List");
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.CompositeNode"), "getOptions", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // A null result is returned as null, because the cast accepts it.
                return (List)direct.invoke(instance);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                // Hands the caller the exception that getOptions itself threw.
                sneakyThrow(ex.getCause());
                return null; // unreachable
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Throws t as is, checked or not.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
