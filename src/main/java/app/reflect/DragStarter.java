package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DragStarter {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static void startDrag(Object object, Object object2, float f, float f2) {
        try {
            Class cachedClass = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Float.TYPE stands for primitive float, so the lookup matches startDrag(View,
                    // float, float) and not an overload taking boxed Float.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem"), "startDrag", new Class[]{FunctionDelegateComparator.classForName("android.view.View"), Float.TYPE, Float.TYPE}, Void.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The float arguments are boxed for the varargs array, and invoke unboxes them
                // again to match the primitive parameters.
                method.invoke(object, object2, f, f2);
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
        throw (T) throwable;
    }
}
