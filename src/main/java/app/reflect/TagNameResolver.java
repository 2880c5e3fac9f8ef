/*
 * Calls SaxEventRecorder.getTagName(String, String) on resolver by reflection and returns the
 * String it yields. The Method is resolved once and cached statically; every throwable leaves
 * through sneakyThrow, so the public signature declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TagNameResolver {
    private static Class tagNameClass;
    private static Method tagNameMethod;

    public static String resolveTagName(Object resolver, Object tag, Object stack) {
        try {
            Class klass = tagNameClass;
            Method m = tagNameMethod;
            if (m == null) {
                try {
                    // Both parameters are String; klass holds the first parameter type and is then
                    // reused for SaxEventRecorder, whose getTagName is searched.
                    klass = FunctionDelegateComparator.classForName("java.lang.String");
                    Class klass2 = FunctionDelegateComparator.classForName("java.lang.String");
                    Class[] parameterTypes = {klass, klass2};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.event.SaxEventRecorder");
                    m = ReflectUtil.findMethod(klass, "getTagName", parameterTypes, returnType);
                    m.setAccessible(true);
                    tagNameClass = klass;
                    tagNameMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // tag and stack are passed in order as getTagName's two String arguments, so stack
                // must be a String, or invoke throws IllegalArgumentException.
                return (String) m.invoke(resolver, tag, stack);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable $ex) {
            throw sneakyThrow($ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
            throws T {
        // The cast is erased, so t propagates unchanged.
        throw (T) t;
    }
}
