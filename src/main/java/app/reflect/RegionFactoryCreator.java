/*
 * Constructs a RegionFactory through its declared no-argument constructor, which is found
 * reflectively on first use and cached in targetConstructor. Later calls reuse the constructor and
 * only create a new instance. Exceptions, checked or not, leave through rethrow without being
 * declared.
 */
package app.reflect;

import com.telmetia.leopard.crypto.config.RegionFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class RegionFactoryCreator {

    private static Class targetClass;
    private static Constructor targetConstructor;

    public static RegionFactory createRegionFactory() {
      try {
       Constructor local_targetConstructor = targetConstructor;
       if (null == local_targetConstructor) {
           try
           {
               targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.crypto.config.RegionFactory");
               // getDeclaredConstructor also finds a non-public constructor, which setAccessible
               // then opens for newInstance.
               local_targetConstructor = targetClass.getDeclaredConstructor(new Class[]{});
               local_targetConstructor.setAccessible(true);
              targetConstructor = local_targetConstructor;
           } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
           }
       }
       try {
           // Each call returns a new instance; only the constructor handle is shared.
           return (RegionFactory)local_targetConstructor.newInstance(new Object[]{});
       } catch (InvocationTargetException e) {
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
