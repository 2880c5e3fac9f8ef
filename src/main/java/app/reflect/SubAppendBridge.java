/*
 * Invokes subAppend(CyclicBuffer, Object) on an SMTPAppenderBase through reflection, passing a
 * buffer and an arbitrary object. On the first call the Method is resolved from both parameter
 * types, made accessible and cached in a static field, and later calls go straight to invoke.
 * Exceptions, checked or not, leave the method unwrapped and undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls subAppend(CyclicBuffer, Object) on an SMTPAppenderBase instance; arg1 must be an CyclicBuffer or null, and arg2
 * may be any object.
 */
public class SubAppendBridge {

    private static Class targetClass;

    private static Method targetMethod;

    public static void subAppend(Object arg0, Object arg1, Object arg2) throws NoSuchMethodException {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            if (currMethod == null) {
                try {
                    // Both parameter types are resolved by name and placed in the order in which
                    // subAppend declares them.
                    Class[] defMethodParameterTypes = new Class[2];
                    defMethodParameterTypes[0] = FunctionDelegateComparator.classForName( "ch.qos.logback.core.helpers.CyclicBuffer" );
                    defMethodParameterTypes[1] = FunctionDelegateComparator.classForName( "java.lang.Object" );
                    Class defMethodReturnType = void.class;
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    currMethod = ReflectUtil.findMethod(currClass, "subAppend", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                currMethod.invoke(arg0, arg1, arg2);
            } catch (InvocationTargetException e) {
                // Surfaces the exception thrown by subAppend itself instead of the reflective
                // wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            // sneakyThrow never returns. The throw keeps the compiler's flow analysis satisfied.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
