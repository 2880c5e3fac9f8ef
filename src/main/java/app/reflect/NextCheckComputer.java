/*
 * Calls computeNextCheck(), a no-argument void method, on an object of the class looked up by
 * name, through reflection. The class and Method are found on first use and cached in static
 * fields, and each later call only invokes. Failures are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NextCheckComputer {
    private static Class targetClass;
    /**
     * Null means no lookup has completed yet.
     */
    private static Method targetMethod;

    public static void computeNextCheck(Object instance) {
        try {
            Class foundClass = NextCheckComputer.targetClass;
            Method foundMethod = NextCheckComputer.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    // The empty array selects the overload with no parameters.
                    paramTypes = new Class[0];
                    returnType = void.class;
                    foundClass = NextCheckComputer.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.d9oYa8");
                    foundMethod = ReflectUtil.findMethod(foundClass, "computeNextCheck", paramTypes, returnType);
                    foundMethod.setAccessible(true);
                    NextCheckComputer.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    // Converts the checked ClassNotFoundException into an Error.
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                foundMethod.invoke(instance);
                return;
            }
            catch (InvocationTargetException exn) {
                // Passes on computeNextCheck's own exception rather than the reflective wrapper.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            // The outer catch also covers NoClassDefFoundError and the unwrapped causes, throwing
            // each one unchanged.
            throw NextCheckComputer.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        throw (T) exn;
    }
}
