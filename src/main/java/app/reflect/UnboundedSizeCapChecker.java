/*
 * Returns the boolean from isUnboundedTotalSizeCap() on an object of the class looked up by name,
 * through reflection. The class and Method are resolved on the first call and cached in static
 * fields for later calls. Lookup and call failures reach the caller unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class UnboundedSizeCapChecker {
    private static Class targetClass;
    /**
     * Null until a lookup succeeds, so a failed lookup is tried again on the next call.
     */
    private static Method targetMethod;

    public static boolean isUnboundedSizeCap(Object instance) {
        try {
            Class foundClass = UnboundedSizeCapChecker.targetClass;
            Method foundMethod = UnboundedSizeCapChecker.targetMethod;
            if (foundMethod == null) {
                Class[] paramTypes;
                Class returnType;
                try {
                    paramTypes = new Class[0];
                    returnType = boolean.class;
                    foundClass = UnboundedSizeCapChecker.targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.ogAKW3.gmco25");
                    foundMethod = ReflectUtil.findMethod(foundClass, "isUnboundedTotalSizeCap", paramTypes, returnType);
                    // Allows the call when the method is not public.
                    foundMethod.setAccessible(true);
                    UnboundedSizeCapChecker.targetMethod = foundMethod;
                }
                catch (ClassNotFoundException exn) {
                    throw new NoClassDefFoundError(exn.getMessage());
                }
            }
            try {
                // invoke boxes the boolean result as a Boolean, which is unboxed here.
                return ((Boolean) foundMethod.invoke(instance)).booleanValue();
            }
            catch (InvocationTargetException exn) {
                // Throws the target method's own exception in place of the wrapper.
                throw exn.getCause();
            }
            catch (IllegalAccessException exn) {
                throw exn.getCause();
            }
        }
        catch (Throwable exn) {
            throw UnboundedSizeCapChecker.<RuntimeException>rethrow(exn);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable exn) throws T {
        // The unchecked cast is erased, so exn is thrown as it is.
        throw (T) exn;
    }
}
