/*
 * Builds a new entryway diff utility through its no-argument constructor, loading the class by
 * name on first use. The constructor is made accessible and cached in a static field, so later
 * calls go straight to newInstance.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;

public class EntrywayDiffUtilFactory {

    private static Class cachedClass;
    private static java.lang.reflect.Constructor cachedConstructor;

    public static com.telmetia.leopard.ui.adapter.diffutil.EntrywayDiffUtil createEntrywayDiffUtil() {
        try {
            java.lang.reflect.Constructor ctor = cachedConstructor;
            if(ctor == null) {
                try {
                    Class clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.diffutil.EntrywayDiffUtil");
                    // getDeclaredConstructor finds the no-argument constructor whatever its
                    // visibility. If there is none, NoSuchMethodException reaches the outer catch
                    // and is rethrown unchanged.
                    ctor = clazz.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch(ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Each call returns a fresh instance. Only the constructor handle is shared.
                java.lang.Object res = ctor.newInstance();
                return (com.telmetia.leopard.ui.adapter.diffutil.EntrywayDiffUtil) res;
            } catch(java.lang.reflect.InvocationTargetException e) {
                // An exception from the constructor body arrives wrapped, so its cause is thrown
                // instead.
                throw e.getCause();
            } catch(java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
