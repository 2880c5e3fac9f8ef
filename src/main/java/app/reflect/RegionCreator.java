/*
 * Turns a region name into an AWS Regions value by reflectively calling createRegion on a
 * RegionFactory instance. The Method, which takes one String, is resolved once and cached in
 * targetMethod. Exceptions from the lookup or from createRegion pass through rethrow unchanged and
 * undeclared.
 */
package app.reflect;

import com.amazonaws.regions.Regions;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class RegionCreator {

    private static Class targetClass;
    private static Method targetMethod;

    public static Regions createRegion(Object factory, Object regionName) {
        try {
            Class local_targetClass = targetClass;
            Method local_targetMethod = targetMethod;
            if (null == local_targetMethod) {
                try{
                    Class[] paramTypes = new Class[] {FunctionDelegateComparator.classForName("java.lang.String")} ;
                    targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.RegionFactory");
                    // The expected return type is the AWS SDK Regions enum, which matches the cast
                    // on the invoke result.
                    local_targetMethod = ReflectUtil.findMethod(targetClass, "createRegion", paramTypes, FunctionDelegateComparator.classForName("com.amazonaws.regions.Regions"));
                    local_targetMethod.setAccessible(true);
                    targetMethod = local_targetMethod;
                } catch (ClassNotFoundException e) {
                   throw new NoClassDefFoundError(e.getMessage());
                }
            }
                try {
                     // The factory argument is the receiver passed to Method.invoke; regionName
                     // must be a String or null to match the single String parameter, otherwise
                     // invoke throws IllegalArgumentException.
                     return (Regions)local_targetMethod.invoke(factory,new Object[]{regionName});
                 } catch (InvocationTargetException e) {
                   // Surfaces createRegion's own exception instead of the reflection wrapper.
                   throw e.getCause();
                 } catch (IllegalAccessException e2) {
                   throw e2.getCause();
                 }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
