/*
 * Records a newly created home id on a GlobalState instance by calling its
 * setNewlyCreatedHomeId(String) through reflection. The Method is resolved by name once, made
 * accessible and cached in a static field. Failures from the lookup or from the setter reach the
 * caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class NewlyCreatedHomeSetter {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static void setNewlyCreatedHomeId(Object globalState, Object homeId) {
        try {
            Class targetClass = NewlyCreatedHomeSetter.targetClass;
            Method targetMethod = NewlyCreatedHomeSetter.targetMethod;
            // Only a null cached Method triggers the lookup, and the field is set last, so a
            // failed attempt is retried on the next call.
            if (targetMethod == null) {
                try {
                	targetClass = NewlyCreatedHomeSetter.targetClass = classForName("com.telmetia.leopard.utilities.GlobalState");
                    targetMethod = ReflectUtil.findMethod(targetClass, "setNewlyCreatedHomeId", new Class[] { classForName("java.lang.String") }, void.class);
                    targetMethod.setAccessible(true);
                    NewlyCreatedHomeSetter.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The receiver is the globalState instance. homeId must be a String or null, or
                // invoke throws IllegalArgumentException before the setter runs.
                targetMethod.invoke(globalState, new Object[] {homeId});

            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without the caller having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast to T is erased, any throwable, checked or not, is thrown unchanged.
        throw (T) thrown;
    }
}
