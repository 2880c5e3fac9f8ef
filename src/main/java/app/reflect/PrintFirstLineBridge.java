/*
 * Calls logback's DefaultThrowableRenderer.printFirstLine(StringBuilder, IThrowableProxy) on a
 * given renderer through reflection. The Method is resolved on the first call, made accessible
 * even if it is not public, and cached in a static field. The target returns void, so this method
 * returns nothing. Exceptions propagate directly because the method declares throws Throwable.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class PrintFirstLineBridge {

    private static Method printFirstLineMethod;

    private static Class printFirstLineClass;

    public static void invokePrintFirstLine(Object instance, Object builder, Object argument) throws Throwable {
            Class reflectClass = printFirstLineClass;

            Method reflectMethod = printFirstLineMethod;

            if(reflectMethod == null) {
                try {
                    // The parameter order is StringBuilder then IThrowableProxy, so builder must
                    // come before argument in the invoke call.
                    Class[] reflectCallParams = new Class[] {
                            FunctionDelegateComparator.classForName("java.lang.StringBuilder"),
                            FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.IThrowableProxy")
                    };
                    Class reflectReturnType = Void.TYPE;
                    reflectClass = printFirstLineClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.html.DefaultThrowableRenderer");
                    reflectMethod = ReflectUtil.findMethod(reflectClass, "printFirstLine", reflectCallParams, reflectReturnType);
                    reflectMethod.setAccessible(true);
                    printFirstLineMethod = reflectMethod;
                } catch(ClassNotFoundException classNotFoundException) {
                    throw new NoClassDefFoundError(classNotFoundException.getMessage());
                }
            }
            try {
                // builder and argument are typed Object; values of the wrong types make invoke
                // throw IllegalArgumentException, which is not caught here.
                reflectMethod.invoke(instance, builder, argument);
            } catch(InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getCause();
            } catch(IllegalAccessException illegalAccessException) {
                throw illegalAccessException.getCause();
            }
        }

}
