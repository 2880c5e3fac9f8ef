/*
 * Calls OptionTokenizer.emitOptionToken with two List arguments on the given instance by
 * reflection. The Method is matched by its two List parameters and void return, made accessible,
 * and cached statically after the first success. Exceptions raised inside emitOptionToken reach
 * the caller with their own type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Reflection invoker for OptionTokenizer.emitOptionToken(List, List)
 */
public class OptionTokenEmitter {
    private static Class targetClass;
    private static Method targetMethod;

    /**
     * leftOptions and rightOptions are passed in that order to the first and second List
     * parameters. Swapping them swaps which list emitOptionToken receives in each position.
     */
    public static void emitOptionTokens(Object instance, Object leftOptions, Object rightOptions) {
        try {
            Class cls = targetClass;
            Method direct = targetMethod;
            if(direct == null) {
                try {
                    // Two identical types are listed, because the signature being looked up has
                    // two List parameters.
                    Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("java.util.List"),FunctionDelegateComparator.classForName("java.util.List")};
                    Class returnType = void.class;
                    direct = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.parser.OptionTokenizer"), "emitOptionToken", paramTypes, returnType);
                    direct.setAccessible(true);
                    targetMethod = direct;
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Each argument must be a List or null. Anything else makes invoke throw
                // IllegalArgumentException.
                direct.invoke(instance, leftOptions, rightOptions);
            } catch(InvocationTargetException | IllegalAccessException ex) {
                sneakyThrow(ex.getCause());
            }
        } catch(Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Rethrows t unchanged and undeclared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable t) throws T {
        throw (T) t;
    }
}
