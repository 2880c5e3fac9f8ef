/*
 * Asks an instance of the class named ch.nfTz20.cqRdj9.gaIQN3.uCWdk8 for its
 * getFilterChainDecision(Object) result by reflection and returns it as a FilterReply. The Method
 * is looked up by name, parameter type and a return type resolved from
 * ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.rsx580, then cached statically. Every throwable from the lookup
 * or the call is rethrown unchanged through rethrow.
 */
package app.reflect;

import ch.qos.logback.core.spi.FilterReply;

import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FilterDecisionInvoker {
    private static Method cachedMethod = null;
    private static Class cachedClass = null;

    public static FilterReply invokeFilterChainDecision(Object instance, Object arg0) throws java.lang.NoSuchMethodException {
        try {
            Class tmpClass = cachedClass;
            Method tmpMethod = cachedMethod;
            if (tmpMethod == null) {
                try {
                    tmpMethod = ReflectUtil.findMethod(
                        cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.uCWdk8"),
                        "getFilterChainDecision",
                        new Class[]{
                        FunctionDelegateComparator.classForName("java.lang.Object")
                        },
                        FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.rsx580")
                    );
                    // setAccessible comes before the cache write, so only a fully usable Method is
                    // stored.
                    tmpMethod.setAccessible(true);
                    cachedMethod = tmpMethod;
                } catch (ClassNotFoundException ex) {
                    throw new NoClassDefFoundError(ex.getMessage());
                }
            }
            try {
                // The cast needs the returned object to be a FilterReply or null; any other type
                // raises ClassCastException, which the outer catch rethrows.
                return (FilterReply)tmpMethod.invoke(instance, arg0);
            } catch (java.lang.reflect.InvocationTargetException ex) {
                throw ex.getCause();
            } catch (IllegalAccessException ex) {
                throw ex.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws the given throwable without the compiler requiring it to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
