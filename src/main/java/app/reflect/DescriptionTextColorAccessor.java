/*
 * Fetches a ColorHolder by reflectively calling the no-argument getDescriptionTextColor on the
 * owner class named below, with the given object as receiver. The Method is resolved on the first
 * call, made accessible and cached in a static field for later calls.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.materialdrawer.holder.ColorHolder;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class DescriptionTextColorAccessor {
    /**
     * Set to the owner class during lookup; the call below passes thizz, not this field, as
     * receiver.
     */
    private static Class targetClass;

    private static Method targetMethod;

    public static ColorHolder getDescriptionTextColor(Object thizz) {
        try {
            Object returnValue;
            Class cls = targetClass;
            Method method = targetMethod;
            if (method == null) {
                try {
                    Class[] paramTypes = new Class[0];
                    Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.qC2Un3.mSAUx2");
                    Class ownerClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.ftgmD6.bFN3p6.qjg5K6");
                    targetClass = ownerClass;
                    // Matches zero parameters and the return type resolved on the line above.
                    method = ReflectUtil.findMethod(ownerClass, "getDescriptionTextColor", paramTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                } catch (ClassNotFoundException e) {
                    // Turns the checked lookup failure into an Error carrying the same message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                returnValue = (ColorHolder) method.invoke(thizz, new Object[0]);
                return (ColorHolder) returnValue;
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable t) {
            // Rethrows whatever arrived, including the target's unwrapped exception, without
            // declaring it.
            throw sneakyThrow(t);
        }
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
