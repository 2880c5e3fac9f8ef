/*
 * Binds an existing view to the DPS notification setting binding type through reflection. The
 * first call resolves the binding class and its bind(View) method by name, makes the method
 * accessible and caches both in static fields. Later calls only invoke the cached method with the
 * given view. A missing class turns into a NoClassDefFoundError, and an exception thrown by bind
 * is rethrown unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DpsNotificationSettingBinder {
    private static Class bindingClass;
    /**
     * Null until every lookup step succeeds; a failure part way leaves it null so the lookup is
     * repeated.
     */
    private static Method bindMethod;

    public static com.telmetia.leopard.databinding.FragmentDpsNotificationSettingBinding
        bind(Object p0) throws Throwable {
        Class<?> localBindingClass = DpsNotificationSettingBinder.bindingClass;
        Method localBindMethod = DpsNotificationSettingBinder.bindMethod;
        if (localBindMethod == null) {
            try {
                Class[] arrayOfClass = new Class[1];
                arrayOfClass[0] = FunctionDelegateComparator.classForName("android" + "." + "view" +
                        "." + "View");
                Class returnType = FunctionDelegateComparator.classForName("com" + "." + "telmetia"
                        + "." + "leopard" + "." + "databinding" + "." + "FragmentDpsNotificationSettingBinding");
                // Stored before findMethod because the search below is made on this class.
                DpsNotificationSettingBinder.bindingClass = (Class<?>) FunctionDelegateComparator.classForName
                        ("com" + "." + "telmetia" + "." + "leopard" + "." + "databinding" + "." + "FragmentDpsNotificationSettingBinding");
                // The match requires the name bind, a single View parameter and the binding type
                // as the return type.
                localBindMethod = ReflectUtil.findMethod(DpsNotificationSettingBinder.bindingClass, "bind", arrayOfClass, returnType);
                localBindMethod.setAccessible(true);
                // Cached only after setAccessible, so later calls can invoke it without further
                // preparation.
                DpsNotificationSettingBinder.bindMethod = localBindMethod;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // The class object passed as the receiver is ignored by invoke for a static method;
            // the view is the single argument.
            return (com.telmetia.leopard.databinding.FragmentDpsNotificationSettingBinding) localBindMethod.invoke(DpsNotificationSettingBinder.bindingClass, new Object[]{p0});
        } catch (InvocationTargetException invocationTargetException) {
            // Rethrows what bind itself threw rather than the reflective wrapper.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }

    }
}
