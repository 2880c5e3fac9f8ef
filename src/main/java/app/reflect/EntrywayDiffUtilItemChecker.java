/*
 * Asks the diff utility instance given as srcTest whether two entryway adapter data items stand
 * for the same item, by calling its areItemsTheSame method reflectively. The first call loads the
 * utility class and the data class by name, resolves the two-parameter method with a boolean
 * return, makes it accessible and caches it statically. Later calls only invoke. The Boolean
 * result is unboxed, and target exceptions surface unwrapped.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntrywayDiffUtilItemChecker {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static boolean areItemsTheSame(Object srcTest, Object oldItem, Object newItem) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // cachedClass may already be set from an earlier failed attempt. Only a stored method
            // skips this block.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.ui.EntrywayAdapterData")
                    };
                    Class returnType = boolean.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.adapter.diffutil.EntrywayDiffUtil");
                    method = ReflectUtil.findMethod(clazz, "areItemsTheSame", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    // A missing class becomes an unchecked NoClassDefFoundError carrying the same
                    // message.
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                java.lang.Object res = method.invoke(srcTest, oldItem, newItem);
                // Method.invoke boxes the boolean return value, so it is unboxed before returning.
                return ((java.lang.Boolean)res).booleanValue();
            } catch(java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            } catch(java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable thrown) {
            // Checked exceptions pass through undeclared, because rethrow's type parameter is
            // inferred as RuntimeException here.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
