/*
 * Appends spaces to a StringBuilder by calling spacePad on SpacePadder through reflection; the
 * Method and its class are found once and cached in static fields, and every failure is rethrown
 * as the original throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls spacePad(StringBuilder,int) on SpacePadder through reflection. The Method is looked up once and
 * cached.
 */
public class PaddingWriter {

    private static Class targetClass;
    private static Method targetMethod;

    /**
     *  spacePad(StringBuilder,int):void
     *
     */
    public static void padWithSpaces(Object sbuf, int numSpaces) throws NoSuchMethodException {
        try {
            Class clazz = null;
            Method method = null;

            clazz = targetClass;
            method = targetMethod;

            // targetClass is assigned before targetMethod, and the invoke below reads targetClass
            // as its receiver.
            if (method == null) {
                try {
                    // The lookup asks for the pair StringBuilder and primitive int, which matches
                    // the int numSpaces passed below.
                    Class[] paramTypes = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
                            int.class
                    };
                    Class returnType = void.class;
                    clazz = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.SpacePadder");
                    method = ReflectUtil.findMethod(clazz, "spacePad", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The Class object is passed as receiver, which Method.invoke ignores when the
                // target method is static; numSpaces is boxed and then unboxed for the int
                // parameter.
                method.invoke(targetClass, sbuf, numSpaces);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without it having to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
