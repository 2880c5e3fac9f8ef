package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SnapToTouchGetter {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static boolean isSnapToTouch(Object object) throws Throwable {
        Class cachedClass = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem"), "isSnapToTouch", new Class[]{}, Boolean.TYPE);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The argument is the receiver, so it has to be a DragItem. The boxed Boolean result
            // is unboxed, and the target's own exceptions reach the caller unwrapped.
            return (Boolean) method.invoke(object);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
