package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InfoAdder2 {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * The throws clause names only NoSuchMethodException, but through rethrow any checked
     * exception can leave this method, including one thrown by addInfo itself.
     */
    public static void addInfo(Object arg0, Object arg1) throws NoSuchMethodException {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            if(localMethod == null) {
                try {
                    Class[] classes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class retType = void.class;
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.y5JN29"));
                    Method method = ReflectUtil.findMethod(cls, "addInfo", classes, retType);
                    method.setAccessible(true);
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // arg1 becomes the String message. Any arg1 that is neither a String nor null
                // makes invoke throw IllegalArgumentException.
                localMethod.invoke(arg0, arg1);
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op at run time, so the original throwable is thrown as
        // it is.
        throw (T) thrown;
    }
}
