package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ViewInitializer {
    private static Class targetClass;
    private static Method cachedMethod;
    
    public static void initView(Object object, Object object2, Object object3, int n) throws Throwable {
        Class cachedClass = targetClass;
        Method method = cachedMethod;
        if (method == null) {
            try {
                method = ReflectUtil.findMethod(targetClass = FunctionDelegateComparator.classForName("me.grantland.widget.AutofitTextView"), "init", new Class[]{FunctionDelegateComparator.classForName("android.content.Context"), FunctionDelegateComparator.classForName("android.util.AttributeSet"), Integer.TYPE}, Void.TYPE);
                method.setAccessible(true);
                cachedMethod = method;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // The view is the receiver. n is boxed for invoke and unboxed to the primitive int
            // parameter that Integer.TYPE selected in the lookup.
            method.invoke(object, object2, object3, n);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
