/*
 * Creates a NewBridgePlugInBridgeFragment through its declared no-argument constructor, using
 * reflection. The Constructor is resolved on the first call, cached in a static field and reused.
 * The method declares throws Throwable and rethrows the constructor's own exception unwrapped.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.NewBridgePlugInBridgeFragment;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class NewBridgeFragmentConstructor {

  private static Class<?> targetClass;

  private static Constructor targetConstructor;

  public static NewBridgePlugInBridgeFragment create() throws Throwable {
    Constructor constructor = targetConstructor;
    if (constructor == null) {
      try {
        // Dynamically bootstrap reflection.
        Class<?> cls = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.NewBridgePlugInBridgeFragment");
        // getDeclaredConstructor finds the constructor whatever its access modifier, and
        // setAccessible below makes a non-public one callable.
        Constructor constructor2 = cls.getDeclaredConstructor();
        constructor2.setAccessible(true);
        targetClass = cls;
        targetConstructor = constructor2;
        constructor = constructor2;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // Each call returns a new fragment. The cache holds only the Constructor, not any instance.
      return (NewBridgePlugInBridgeFragment) constructor.newInstance();
    } catch (InvocationTargetException ex2) {
      throw ex2.getCause();
    } catch (IllegalAccessException ex3) {
      throw ex3.getCause();
    }
  }
}
