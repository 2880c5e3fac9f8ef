package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ErrorRecorder {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static void addError(Object arg0, Object arg1) {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            // The lookup runs whenever no Method is cached yet. Two first calls at the same time
            // may each do the lookup, and the later assignment replaces the earlier one.
            if(localMethod == null) {
                try {
                    Class[] classes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
                    Class retType = void.class;
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.t3H1X3.xnUex0"));
                    Method method = ReflectUtil.findMethod(cls, "addError", classes, retType);
                    method.setAccessible(true);
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                localMethod.invoke(arg0, arg1);
            } catch(InvocationTargetException e) {
                // Rethrows the exception that addError itself threw, so callers see it without the
                // reflective wrapper.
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
