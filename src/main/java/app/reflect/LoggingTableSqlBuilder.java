/*
 * Gets the CREATE TABLE statement for Logback's logging-event table by reflectively calling
 * SQLBuilder.buildCreateLoggingEventTableSQL(DBNameResolver). The Method is resolved once and
 * cached as accessible. The result is returned as a String. Target exceptions are unwrapped and,
 * with lookup errors, rethrown undeclared.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class LoggingTableSqlBuilder {
    private static Class targetClass;
    /**
     * Set only after lookup and setAccessible succeed. Until then each call looks it up again.
     */
    private static Method cachedMethod;

    /**
     * Whatever its name, the argument must be a DBNameResolver, because that is the parameter type
     * used for lookup and invoke.
     */
    public static String buildLoggingTableSql(Object event) {
        try {
            Class cls = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Logback classes are resolved by name here, the same way as the other
                    // targets.
                    Class[] paramTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.names.DBNameResolver")};
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.SQLBuilder");
                    method = ReflectUtil.findMethod(
                            targetClass, "buildCreateLoggingEventTableSQL", paramTypes,
                            returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The class object is passed as receiver, which invoke ignores for a static
                // method.
                return (String) method.invoke(targetClass, new Object[]{event});
            } catch (InvocationTargetException e) {
                // Hands back the builder's own exception instead of the reflection wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
