/*
 * Calls SettingsViewModel.goToFragment(Fragment) on a given view model through reflection. On the
 * first call the Fragment and view model classes are resolved by name. The void method is then
 * found, made accessible and cached statically. Unlike the throwSneaky wrappers, this method
 * declares throws Throwable, so the target's own exception propagates directly to the caller.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SettingsViewModelFragmentNavigator {

    private static Method targetMethod;
    private static Class targetClass;

    public static void goToFragment(Object settingsViewModel, Object fragment) throws Throwable{
        try {
            if(targetMethod == null) {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("androidx.fragment.app.Fragment")};
                Class returnType = void.class;
                Class className = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_model.settings.SettingsViewModel");
                targetClass = className;
                // The local shadows the static field; it is copied to the cache only after
                // setAccessible succeeds.
                Method targetMethod = ReflectUtil.findMethod(className,"goToFragment",parameterTypes,returnType);

                targetMethod.setAccessible(true);
                SettingsViewModelFragmentNavigator.targetMethod = targetMethod;
            }
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

        try {
            // fragment must be an instance of the resolved Fragment class, since it fills the
            // method's only parameter.
            targetMethod.invoke(settingsViewModel,fragment);

        } catch (InvocationTargetException e){
            // The caller receives the exception goToFragment itself threw, not
            // InvocationTargetException.
            throw e.getCause();

        } catch (IllegalAccessException e){
            throw e.getCause();
        }
    }
}
