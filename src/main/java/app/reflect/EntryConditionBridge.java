/*
 * Runs the no-argument checkEntryConditions of an SMTPAppenderBase by reflection and returns its
 * boolean result. The Method is looked up on first use, made accessible and kept in a static field
 * for every later call. Exceptions from the check come back unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class EntryConditionBridge {

    private static Class targetClass;

    /**
     * Cached lookup result shared by all callers. Null means no lookup has yet succeeded.
     */
    private static Method targetMethod;

    public static boolean checkEntryConditions(Object arg0) throws NoSuchMethodException {
        try {
            Class currClass = targetClass;
            Method currMethod = targetMethod;
            if (currMethod == null) {
                try {
                    Class[] defMethodParameterTypes = new Class[0];
                    Class defMethodReturnType = boolean.class;
                    currClass = targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    currMethod = ReflectUtil.findMethod(currClass, "checkEntryConditions", defMethodParameterTypes, defMethodReturnType);
                    currMethod.setAccessible(true);
                    targetMethod = currMethod;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // arg0 must be an SMTPAppenderBase instance. The cast unboxes the Boolean that
                // invoke returns.
                return (boolean)currMethod.invoke(arg0);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable ex) {
            // Checked and unchecked throwables alike are rethrown here without wrapping.
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
