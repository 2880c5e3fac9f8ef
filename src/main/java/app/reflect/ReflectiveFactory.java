/*
 * Creates an object through the no-argument constructor of a class resolved by name, caching the
 * Constructor in static fields after the first lookup. The new object is returned as a logback
 * UrlCssBuilder, and createInstance passes every failure on to the caller.
 */
package app.reflect;

import ch.qos.logback.classic.html.UrlCssBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ReflectiveFactory {

    private static Class targetClass;

    private static Constructor targetConstructor;


    private static UrlCssBuilder call() throws Throwable {
        Constructor nativeConstructor = targetConstructor;
        if (nativeConstructor == null) {
            try {
                // getDeclaredConstructor also finds a non-public constructor, which setAccessible
                // then opens. If the class has no no-argument constructor, NoSuchMethodException
                // is thrown here.
                nativeConstructor = (targetClass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.s2fuP1.bhYL53")).getDeclaredConstructor();
                nativeConstructor.setAccessible(true);
                targetConstructor = nativeConstructor;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }
        try {
            return (UrlCssBuilder) nativeConstructor.newInstance();
        } catch (InvocationTargetException ex) {
            throw ex.getCause();
        } catch (IllegalAccessException ex) {
            throw ex.getCause();
        }
    }

    public static UrlCssBuilder createInstance() throws Throwable {
        return call();
    }

}
