/*
 * Builds the SQL that creates Logback's property table by calling
 * SQLBuilder.buildCreatePropertyTableSQL through reflection with a DBNameResolver, and returns the
 * resulting string. The Method is found by its DBNameResolver parameter and String return type on
 * the first call, then cached in static fields. Checked exceptions reach the caller unchanged
 * through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SqlBuilderAccessor {
    private static Class targetClass = null;
    private static Method cachedMethod = null;

    public static String buildCreatePropertyTableSql (Object arg1)
    {
        try
        {
            Class callingClass = targetClass;
            // Non-null only after a full lookup, since it is stored last.
            Method method = cachedMethod;

            if (method == null)
            {
                try
                {
                    // Exactly one DBNameResolver parameter must match.
                    Class[] args = { FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.names.DBNameResolver") };
                    Class returnType = FunctionDelegateComparator.classForName("java.lang.String");
                    targetClass = callingClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.db.SQLBuilder");
                    method = ReflectUtil.findMethod(callingClass, "buildCreatePropertyTableSQL",
                            args, returnType);
                    // Needed because the target method may not be public.
                    method.setAccessible(true);
                    cachedMethod = method;
                }
                catch (ClassNotFoundException cnf)
                {
                    // Turns a missing Logback class into an unchecked error.
                    throw new NoClassDefFoundError(cnf.getMessage());
                }
            }

            try
            {
                Object[] args = { arg1 };
                // The class object serves as the receiver, which Method.invoke ignores for a
                // static method. arg1 must be a DBNameResolver, or invoke throws
                // IllegalArgumentException.
                return (String)method.invoke(callingClass, args);
            }
            catch (InvocationTargetException ite)
            {
                // The caller sees the exception the SQL builder raised.
                throw ite.getCause();
            }
            catch (IllegalAccessException ia)
            {
                throw ia.getCause();
            }
        }
        catch (Throwable undeclared)
        {
            // rethrow never returns; this throw exists only for the compiler.
            throw rethrow(undeclared);
        }
    }

    // Lets a checked exception pass through a method that does not declare it.
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown)
            throws T
    {
        // The erased cast rethrows without wrapping.
        throw (T)thrown;
    }
}
