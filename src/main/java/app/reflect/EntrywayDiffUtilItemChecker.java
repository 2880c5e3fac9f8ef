package app.reflect;

import support.classes.ClassResolver;
import support.methods.MethodResolver;

/**
 * Calls areItemsTheSame(EntrywayAdapterData, EntrywayAdapterData) on an EntrywayDiffUtil through
 * reflection, caching the Method.
 */
public class EntrywayDiffUtilItemChecker {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    /**
     * srcTest is the receiver; oldItem and newItem are passed on in that order.
     */
    public static boolean areItemsTheSame(Object srcTest, Object oldItem, Object newItem) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        ClassResolver.classForName("com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData"),
                        ClassResolver.classForName("com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData")
                    };
                    Class returnType = boolean.class;

                    clazz = cachedClass = ClassResolver.classForName("com.telmetia.leopard.ui.adapter.diffutil.EntrywayDiffUtil");
                    method = MethodResolver.findMethod(clazz, "areItemsTheSame", classes, returnType);
                    // Lets invoke reach a non-public areItemsTheSame.
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                java.lang.Object res = method.invoke(srcTest, oldItem, newItem);
                return ((java.lang.Boolean)res).booleanValue();
            } catch(java.lang.reflect.InvocationTargetException e) {
                // Unwraps the reflective wrapper so callers see the method's own exception.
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
        // The erased cast performs no check, so the original throwable is thrown as is.
        throw (T) thrown;
    }
}
