/*
 * Creates an EntrywayAnimState through its no-argument declared constructor by reflection. The
 * first call loads the class by name, fetches and opens the constructor and caches it, and later
 * calls only run newInstance.
 */
package app.reflect;

import com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class EntrywayAnimStateFactory {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static EntrywayAnimState createEntrywayAnimState() {
        try {
            Constructor ctor = targetConstructor;
            if (ctor == null) {
                try {
                    Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.domain.EntrywayAnimState");
                    targetClass = cls;
                    // An empty parameter array selects the no-argument constructor; if there is
                    // none, NoSuchMethodException reaches the outer catch and the cache stays
                    // empty.
                    Constructor declaredConstructor = targetClass.getDeclaredConstructor(new Class[0]);
                    Constructor ctor2 = declaredConstructor;
                    ctor2.setAccessible(true);
                    targetConstructor = ctor2;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            Constructor ctor3 = targetConstructor;
            try {
                // newInstance can also throw InstantiationException or IllegalArgumentException;
                // these skip the inner catches and the outer one rethrows them unchanged.
                return (EntrywayAnimState) ctor3.newInstance(new Object[0]);
            } catch (InvocationTargetException ex2) {
                throw ex2.getCause();
            } catch (IllegalAccessException ex3) {
                throw ex3.getCause();
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
