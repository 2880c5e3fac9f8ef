package app.reflect;

import ch.qos.logback.core.joran.action.IADataForComplexProperty;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class NestedPropertyCreator {
    private static Class cachedClass;
    private static Constructor cachedConstructor;

    /**
     * Builds an IADataForComplexProperty from arg0, arg1 and arg2. They must match the PropertySetter, AggregationType and String
     * constructor parameters, in that order.
     */
    public static IADataForComplexProperty createNestedProperty(Object arg0, Object arg1, Object arg2) throws InstantiationException, NoSuchMethodException {
        try {
            // Only the constructor is checked here; cachedClass is filled during the lookup but is
            // not read again in this method.
            Constructor localCtor = cachedConstructor;
            if(localCtor == null) {
                try {
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.action.IADataForComplexProperty"));
                    Class[] argTypes = new Class[]{FunctionDelegateComparator.classForName("ch.qos.logback.core.joran.util.PropertySetter"),
                                                   FunctionDelegateComparator.classForName("ch.qos.logback.core.util.AggregationType"),
                                                   FunctionDelegateComparator.classForName("java.lang.String")};
                    // getDeclaredConstructor matches these exact parameter types and also finds
                    // non-public constructors. If none matches, its NoSuchMethodException leaves
                    // through rethrow.
                    Constructor ctor = cls.getDeclaredConstructor(argTypes);
                    ctor.setAccessible(true);
                    localCtor = (cachedConstructor = ctor);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // newInstance wraps anything the constructor throws in an
                // InvocationTargetException, which is unwrapped below. An argument of the wrong
                // type gives an IllegalArgumentException directly instead.
                return (IADataForComplexProperty) localCtor.newInstance(arg0, arg1, arg2);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so checked exceptions such as
        // InstantiationException leave unchanged.
        throw (T) thrown;
    }
}
