/*
 * Sets the post-compile processor on a logback PatternLayout instance by calling
 * setPostCompileProcessor reflectively, with the layout given as srcTest. The first call loads
 * PatternLayout and the processor interface by name, resolves the void one-argument method, makes
 * it accessible and caches it. Later calls only invoke. Errors thrown by the setter reach the
 * caller unwrapped and unchecked.
 */
package app.reflect;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class PostCompileProcessorSetter {

    private static Class cachedClass;
    private static java.lang.reflect.Method cachedMethod;

    public static void setPostCompileProcessor(Object srcTest, Object processor) {
        try {
            Class clazz = cachedClass;
            java.lang.reflect.Method method = cachedMethod;
            // A null cachedMethod means lookup has not yet succeeded. Because cachedClass is
            // written before findMethod, it may be set while the method is still null.
            if(method == null) {
                try {
                    Class[] classes = new Class[] {
                        FunctionDelegateComparator.classForName("ch.qos.logback.core.pattern.PostCompileProcessor")
                    };
                    Class returnType = void.class;

                    clazz = cachedClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.PatternLayout");
                    method = ReflectUtil.findMethod(clazz, "setPostCompileProcessor", classes, returnType);
                    method.setAccessible(true);
                    cachedMethod = method;
                } catch(ClassNotFoundException e) {
                    // Class loading failures become an unchecked error with the same message.
                    throw new java.lang.NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // processor is passed through as given, and the setter returns nothing, so the
                // result of invoke is discarded.
                method.invoke(srcTest, processor);
                return;
            } catch(java.lang.reflect.InvocationTargetException e) {
                // Unwraps the setter's own exception from the reflective wrapper.
                throw e.getCause();
            } catch(java.lang.IllegalAccessException e) {
                throw e.getCause();
            }
        } catch(Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
