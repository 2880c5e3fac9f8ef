/*
 * Turns a byte array into an Advertisement by reflectively calling a parseUUIDs method on a parser
 * class. The lookup requires a byte-array parameter and a return type equal to the advertisement
 * class, and the result is cached statically after the first call. Every throwable, including the
 * unwrapped parse exception, is rethrown through sneakyThrow, so the method declares none.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import core.scan.Advertisement;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UuidParser {

    private static Class targetClass;
    private static Method targetMethod;

    public static Advertisement parseUuids(byte[] data) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.rVqUF0");
                    // Three classes are loaded by name here: the parser class, byte[] and the
                    // expected return type. If any one is missing, the lookup is abandoned.
                    method = ReflectUtil.findMethod(targetClass, "parseUUIDs", new Class[]{FunctionDelegateComparator.classForName("[B")}, FunctionDelegateComparator.classForName("kPdqT3.oeptl9.gaIQN3.yeEoR2.v0Pjo3"));
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The class object is passed as receiver, which Method.invoke ignores for a static
                // target. The returned object is cast to Advertisement.
                return (Advertisement) method.invoke(targetClass, new Object[]{data});
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            // Parse failures keep their original type on the way out.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
