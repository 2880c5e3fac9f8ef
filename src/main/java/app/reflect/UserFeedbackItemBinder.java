/*
 * Binds an existing View to the user feedback list item binding by calling that class's bind
 * method reflectively with the View. The Method, taking one View and returning the binding type,
 * is found once and cached statically with its class. bind simply forwards to
 * bindUserFeedbackItem; failures propagate through throws Throwable.
 */
package app.reflect;

import com.telmetia.leopard.databinding.UserFeedbackListViewItemBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class UserFeedbackItemBinder {
    private static Class cachedClass;

    private static Method cachedMethod;

    public static UserFeedbackListViewItemBinding bindUserFeedbackItem(Object view) throws Throwable {
        Class cls = cachedClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                Class[] parameterTypes = {FunctionDelegateComparator.classForName("android.view.View")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.UserFeedbackListViewItemBinding");
                cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.UserFeedbackListViewItemBinding");
                cachedClass = cls;
                method = ReflectUtil.findMethod(cls, "bind", parameterTypes, returnType);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        cls = cachedClass;
        try {
            // The class object serves as the receiver, which invoke ignores when bind is static;
            // the View goes in a one-element argument array.
            return (UserFeedbackListViewItemBinding) method.invoke(cls, new Object[]{view});
        } catch (InvocationTargetException e2) {
            // Unwrapping passes on the exception bind itself raised.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

    public static UserFeedbackListViewItemBinding bind(Object view) throws Throwable {
        return bindUserFeedbackItem(view);
    }
}
