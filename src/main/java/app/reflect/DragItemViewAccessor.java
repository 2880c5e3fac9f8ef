package app.reflect;

import android.view.View;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragItemViewAccessor {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static View getDragItemView(Object object) {
        try {
            Class cachedClass = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // An empty parameter array selects the no-argument overload, and the View
                    // return type narrows the match further.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem"), "getDragItemView", new Class[]{}, FunctionDelegateComparator.classForName("android.view.View"));
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                return (View) method.invoke(object);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without wrapping or declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so no check runs at run time and the original
        // throwable propagates. The RuntimeException return type lets callers write throw in front
        // of the call.
        throw (T) throwable;
    }
}
