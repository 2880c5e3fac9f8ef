/*
 * Obtains a logback Context from a target object by calling a no-argument getContext reflectively.
 * The declaring class is the same one PrefixPatternBridge and SyslogHostBridge load, and the
 * expected return type is loaded from a separate name. The Method is resolved and cached on the
 * first successful call. Every failure is rethrown through sneakyThrow without wrapping.
 */
package app.reflect;

import ch.qos.logback.core.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SyslogContextBridge
 {
        private static Class cachedClass;
        private static Method cachedMethod;

        /**
         * No checked exceptions are declared. Lookup, access and target failures all reach the
         * caller as their original type.
         */
        public static Context getSyslogContext(Object o) {
            try {
                Class clazz = SyslogContextBridge.cachedClass;
                Method method = SyslogContextBridge.cachedMethod;
                Class[] clazz2;

                if (method == null) {
                    try {
                        // An empty parameter array means getContext must take no arguments.
                        clazz2 = new Class[0];
                        Class clazz3 = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5");
                        clazz = (SyslogContextBridge.cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.zUoz67.orWvO3"))
                        ;
                        // Needs a no-argument getContext returning Context on this target class.
                        method = ReflectUtil.findMethod(clazz, "getContext", clazz2, clazz3);
                        method.setAccessible(true);
                        SyslogContextBridge.cachedMethod = method;
                    } catch (ClassNotFoundException e) {
                        // Keeps only the message of the ClassNotFoundException.
                        throw new NoClassDefFoundError(e.getMessage());
                    }
                }

                try {
                     // A null result passes the cast. A value that is not a Context throws
                     // ClassCastException.
                     return (Context)
                            method.invoke(o);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                } catch (IllegalAccessException e) {
                    throw e.getCause();
                }
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        // Rethrows any throwable without declaring it, so callers see the original exception
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
}
