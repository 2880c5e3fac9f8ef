/*
 * Returns a list of SenseDevice that the Kotlin top-level function getAllLocks builds from an
 * entryway list and a home list, reached by reflection on its compiled SenseDeviceListExtensionKt
 * class. The class and Method are resolved on the first call and cached, and the class is passed
 * again at each invoke. Lookup and call failures escape unchecked through rethrow.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class SenseDeviceLockListAccessor {

    private static Class targetClass;
    private static Method targetMethod;

    public static java.util.List<com.telmetia.leopard.model.lock.data.SenseDevice> getAllLocks(java.util.List<com.telmetia.leopard.model.entrypoint.domain.EntrywayDomainModel> allLockList,
            java.util.List<com.telmetia.leopard.model.home.domain.HomeDomainModel> associatedLockList) {
        try {
            Class targetClz = targetClass;
            Method targetMeth = targetMethod;

            if (targetMeth == null) {
                try{
                    // Generic types are erased at run time, so the lookup matches raw List for
                    // both parameters and for the return; element types play no part in finding
                    // the method.
                    Class[] argumentClasses = new Class[]{
                            FunctionDelegateComparator.classForName("java.util.List"),
                            FunctionDelegateComparator.classForName("java.util.List")
                    };

                    Class returnedClass = FunctionDelegateComparator.classForName("java.util.List");

                    targetClz = FunctionDelegateComparator.classForName("com.telmetia.leopard.utilities.extension.SenseDeviceListExtensionKt");
                    targetClass = targetClz;
                    targetMeth = ReflectUtil.findMethod(targetClz, "getAllLocks", argumentClasses, returnedClass);

                    targetMeth.setAccessible(true);
                    targetMethod = targetMeth;
                } catch (ClassNotFoundException e) {
                    throw new NoClassDefFoundError(e.getMessage());
                }
            }
            try {
                // Kotlin compiles top-level functions to static methods, so the targetClass
                // receiver is ignored; the unchecked cast does not inspect elements, so a wrong
                // element type shows up only when an element is read.
                return (java.util.List<com.telmetia.leopard.model.lock.data.SenseDevice>)targetMeth.invoke(targetClass, allLockList, associatedLockList);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            } catch (IllegalAccessException e) {
                throw e.getCause();
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
