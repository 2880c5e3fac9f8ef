package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class HorizontalDragChecker {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static boolean canDragHorizontally(Object object) throws Throwable {
        Class cachedClass = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("com.woxthebox.draglistview.DragItem"), "canDragHorizontally", new Class[]{}, Boolean.TYPE);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // invoke returns a boxed Boolean, which is cast and then unboxed to the primitive
            // result. Exceptions thrown by the target reach the caller as themselves, because the
            // method declares Throwable.
            return (Boolean) method.invoke(object);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
