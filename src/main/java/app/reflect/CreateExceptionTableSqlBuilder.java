/*
 * Produces the SQL that creates logback's exception table by delegating to SQLBuilder through
 * reflection. On the first call the DBNameResolver parameter type, the String return type and
 * SQLBuilder are each loaded by name, in that order, so any missing one aborts the lookup before
 * anything is cached. Errors from the lookup or from the builder are rethrown unchecked.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls buildCreateExceptionTableSQL on SQLBuilder by reflection, passing one DBNameResolver argument, and
 * returns the String result. The Method is cached in a static field after the first successful
 * lookup.
 */
public class CreateExceptionTableSqlBuilder {
    private static Method targetMethod;
    private static Class targetClass;

    public static String buildCreateExceptionTableSql(Object table) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The table argument must be a DBNameResolver instance or null, otherwise
                    // Method.invoke throws IllegalArgumentException.
                    Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.names.DBNameResolver")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    Class loadedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.SQLBuilder");
                    targetClass = loadedClass;
                    Method foundMethod = ReflectUtil.findMethod(loadedClass, "buildCreateExceptionTableSQL", paramTypes, returnType);
                    method = foundMethod;
                    foundMethod.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The cached Class object is passed as the receiver. Method.invoke ignores the
                // receiver only for static methods, so this call requires
                // buildCreateExceptionTableSQL to be static. targetClass is non-null here because
                // it is assigned before targetMethod.
                return ((String) method.invoke(targetClass, new Object[]{table}));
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
