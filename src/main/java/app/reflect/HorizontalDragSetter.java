package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HorizontalDragSetter {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static void setCanDragHorizontally(Object object, boolean b) {
        try {
            Class cachedClass = targetClass;
            Method method = cachedMethod;
            if (method == null) {
                try {
                    // Boolean.TYPE makes the lookup match the primitive boolean parameter rather
                    // than java.lang.Boolean.
                    method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem"), "setCanDragHorizontally", new Class[]{Boolean.TYPE}, Void.TYPE);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The boolean is boxed for invoke and unboxed again to fill the primitive
                // parameter; the void result is discarded.
                method.invoke(object, b);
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
        // Erasure removes this cast, so the throwable is rethrown exactly as it was caught.
        throw (T) throwable;
    }
}
