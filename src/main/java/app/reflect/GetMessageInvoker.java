/*
 * Calls a static getMessage(int) method that returns a String on the class named in the lookup,
 * and returns that string. The class and Method are resolved once and kept in static fields. Any
 * throwable from the lookup or the call is rethrown unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class GetMessageInvoker {

    /** Class to find a method for */
    private static Class targetClass;

    /** Method to invoke */
    private static Method targetMethod;

    /**
     * @throws Throwable
     * if the underlying method throws an exception.
     */
    public static java.lang.String invokeGetMessage(final int code) {
        try {
            Class clazz = targetClass;
            Method method = targetMethod;
            if ( method == null ) {
                try {
                    Class[] parameterTypes = new Class[] { int.class };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    clazz = targetClass = FunctionDelegateComparator.classForName("lth2S9.ni7HP6.hpZdl3.gJ3Hp8.dagOt2.gdNQf4.cwaip9");
                    method = ReflectUtil.findMethod ( clazz, "getMessage", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch ( ClassNotFoundException e ) {
                    // A missing class becomes a NoClassDefFoundError with the same message, and
                    // the cache stays empty so a later call retries.
                    throw new NoClassDefFoundError ( e.getMessage() );
                }
            }
            try {
                // code is boxed with Integer.valueOf, so 5 becomes Integer 5, and invoke unboxes
                // it back to int for the parameter. The receiver is ignored for a static method.
                return (java.lang.String) method.invoke ( clazz, new Object[]{Integer.valueOf(code)} );
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch ( IllegalAccessException e ) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** Rethrows any throwable without having to declare it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
