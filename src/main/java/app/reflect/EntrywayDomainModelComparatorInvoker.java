/*
 * Runs a domain-model comparator's compare(EntrywayDomainModel, EntrywayDomainModel) method
 * through reflection and returns its int result. The parameter types and the comparator class are
 * loaded by name, and the method is cached on first use, so later calls only invoke. Every failure
 * is rethrown without a throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class EntrywayDomainModelComparatorInvoker {
    private static Method targetMethod;
    private static Class targetClass;

    public static int compare(Object comparator, Object object1, Object object2) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel"), FunctionDelegateComparator.classForName("com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel")};
                    // Loaded after the parameter types, so a missing model class stops the lookup
                    // before targetClass is set.
                    Class loadedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.comparator.EntrywayDomainModelComparator");
                    targetClass = loadedClass;
                    Method foundMethod = ReflectUtil.findMethod(loadedClass, "compare", paramTypes, Integer.TYPE);
                    method = foundMethod;
                    foundMethod.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The comparator receiver must be an instance of the loaded comparator class. An
                // object of another type makes invoke throw IllegalArgumentException, which
                // rethrow passes on. A result of 0 from compare is returned as 0.
                return ((Integer) method.invoke(comparator, new Object[]{object1, object2})).intValue();
            } catch (InvocationTargetException ite) {
                throw ite.getCause();
            } catch (IllegalAccessException re) {
                throw re.getCause();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
