/*
 * Calls bind(View) on FragmentAddHomeSuggestionBinding by reflection and returns the resulting
 * binding, caching the resolved class and Method so later calls skip the name lookups.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentAddHomeSuggestionBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class AddHomeSuggestionBinder {
    /**
     * Holds the class passed as receiver to invoke; read on each call together with cachedMethod.
     */
    private static Class cachedClass = null;

    private static Method cachedMethod = null;

    public static FragmentAddHomeSuggestionBinding bindAddHomeSuggestion(Object view) throws Throwable {
        Class clazz = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class clazz1 = FunctionDelegateComparator.classForName("android.view.View");
                Class clazz2 = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddHomeSuggestionBinding");
                clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.FragmentAddHomeSuggestionBinding");
                cachedClass = clazz;
                // Matching requires one View parameter and the binding type as return type.
                method = ReflectUtil.findMethod(clazz, "bind", new Class[]{clazz1}, clazz2);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException classNotFoundException) {
                throw new NoClassDefFoundError(classNotFoundException.getMessage());
            }
        }
        try {
            // The cast succeeds only if bind returns a FragmentAddHomeSuggestionBinding or null;
            // anything else raises ClassCastException.
            return (FragmentAddHomeSuggestionBinding)method.invoke(clazz, new Object[]{view});
        } catch (InvocationTargetException invocationTargetException) {
            // Exceptions thrown by bind reach the caller unwrapped.
            throw invocationTargetException.getCause();
        } catch (IllegalAccessException illegalAccessException) {
            throw illegalAccessException.getCause();
        }
    }
}
