/*
 * Sends a pop-fragment result event by reflectively calling the map filter popup view model's
 * sendPopFragmentWithResultEvent method with one result-params argument. The method is looked up
 * once and cached. There is no catch-all here: both methods declare throws Throwable, so callers
 * must catch or declare it, and send only delegates to sendPopFragmentResult.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

// Reflective call of MapFilterPopupViewModel.sendPopFragmentWithResultEvent(PopFragmentResultParams); the method is looked up once and cached.
public class PopFragmentResultSender {
    private static Class targetClass;
    private static Method targetMethod;

    public static void sendPopFragmentResult(Object receiver, Object resultParams) throws Throwable {
        Method method = targetMethod;
        if (method == null) {
            try {
                Class<?>[] parameterTypes = new Class[1];
                parameterTypes[0] = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.generic.PopFragmentResultParams");
                targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.map.MapFilterPopupViewModel");

                method = ReflectUtil.findMethod(targetClass, "sendPopFragmentWithResultEvent", parameterTypes, Void.TYPE);
                method.setAccessible(true);
                targetMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            method.invoke(receiver, resultParams);
        } catch (InvocationTargetException e) {
            // Callers receive the target's own exception rather than the reflective wrapper.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }

    }

    public static void send(Object receiver, Object resultParams) throws Throwable {
        sendPopFragmentResult(receiver, resultParams);
    }
}
