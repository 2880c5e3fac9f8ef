/*
 * Gets an insert-properties SQL string from logback's SQLBuilder by reflectively calling
 * buildInsertPropertiesSQL with a DBNameResolver. The class, parameter type and return type are
 * resolved by name on first use, and the Method is cached in a static field. Failures pass to the
 * caller unchanged through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;

public class InsertPropertiesSqlBuilder {

    static private Class targetClass;
    static private Method cachedMethod;

    static public String buildInsertPropertiesSql(
            final Object arg)
    {
        try {
            Class clsTarget = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[]{app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.names.DBNameResolver")};
                    Class returnType = app.loader.FunctionDelegateComparator.classForName("java.lang.String");
                    clsTarget = targetClass = app.loader.FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.SQLBuilder");
                    method = ReflectUtil.findMethod(clsTarget, "buildInsertPropertiesSQL", paramTypes, returnType);
                    method.setAccessible(true);

                    // Cached after setAccessible, so a failed lookup leaves it null for a retry.
                    cachedMethod = method;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // No instance is supplied: the class object stands as receiver, which
                // Method.invoke ignores for a static method. arg must be a DBNameResolver or null.
                return (String) method.invoke(clsTarget, arg);
            } catch (InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        }catch (Throwable t) { throw rethrow(t); }
    }

    // Throws any throwable without declaring it.
    static private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
