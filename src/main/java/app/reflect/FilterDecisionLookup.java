/*
 * Calls getFilterChainDecision on owner by reflection and returns the result cast to FilterReply.
 * The method is found by name, an Object parameter and a loaded return type, then cached in a
 * static field after the first successful lookup. Exceptions from the lookup or from the target
 * are rethrown unchecked by sneakyThrow.
 */
package app.reflect;

import ch.qos.logback.core.spi.FilterReply;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class FilterDecisionLookup {

    /**
     * Null until resolution succeeds. Concurrent first calls are not coordinated and can each run
     * the lookup.
     */
    private static Method targetMethod;

    private static Class targetClass;

    /**
     * Calls getFilterChainDecision(Object) on owner, which must be an uoHl61 instance, and returns
     * its FilterReply result. e may be any object, since the parameter type is Object.
     */
    public static FilterReply getFilterChainDecision(Object owner, Object e) throws NoSuchMethodException {
        try {
            Method method = targetMethod;
            if (method == null) {
                try {
                    // The parameter type is java.lang.Object, so the lookup picks the overload
                    // declared with an Object parameter.
                    final Class PAR_TYPE_0 = FunctionDelegateComparator.classForName("java.lang.Object");
                    final Class RETURN_TYPE = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.rsx580");

                    // Set before findMethod, so a failed search leaves targetClass set while
                    // targetMethod stays null for a retry.
                    targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.uoHl61");

                    method = ReflectUtil.findMethod(targetClass, "getFilterChainDecision", new Class[]{PAR_TYPE_0}, RETURN_TYPE);
                    method.setAccessible(true);
                    targetMethod = method;

                } catch (ClassNotFoundException ec) {
                    // The catch variables are named ec because e is already the method's
                    // parameter.
                    throw new NoClassDefFoundError(ec.getMessage());
                }
            }
            try {
                // owner is the receiver. invoke wraps whatever getFilterChainDecision throws, and
                // the catch below unwraps it.
                return (FilterReply) method.invoke(owner, new Object[]{e});
            } catch(InvocationTargetException ec){
                throw ec.getCause();
            } catch(IllegalAccessException ec) {
                throw ec.getCause();
            }
        } catch (Throwable throwable) {
            // getFilterChainDecision declares only NoSuchMethodException. sneakyThrow lets all
            // other checked exceptions escape unchecked.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

}
