/*
 * Creates a new third-party learn-more button behaviour object from a third-party presenter by
 * calling its single-argument declared constructor through reflection. The Constructor is resolved
 * on the first call and cached in a static field, and every call returns a new instance. Lookup
 * and construction failures leave unchanged through rethrow, so the method declares no exceptions.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.ThirdPartyLearnMoreButtonBehaviorNotSupportedLock;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ThirdPartyLearnMoreButtonLockFactory {
    private static Class targetClass;
    /**
     * Stays null until a lookup succeeds; a lookup that throws leaves it null, so the next call
     * retries.
     */
    private static Constructor targetConstructor;
    
    public static ThirdPartyLearnMoreButtonBehaviorNotSupportedLock newThirdPartyLearnMoreButtonLock(Object thirdPartyPresenter) {
        try {
            Constructor constructor = targetConstructor;
            if (constructor == null) {
                try {
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.ThirdPartyLearnMoreButtonBehaviorNotSupportedLock");
                    // The presenter class as the only parameter type selects the one-argument
                    // constructor; getDeclaredConstructor also finds it when it is not public.
                    constructor = targetClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.main.presenter.ThirdPartyPresenter"));
                    constructor.setAccessible(true);
                    targetConstructor = constructor;
                } catch (ClassNotFoundException ex) {
                    // A missing class becomes NoClassDefFoundError with the same message.
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            
            try {
                // thirdPartyPresenter must be an instance of the presenter class, otherwise
                // newInstance throws IllegalArgumentException, which leaves through rethrow.
                return ((ThirdPartyLearnMoreButtonBehaviorNotSupportedLock) constructor.newInstance(thirdPartyPresenter));
            } catch (InvocationTargetException e) {
                // Unwraps so the constructor's own exception reaches the caller.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Any Throwable leaves unchanged; rethrow never returns.
            throw rethrow(undeclared);
        }
    }
    
    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
