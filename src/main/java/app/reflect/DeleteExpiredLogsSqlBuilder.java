/*
 * Produces the SQL for deleting expired log rows by calling logback's
 * SQLBuilder.buildDeleteExpiredLogsSQL reflectively with a resolver object and a long. The class
 * and Method are resolved on the first call and kept in static fields, so later calls go straight
 * to the invoke. Checked exceptions from either step leave the method undeclared through sneaky,
 * so callers see the target's own exception type.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DeleteExpiredLogsSqlBuilder {
    /**
     * Set during the first lookup and then used as the invoke receiver; it stays set even if the
     * method lookup after it fails.
     */
    private static Class sqlBuilderClass = null;
    /**
     * Null until a lookup succeeds, so a failed lookup leaves it null and the next call tries
     * again.
     */
    private static Method buildMethod = null;

    // Calls the static buildDeleteExpiredLogsSQL(..., long) through a cached reflective lookup.
    public static String buildDeleteExpiredLogsSql(Object logsSource, long expiry) {
        try {
            Class dataBindingClass;
            Class cachedClass = sqlBuilderClass;
            Method localBuildMethod = buildMethod;
            if (localBuildMethod == null) {
                Class[] paramsTypes = new Class[2];
                try {
                    paramsTypes[0] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.names.DBNameResolver");
                    // Long.TYPE is the primitive long, so the requested signature is
                    // (DBNameResolver, long) and not one taking a boxed Long.
                    paramsTypes[1] = Long.TYPE;
                    Class methodReturnType = FunctionDelegateComparator.classForName("java.lang.String");
                    dataBindingClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.SQLBuilder");
                    sqlBuilderClass = dataBindingClass;
                    localBuildMethod = ReflectUtil.findMethod(sqlBuilderClass, "buildDeleteExpiredLogsSQL", paramsTypes, methodReturnType);
                    localBuildMethod.setAccessible(true);
                    buildMethod = localBuildMethod;
                } catch (ClassNotFoundException e) {
                    // Only the message of the ClassNotFoundException is carried over; it is not
                    // attached as the cause.
                    NoClassDefFoundError reflectionError = new NoClassDefFoundError(e.getMessage());
                    throw reflectionError;
                }
            }
            try {
                Object[] args = new Object[2];
                args[0] = logsSource;
                // The long is autoboxed to Long here, and Method.invoke unboxes it for the
                // primitive parameter.
                args[1] = expiry;
                dataBindingClass = sqlBuilderClass;
                // The Class object is passed as the receiver, which Method.invoke ignores when the
                // target is static.
                return (String) localBuildMethod.invoke(dataBindingClass, args);
            } catch (InvocationTargetException e) {
                // Unwraps InvocationTargetException so callers get the exception the SQL builder
                // itself threw.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            // Lets any Throwable, checked ones included, escape without a throws clause on this
            // method.
            throw sneaky(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneaky(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneaky(...).
        throw (T) thrown;
    }
}
