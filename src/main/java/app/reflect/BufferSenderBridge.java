/*
 * Calls sendBuffer(CyclicBuffer, Object) on an SMTPAppenderBase receiver by reflection and returns
 * nothing. The first call loads the classes by name, finds the Method, makes it accessible and
 * caches it in a static field; every later call reuses it. Whatever the target throws reaches the
 * caller as thrown, checked exceptions included, through the rethrow helper.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invokes sendBuffer on an SMTPAppenderBase sender by reflection, caching the resolved Method.
 */
public class BufferSenderBridge {
    private static Class targetClass;
    private static Method targetMethod;

    public static void sendBuffer(Object sender, Object channel, Object buffer) {
        try {
            Class cachedClass = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Order matters: channel fills the CyclicBuffer parameter and buffer fills the
                    // Object one, which accepts anything.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("ch.qos.logback.core.helpers.CyclicBuffer"), FunctionDelegateComparator.classForName("java.lang.Object")};
                    // Void.TYPE stands for a void return, so only a sendBuffer that returns
                    // nothing is asked for.
                    Class returnType = Void.TYPE;
                    Class ownerClass = FunctionDelegateComparator.classForName("ch.qos.logback.core.net.SMTPAppenderBase");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "sendBuffer", parameterTypes, returnType);
                    method.setAccessible(true);
                    // Cached last, after setAccessible succeeded, so a lookup that throws leaves
                    // the field null and is retried on the next call.
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke yields null for a void method, so its result is not kept.
                method.invoke(sender, channel, buffer);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because the cast is unchecked and erased, nothing is tested at runtime; T is inferred as
        // RuntimeException at the call site, which lets a checked throwable pass through
        // undeclared.
        throw (T) thrown;
    }
}
