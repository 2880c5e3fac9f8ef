/*
 * Builds a BridgeInfomationLayoutBinding from a ConstraintLayout root and two AppCompatTextViews
 * by calling its declared three-argument constructor through reflection. The constructor is
 * resolved from class names on the first call, made accessible and cached in a static field. Each
 * later call only fills the argument array and invokes it. Exceptions from the constructor body
 * are unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.databinding.BridgeInfomationLayoutBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

/**
 * @see BridgeInfomationLayoutBinding#BridgeInfomationLayoutBinding(androidx.constraintlayout.widget.ConstraintLayout,androidx.appcompat.widget.AppCompatTextView,androidx.appcompat.widget.AppCompatTextView)
 */
public class BridgeInfomationLayoutConstructor {
    /**
     * Null until all class lookups and getDeclaredConstructor succeed. Any failure leaves it null
     * for a retry.
     */
    private static Constructor constructor;
    private static Class bindingClass;

    public static BridgeInfomationLayoutBinding createInstance(Object rootView, Object firstTextView, Object secondTextView) throws Throwable {
        Constructor constructor = BridgeInfomationLayoutConstructor.constructor;
        if (constructor == null) {
            try {
                bindingClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.BridgeInfomationLayoutBinding");
                // Order is ConstraintLayout, AppCompatTextView, AppCompatTextView. A signature
                // that differs makes getDeclaredConstructor throw NoSuchMethodException.
                Class[] parameterTypes = new Class[3];
                parameterTypes[0] = FunctionDelegateComparator.classForName("androidx.constraintlayout.widget.ConstraintLayout");
                parameterTypes[1] = FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatTextView");
                parameterTypes[2] = FunctionDelegateComparator.classForName("androidx.appcompat.widget.AppCompatTextView");
                constructor = bindingClass.getDeclaredConstructor(parameterTypes);
                constructor.setAccessible(true);
                BridgeInfomationLayoutConstructor.constructor = constructor;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The two text views share one type, so swapping firstTextView and secondTextView
            // raises no error and silently changes which field each one fills.
            Object[] arguments = new Object[3];
            arguments[0] = rootView;
            arguments[1] = firstTextView;
            arguments[2] = secondTextView;
            return (BridgeInfomationLayoutBinding) constructor.newInstance(arguments);
        } catch (InvocationTargetException e2) {
            // Hands back the exception thrown by the constructor body itself.
            throw e2.getCause();
        } catch (IllegalAccessException e3) {
            throw e3.getCause();
        }
    }
}
