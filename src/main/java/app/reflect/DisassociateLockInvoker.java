/*
 * Runs a DisassociateLockByLockId object by calling, through reflection, its invoke method that
 * takes a String and returns an io.reactivex.Single. The Method is looked up once, made accessible
 * and cached statically, and later calls reuse it. Exceptions from the lookup or from the call are
 * rethrown unwrapped.
 */
package app.reflect;

import io.reactivex.Single;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

import static app.loader.FunctionDelegateComparator.classForName;

public class DisassociateLockInvoker {
    private static Class targetClass;
    private static Method targetMethod;
    
    public static Single invoke(Object disassociateLockByLockId, Object lockId) {
        try {
            Class targetClass = DisassociateLockInvoker.targetClass;
            Method targetMethod = DisassociateLockInvoker.targetMethod;
            // The cached Method is written only after setAccessible succeeds, so a failed lookup
            // does not leave a stale value behind.
            if (targetMethod == null) {
                try {
                	targetClass = DisassociateLockInvoker.targetClass = classForName("com.telmetia.leopard.ui.usecase.DisassociateLockByLockId");
                    // The parameter and return types are resolved by name, so a missing Single
                    // class surfaces as a NoClassDefFoundError here.
                    targetMethod = ReflectUtil.findMethod(targetClass, "invoke", new Class[] { classForName("java.lang.String") }, classForName("io.reactivex.Single"));
                    targetMethod.setAccessible(true);
                    DisassociateLockInvoker.targetMethod = targetMethod;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // lockId must be a String or null, or invoke throws IllegalArgumentException. The
                // Single is returned as a raw type, so its element type is not checked.
                return (Single) targetMethod.invoke(disassociateLockByLockId, new Object[] {lockId});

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
        // The erased cast never fails, so the throwable reaches the caller as its original type.
        throw (T) thrown;
    }
}
