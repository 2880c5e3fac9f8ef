package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class NoAutoStartChecker {
    private static Class cachedClass;
    private static Method cachedMethod;

    public static boolean isNotMarkedWithNoAutoStart(java.lang.Object arg0) {
        try {
            Class localCls = cachedClass;
            Method localMethod = cachedMethod;
            if(localMethod == null) {
                try {
                    Class[] classes = new Class[]{FunctionDelegateComparator.classForName("java.lang.Object")};
                    Class retType = boolean.class;
                    Class cls = (cachedClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.xoYhK2.qLFRo7.zoR5f8"));
                    // The target is looked up under the name notMarkedWithNoAutoStart, not under
                    // this wrapper's own name.
                    Method method = ReflectUtil.findMethod(cls, "notMarkedWithNoAutoStart", classes, retType);
                    method.setAccessible(true);
                    localMethod = (cachedMethod = method);
                } catch(ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // The Class object is passed as the receiver, which invoke ignores if the target
                // is static. The primitive result comes back boxed as a Boolean and is unboxed
                // here.
                return ((Boolean)localMethod.invoke(cachedClass, arg0)).booleanValue();
            } catch(InvocationTargetException e) {
                throw e.getCause();
            } catch(IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable undeclared) {
            // Errors such as the NoClassDefFoundError above also pass through here unchanged.
            throw rethrow(undeclared);
        }
    }

    // Throws any throwable without it having to be declared.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
