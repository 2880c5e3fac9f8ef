package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SnapToTouchSetter {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static void setSnapToTouch(Object object, boolean b) throws Throwable {
        Class cachedClass = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem"), "setSnapToTouch", new Class[]{Boolean.TYPE}, Void.TYPE);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The first argument is the receiver, and the boolean is boxed for invoke and unboxed
            // to the primitive parameter. Exceptions raised by the target are rethrown as
            // themselves.
            method.invoke(object, b);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
