/*
 * Inflates a user feedback list item binding by calling the binding class's inflate method
 * reflectively with a LayoutInflater, a parent ViewGroup and an attach flag. The Method is found
 * once by those three parameter types and its return type, then cached statically with its class.
 * Failures propagate through throws Throwable, with exceptions from inflate unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.UserFeedbackListViewItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UserFeedbackItemInflater {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static UserFeedbackListViewItemBinding inflateUserFeedbackItem(Object layoutInflater, Object viewGroup, boolean inflateToRoot) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.LayoutInflater"), FunctionDelegateComparator.classForName("android.view.ViewGroup"), boolean.class};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.UserFeedbackListViewItemBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.UserFeedbackListViewItemBinding");
                cachedClass = cls;
                method = ReflectUtil.findMethod(cls, "inflate", parameterTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        cls = cachedClass;
        try {
            // The flag is boxed into a Boolean for the argument array, which invoke unboxes to
            // match the primitive parameter; the class object is the receiver, ignored by invoke
            // if inflate is static.
            return (UserFeedbackListViewItemBinding) method.invoke(cls, new Object[]{layoutInflater, viewGroup, Boolean.valueOf(inflateToRoot)});
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

}
