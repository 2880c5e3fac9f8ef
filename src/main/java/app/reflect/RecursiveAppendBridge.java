/*
 * Calls recursiveAppend(StringBuilder, String, int, IThrowableProxy) on ThrowableProxyUtil through
 * reflection. The method returns void, so any output it produces can only reach the caller through
 * the StringBuilder passed in. The Method is resolved on the first call, made accessible and
 * cached in a static field. Exceptions from recursiveAppend reach the caller unwrapped.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RecursiveAppendBridge {

    private static Class targetClass = null;
    private static Method targetMethod = null;
    
    /**
     * Calls recursiveAppend(StringBuilder, String, int, IThrowableProxy), with arg0 as the StringBuilder
     * argument. There is no receiver parameter.
     */
    public static void recursiveAppend(Object arg0, Object s1, int i1, Object arg1) throws Throwable {
        Class targetClass = RecursiveAppendBridge.targetClass;
        Method targetMethod = RecursiveAppendBridge.targetMethod;
        if (targetMethod == null) {
            try {
                Class[] parameterTypes = new Class[4];
                parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.StringBuilder");
                parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.String");
                parameterTypes[2] = int.class;
                // The fourth parameter is declared as the IThrowableProxy interface, so the lookup
                // must name that type. arg1 can then be any object that implements it.
                parameterTypes[3] = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.IThrowableProxy");
                Class returnType = void.class;
                targetClass = RecursiveAppendBridge.targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ThrowableProxyUtil");
                targetMethod = ReflectUtil.findMethod(targetClass,
                        "recursiveAppend",
                        parameterTypes,
                        returnType);
                // Needed when recursiveAppend is not public.
                targetMethod.setAccessible(true);
                RecursiveAppendBridge.targetMethod = targetMethod;
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        try {
            // targetClass is passed as the receiver, so the call works only if the resolved method
            // is static, in which case invoke ignores it. The four arguments follow the declared
            // order, and i1 is boxed and unboxed on the way.
            targetMethod.invoke(targetClass,
                    arg0, s1, i1, arg1);
        } catch (InvocationTargetException e) {
            // Surfaces the exception thrown inside recursiveAppend.
            throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
