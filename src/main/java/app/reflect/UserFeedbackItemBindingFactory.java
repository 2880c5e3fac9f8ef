/*
 * Creates a user feedback list item binding directly through its declared four-argument
 * constructor using reflection. The constructor is picked by the exact types ConstraintLayout,
 * TextView, ImageView, ImageView, made accessible on the first call and cached in a static field.
 * Failures propagate through throws Throwable, with constructor exceptions unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.UserFeedbackListViewItemBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class UserFeedbackItemBindingFactory {
    private static Class cachedClass;

    private static Constructor cachedConstructor;

    public static UserFeedbackListViewItemBinding newUserFeedbackItemBinding(Object mprogressdot, Object tvDate, Object imgLeft, Object imgRight) throws Throwable {
        Constructor constructor = cachedConstructor;
        if (constructor == null) {
            try {
                Class cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.UserFeedbackListViewItemBinding");
                cachedClass = cls;
                constructor = cls.getDeclaredConstructor(new Class[]{FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout"), FunctionDelegateComparator.classForName("android.widget.TextView"), FunctionDelegateComparator.classForName("android.widget.ImageView"), FunctionDelegateComparator.classForName("android.widget.ImageView")});
                constructor.setAccessible(true);
                cachedConstructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

        try {
            // Arguments go in the declared order, so the first must be the ConstraintLayout, the
            // second the TextView and the last two the ImageViews; a non-null argument of a wrong
            // type makes newInstance throw IllegalArgumentException.
            return (UserFeedbackListViewItemBinding) constructor.newInstance(new Object[]{mprogressdot, tvDate, imgLeft, imgRight});
        } catch (InvocationTargetException e2) {
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }

}
