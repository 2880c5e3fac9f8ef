/*
 * Builds a ColorStateList by reflectively calling getTextColorStateList(int, int) on an object of
 * the owner class named below. The Method is matched by its two int parameters on the first call,
 * cached, and invoked with thizz as receiver.
 */
package app.reflect;

import android.content.res.ColorStateList;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TextColorStateListAccessor {
    private static Class targetClass;

    private static Method targetMethod;

    public static ColorStateList textColorStateList(Object thizz, int textColor, int selectedTextColor) {
        try {
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    // Two primitive ints, in the order textColor then selectedTextColor.
                    Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE};
                    Class returnType = FunctionDelegateComparator.classForName("android.content.res.ColorStateList");
                    Class ownerClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = ownerClass;
                    method = ReflectUtil.findMethod(ownerClass, "getTextColorStateList", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The ints are autoboxed into the Object[] and unboxed by invoke; for example
                // textColor 5 and selectedTextColor 7 arrive as Integer 5 and Integer 7.
                return (ColorStateList) method.invoke(thizz, new Object[]{textColor, selectedTextColor});
            } catch (InvocationTargetException e) {
                // The target's own exception is rethrown, not the wrapper.
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
