package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ThrowableErrorAdder2 {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void addError(Object arg0, Object arg1, Object arg2) {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            if(localMethod == null) {
                try {
                    // This parameter list selects the overload that takes a message and a
                    // Throwable, not the one that takes a message alone.
                    Class[] classes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String"),
                                                  FunctionDelegateComparator.classForName("java.lang.Throwable")};
                    Class retType = void.class;
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.y5JN29"));
                    Method method = ReflectUtil.findMethod(cls, "addError", classes, retType);
                    method.setAccessible(true);
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // arg1 fills the String parameter and arg2 the Throwable one. arg2 may be null,
                // but any non-Throwable value makes invoke throw IllegalArgumentException.
                localMethod.invoke(arg0, arg1, arg2);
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
        // The erased cast lets even checked throwables from addError leave this method as they
        // are.
        throw (T) thrown;
    }
}
