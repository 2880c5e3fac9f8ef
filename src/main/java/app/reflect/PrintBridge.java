/*
 * Calls a void, one-argument print method by reflection on an instance of the class named in the
 * string below, passing owner as that argument. The first call finds the Method by name, parameter
 * type and return type, then caches it. The target's exceptions are unwrapped and thrown on
 * undeclared through rethrow, even though the signature names only NoSuchMethodException.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PrintBridge {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void invokePrint(Object status, Object owner) throws NoSuchMethodException {
        try {
            Method targetMethod;
            Object[] args;

            Class cls = PrintBridge.cachedClass;
            Method method = PrintBridge.cachedMethod;
            if (method == null) {
                try {
                    // The parameter type is also resolved by name. owner must be an instance of
                    // it, or null, for invoke to accept it.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.r2ul32")};
                    targetMethod = ReflectUtil.findMethod(PrintBridge.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.bj22D3"), "print", paramTypes, Void.TYPE);
                    targetMethod.setAccessible(true);
                    // Set only after setAccessible succeeds, so an incomplete lookup is retried on
                    // the next call.
                    PrintBridge.cachedMethod = targetMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            } else {
                targetMethod = method;
            }
            try {
                args = new Object[]{owner};
                // status is the receiver and owner the single argument.
                targetMethod.invoke(status, args);
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable ex) {
            // NoClassDefFoundError from the lookup is caught here too and rethrown as is.
            throw rethrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
