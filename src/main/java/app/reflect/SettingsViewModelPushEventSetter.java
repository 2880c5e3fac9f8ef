/*
 * Calls setPushFragmentEvent(PushFragmentParams) on a SettingsViewModel through reflection. The
 * first call resolves both classes by name, finds the void method, makes it accessible and caches
 * it in a static field. Later calls only invoke it. Because the method declares throws Throwable,
 * exceptions from the target reach the caller directly, with no throwSneaky step.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SettingsViewModelPushEventSetter {
    private static Method targetMethod;

    private static Class targetClass;

    public static void setPushFragmentEvent(Object settingsViewModel, Object params) throws Throwable{
        try {
            if(targetMethod == null) {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.model.generic.PushFragmentParams")};
                Class returnType = void.class;
                Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.settings.SettingsViewModel");
                targetClass = className;
                // This local shadows the field; the qualified assignment caches it after
                // setAccessible, so a failed lookup is retried next time.
                Method targetMethod = ReflectUtil.findMethod(className, "setPushFragmentEvent", parameterTypes, returnType);

                targetMethod.setAccessible(true);
                SettingsViewModelPushEventSetter.targetMethod = targetMethod;
            }
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

        try {
            // params fills the single PushFragmentParams parameter, and the view model is the
            // receiver.
            targetMethod.invoke(settingsViewModel, params);

        } catch (InvocationTargetException e) {
            // Unwraps so the caller sees the target's own exception.
            throw e.getCause();

        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
