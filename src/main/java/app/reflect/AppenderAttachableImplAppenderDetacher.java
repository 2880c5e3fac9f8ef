package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Calls detachAppender(String) reflectively on a AppenderAttachableImpl instance and returns its boolean. It
 * declares no checked exceptions.
 */
public class AppenderAttachableImplAppenderDetacher {
    private static Class targetClass;
    private static Method targetMethod;

    public static boolean callDetachAppender(Object instance, Object argument) {
        try {
            Class declaringClass = targetClass;
            Method method = targetMethod;

            if (method == null) {
                try {
                    Class<?>[] parameterTypes = new Class<?>[]{
                        FunctionDelegateComparator.classForName("java.lang.String")
                    };
                    Class returnType = boolean.class;
                    declaringClass = targetClass = 
                            FunctionDelegateComparator.classForName("ch.qos.logback.core.spi.AppenderAttachableImpl");
                    method = ReflectUtil.findMethod(declaringClass, "detachAppender", parameterTypes, returnType);
                    method.setAccessible(true);
                    targetMethod = method;
                }
                catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }

            try {
                Object[] args = new Object[]{argument};
                // The primitive boolean return arrives boxed and never null, so the unboxing cast
                // cannot fail.
                return (Boolean)method.invoke(instance, args);
            }
            catch (InvocationTargetException e) {
                throw e.getCause();
            }
            catch (IllegalAccessException e) {
                throw e.getCause();
            }
        }
        catch (Throwable t) {
            // sneakyThrow always throws, so the cast and throw here only satisfy the compiler's
            // return-path check.
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t)
    throws T {
        throw (T)t;
    }
}
