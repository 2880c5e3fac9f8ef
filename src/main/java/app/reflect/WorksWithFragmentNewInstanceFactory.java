/*
 * Obtains a WorksWithFragment by reflectively calling its newInstance(FragmentHandler) method. On
 * the first call the handler class and WorksWithFragment are resolved by name, with
 * WorksWithFragment serving as both the owner and the required return type. The method is then
 * found, made accessible and cached with its class in static fields. The method declares throws
 * Throwable, so failures reach the caller unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class WorksWithFragmentNewInstanceFactory {

    private static Method targetMethod;

    private static Class targetClass;


    public static WorksWithFragment createWorksWithFragment(Object object) throws Throwable
    {

            try {
                if(targetMethod == null) {
                    // The single parameter is FragmentHandler, so object must be an instance of
                    // it.
                    Class[] parameterTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler")};
                    Class returnType =  FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment");
                    Class clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.works_with.WorksWithFragment");
                     targetClass = clazz; // SAVE THE TARGET CLASSS
                    Method targetMethod = ReflectUtil.findMethod(clazz, "newInstance", parameterTypes, returnType);

                    targetMethod.setAccessible(true);
                    // The local shadows the static field; this qualified assignment fills the
                    // cache only once setAccessible has succeeded.
                    WorksWithFragmentNewInstanceFactory.targetMethod = targetMethod;
                }
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }

            try {
                // The cached class object is passed as the receiver and object as the only
                // argument. The result is cast to the type the lookup required as its return type.
                return (WorksWithFragment) targetMethod.invoke(targetClass, object);

            } catch (InvocationTargetException e) {
                // Rethrows newInstance's own exception rather than the reflection wrapper.
                throw e.getCause();

            } catch (IllegalAccessException e) {
                throw e.getCause();
            }


    }
}
