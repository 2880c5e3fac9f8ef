/*
 * Reports whether a Paho MqttToken is complete by calling its isComplete method through
 * reflection, looking the method up once and reusing it afterwards.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CompletionChecker  {

    private static Class cachedClass;

    private static Method cachedMethod;

    public static boolean invokeIsComplete(Object _this)

        {
        try {
            Class cls = cachedClass;
            Method m = cachedMethod ;
            // The first call does the lookup; later calls read the cached method and skip class
            // loading.
            if (m == null) {
                try {
                    final int numParams  = 0;
                    Class[] paramClass = new Class[ numParams ];
                    Class retClass = boolean.class;
                    // The class is loaded by name through FunctionDelegateComparator.classForName,
                    // and a ClassNotFoundException from it becomes NoClassDefFoundError below.
                    cls = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.MqttToken") ;
                    m = ReflectUtil.findMethod(cls, "isComplete", paramClass, retClass);
                    m.setAccessible(true);
                    cachedClass = cls;
                    cachedMethod = m;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                // The boxed Boolean from invoke is unboxed to the primitive the method returns.
                return ((Boolean) m.invoke( _this  )).booleanValue();
            } catch (InvocationTargetException e) {
                // The caller gets the exception thrown by isComplete itself, not the reflection
                // wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Throws any throwable without the compiler's checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
