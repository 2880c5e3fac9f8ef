/*
 * Returns whatever getValue yields on a logback SimpleKeywordNode. The method is found
 * reflectively with an empty parameter list and an Object return type. It is made accessible and
 * cached in a static field of this class only. Any Throwable from loading, lookup or the call is
 * rethrown without wrapping.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection accessor for SimpleKeywordNode.getValue()
 */
public class AltValueAccessor {
    private static Class targetClass;
    /**
     * Null until the first complete lookup. After that every call skips class loading and lookup.
     */
    private static Method targetMethod;

    /**
     * Reads SimpleKeywordNode.getValue with its own cached Method. Any result, null included, is returned as
     * is.
     */
    public static Object readAltValue(Object instance) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    Class[] paramTypes = new Class[] {};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.Object");
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.SimpleKeywordNode"), "getValue", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Returned without a cast, so the caller must check the runtime type itself.
                return direct.invoke(instance);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                // For example, a RuntimeException thrown by getValue arrives wrapped in
                // InvocationTargetException. getCause unwraps it, so the caller catches the
                // original.
                sneakyThrow(ex.getCause());
                return null; // unreachable
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Throws t unchanged. The cast is erased, so checked exceptions escape undeclared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
