/*
 * Creates a DisassociateLockByLockId by calling, through reflection, its declared constructor that
 * takes an IHomeRepository. The first call resolves the class and the constructor, makes the
 * constructor accessible and caches it in a static field. Later calls only call newInstance.
 * Exceptions from the lookup or from the constructor reach the caller unwrapped through rethrow.
 */
package app.reflect;

import com.telmetia.leopard.ui.usecase.DisassociateLockByLockId;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import static app.loader.FunctionDelegateComparator.classForName;

public class DisassociateLockFactory {
    private static Class targetClass;
    private static Constructor targetConstructor;
    
    public static DisassociateLockByLockId create(Object home_repository) {
        try {
            Constructor targetConstructor = DisassociateLockFactory.targetConstructor;
            // The Constructor is cached only after setAccessible succeeds, so a lookup that fails
            // is attempted again on the next call.
            if (targetConstructor == null) {
                try {
                    targetClass = classForName("com.telmetia.leopard.ui.usecase.DisassociateLockByLockId");
                    // Requires a constructor whose single parameter is exactly IHomeRepository; if
                    // there is none, getDeclaredConstructor throws NoSuchMethodException, which
                    // rethrow passes on.
                    targetConstructor = targetClass.getDeclaredConstructor(classForName("com.telmetia.leopard.data_store.repository.home.IHomeRepository"));
                    targetConstructor.setAccessible(true);
                    DisassociateLockFactory.targetConstructor = targetConstructor;
                    
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // home_repository must implement IHomeRepository or be null, otherwise newInstance
                // throws IllegalArgumentException.
                return (DisassociateLockByLockId) targetConstructor.newInstance(new Object[] {home_repository});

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
        // T resolves to RuntimeException at the call site, so the unchecked, erased cast lets
        // checked exceptions out without a declaration.
        throw (T) thrown;
    }
}
