/*
 * Constructs a CreateDeepLinkDelegate from a Context through its declared one-argument
 * constructor, which is resolved reflectively and cached after the first call. Constructor
 * failures are unwrapped and rethrown unchecked, so the caller sees the delegate's own exception.
 */
package app.reflect;

import com.telmetia.leopard.view_presenters.generic.CreateDeepLinkDelegate;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class CreateDeepLinkDelegateFactory {

    private static Class cachedClass;
    private static Constructor cachedConstructor;

    public static CreateDeepLinkDelegate createDeepLinkDelegate(Object context) {
        try {
            Constructor constructor = cachedConstructor;
            // cachedConstructor is assigned only after setAccessible succeeds, so a failed lookup
            // leaves it null and later calls retry.
            if (constructor == null) {
                try {
                    cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.CreateDeepLinkDelegate");
                    // setAccessible on the next line lets a non-public constructor be used as
                    // well.
                    constructor = cachedClass.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.content.Context"));
                    constructor.setAccessible(true);
                    cachedConstructor = constructor;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (CreateDeepLinkDelegate) constructor.newInstance(context);
            } catch (InvocationTargetException e2) {
                throw e2.getCause();
            } catch (IllegalAccessException e3) {
                throw e3.getCause();
            }
        } catch (Throwable undeclared) {
            // This catch also takes the NoClassDefFoundError and NoSuchMethodException from the
            // lookup and passes them on unchanged.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
