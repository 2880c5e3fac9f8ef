package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragEnder {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static void endDrag(Object object, Object object2, Object object3) {
        try {
            Class cachedClass = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem"), "endDrag", new Class[]{FunctionDelegateComparator.classForName("android.view.View"), FunctionDelegateComparator.classForName("android.animation.AnimatorListenerAdapter")}, Void.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The first argument is the receiver, so it has to be a DragItem. The other two
                // fill the View and AnimatorListenerAdapter parameters.
                method.invoke(object, object2, object3);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            // Everything thrown above leaves here unchanged and unwrapped, including checked
            // exceptions from endDrag itself that were taken out of InvocationTargetException.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping or declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
