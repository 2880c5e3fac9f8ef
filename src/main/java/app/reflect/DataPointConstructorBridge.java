/*
 * Builds a ClassPackagingData through its (String, String, boolean) constructor. The constructor
 * is found with getDeclaredConstructor, so it need not be public; it is then made accessible and
 * cached in a static field. Unlike the method bridges, this one skips ReflectUtil and decides
 * whether to resolve again by testing the cached Constructor. Exceptions thrown by the constructor
 * reach the caller unwrapped.
 */
package app.reflect;

import ch.qos.logback.classic.spi.ClassPackagingData;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class DataPointConstructorBridge {

    private static Constructor targetConstructor;
    /**
     * Assigned on every lookup attempt, before the constructor is found, and not read again within
     * this method.
     */
    private static Class targetClass;

    /**
     * className and message fill the two String parameters in that order. hasCause is boxed to
     * Boolean and unboxed by reflection for the boolean parameter.
     */
    public static ClassPackagingData createThrowableDataPoint(Object className,
                                                  Object message,
                                                  boolean hasCause) throws Throwable {
        Constructor targetConstructor = DataPointConstructorBridge.targetConstructor;
        if (targetConstructor == null) {
            try {
                targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.spi.ClassPackagingData");
                Class[] parameterTypes = new Class[3];

                parameterTypes[0] = FunctionDelegateComparator.classForName("java.lang.String");
                parameterTypes[1] = FunctionDelegateComparator.classForName("java.lang.String");
                parameterTypes[2] = boolean.class;
                // Finds only constructors declared by ClassPackagingData itself, including
                // non-public ones. If none matches it throws NoSuchMethodException, which leaves
                // through the throws Throwable clause.
                targetConstructor = targetClass.getDeclaredConstructor(parameterTypes);
                targetConstructor.setAccessible(true);
                DataPointConstructorBridge.targetConstructor = targetConstructor;
           } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
           }
        }

        try {
            return (ClassPackagingData)targetConstructor.newInstance(className, 
                                                         message,
                                                         hasCause);
        } catch (InvocationTargetException e) {
                // Unwraps to the exception the constructor threw.
                throw e.getCause();
        } catch (IllegalAccessException e) {
            throw e.getCause();
        }
    }
}
