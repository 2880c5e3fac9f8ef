/*
 * Produces a list of EntrywayDomainModel by calling allEntryways(List) on HomeListExtensionKt
 * through reflection. A second public name forwards to the first. The first call resolves the
 * Method by name, parameter type and return type, makes it accessible and caches it with its
 * class. Any failure reaches the caller through rethrow$ without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HomeListEntrywaysReader {
    private static Class helperClass;
    private static Method allEntrywaysMethod;

    public static java.util.List<com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel> listAllEntryways(Object cache) {
        try {
            Class clazz = helperClass;
            Method m = allEntrywaysMethod;

            if (m == null) {
                try {
                    clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.HomeListExtensionKt");
                    m = ReflectUtil.findMethod(clazz,
                            "allEntryways",
                            new Class[]{FunctionDelegateComparator.classForName("java.util.List")},
                            FunctionDelegateComparator.classForName("java.util.List"));
                    m.setAccessible(true);
                    helperClass = clazz;
                    // Both fields are set together after setAccessible, so the cached class used
                    // as the receiver always matches the cached Method.
                    allEntrywaysMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The class object is passed as the receiver, which invoke ignores for a static
                // method. The cast to a parameterized List is unchecked, so element types are
                // verified only when elements are read.
                return (java.util.List<com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel>) m.invoke(clazz, cache);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * An alias with no logic of its own. It shares the same cached Method and error handling as
     * listAllEntryways.
     */
    public static java.util.List<com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel> entrywaysOf(Object cache) {
        return listAllEntryways(cache);
    }
}
