/*
 * Builds a new steps progress bar diff utility through its no-argument constructor, loading the
 * class by name on first use. The constructor is made accessible and cached in a static field, so
 * each later call runs only newInstance and gets a fresh object.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;

public class StepsProgressbarItemDiffUtilFactory {

    private static Class cachedClass;
    private static java.lang.reflect.Constructor cachedConstructor;

    public static com.telmetia.leopard.ui.adapter.StepsProgressbarItemDiffUtil createStepsProgressbarItemDiffUtil() {
        try {
            java.lang.reflect.Constructor ctor = cachedConstructor;
            if(ctor == null) {
                try {
                    Class clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.StepsProgressbarItemDiffUtil");
                    // Accepts a no-argument constructor of any visibility. If none exists,
                    // NoSuchMethodException goes to the outer catch and is rethrown unchanged.
                    ctor = clazz.getDeclaredConstructor();
                    ctor.setAccessible(true);
                    cachedConstructor = ctor;
                } catch(ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                java.lang.Object res = ctor.newInstance();
                return (com.telmetia.leopard.ui.adapter.StepsProgressbarItemDiffUtil) res;
            } catch(java.lang.reflect.InvocationTargetException e) {
                // Throws the constructor body's own exception instead of its reflective wrapper.
                throw e.getCause();
            } catch(java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable thrown) {
            // Checked exceptions such as InstantiationException pass through undeclared.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
