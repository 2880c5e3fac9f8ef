/*
 * Constructs objects through a two-parameter (String, Object) constructor found by reflection and
 * returns them as InfoStatus. The Constructor is cached in a static field after the first
 * successful lookup and setAccessible call. Exceptions thrown by the constructor reach the caller
 * unwrapped under the declared throws Throwable.
 */
package app.reflect;

import ch.qos.logback.core.status.InfoStatus;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ResultInstanceFactory {
    private static Class targetClass;
    private static Constructor constructor;

    /**
     * Builds a InfoStatus from obj, a String, and obj2, any Object, through its (String, Object)
     * constructor. The constructor is cached after first use.
     */
    public static InfoStatus createInstance(Object obj, Object obj2) throws Throwable {
        Constructor constructor = ResultInstanceFactory.constructor;
        if (constructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.cB6Q61");
                // getDeclaredConstructor matches only a constructor that this class declares
                // itself with exactly these parameter types and throws NoSuchMethodException
                // otherwise, which propagates out of the method.
                constructor = targetClass.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("java.lang.String"), FunctionDelegateComparator.classForName("java.lang.Object")});
                constructor.setAccessible(true);
                ResultInstanceFactory.constructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            return (InfoStatus) constructor.newInstance(new Object[]{obj, obj2});
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
