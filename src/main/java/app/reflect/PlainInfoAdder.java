package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PlainInfoAdder {
    private static Class cachedClass;
    private static Method cachedMethod;

    /**
     * Although only NoSuchMethodException is declared, rethrow lets any checked exception raised
     * by the lookup or by addInfo leave this method.
     */
    public static void addInfo(Object arg0, Object arg1) throws NoSuchMethodException {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            if(localMethod == null) {
                try {
                    Class[] classes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class retType = void.class;
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.c9qkx3"));
                    Method method = ReflectUtil.findMethod(cls, "addInfo", classes, retType);
                    method.setAccessible(true);
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // invoke returns null for the void target, and that result is discarded. arg0 must
                // be an instance of the looked-up class.
                localMethod.invoke(arg0, arg1);
            } catch(InvocationTargetException e) {
                // Unwrapping gives callers the exception addInfo threw rather than an
                // InvocationTargetException.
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
        throw (T) thrown;
    }
}
