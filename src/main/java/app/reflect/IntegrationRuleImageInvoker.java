/*
 * Calls an image method on the rule object passed as integrationRule with a sense device argument,
 * and returns its int result. The method is found once by name, with the device class as its only
 * parameter and int as its return type. It is then made accessible and kept in static fields for
 * later calls. Exceptions raised by the target surface unwrapped and undeclared.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class IntegrationRuleImageInvoker {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static int invokeImage(Object integrationRule, Object senseDevice) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // Lookup happens only while cachedMethod is null. A failure partway through leaves it
            // null, so the next call retries.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.SenseDevice")
                    };
                    Class returnType = int.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.IntegrationRule");
                    method = ReflectUtil.findMethod(clazz, "image", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // integrationRule is the receiver and senseDevice the single argument.
                java.lang.Object res = method.invoke(integrationRule, senseDevice);
                // The int result comes back boxed as Integer and is unboxed here.
                return ((java.lang.Integer)res).intValue();
            } catch(java.lang.reflect.InvocationTargetException e) {
                // Replaces the reflective wrapper with the exception the image method actually
                // threw.
                throw e.getCause();
            } catch(java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
