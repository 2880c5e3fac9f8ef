/*
 * Creates a BridgeInformationFragment by reflectively calling its static
 * newInstance(FragmentHandler, WebBridge) factory, resolving both parameter classes and the method
 * by name on the first call. Class and method are cached in static fields, and later calls only
 * build the argument array and invoke. The fragment class is both where the factory is looked up
 * and the type the result is cast to.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

// Calls the static BridgeInformationFragment.newInstance(FragmentHandler, WebBridge) through reflection.
public class BridgeInformationFragmentBridge {

  private static Class targetClass;
  private static Method targetMethod;

  /**
   * Both arguments are typed as Object; they must be a FragmentHandler and a WebBridge, or null,
   * in that order, or invoke throws IllegalArgumentException.
   */
  public static BridgeInformationFragment newBridgeInformationFragment(java.lang.Object object, java.lang.Object object1) throws NoSuchMethodException {
      try {
        Class<?> clz = targetClass;
        Method meth = targetMethod;

        if (meth == null) {
            try {
                Class[] paramTypes = {FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler"),
                        FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.WebBridge")};
                Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                clz = targetClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.BridgeInformationFragment");
                meth = ReflectUtil.findMethod(clz, "newInstance", paramTypes, returnType);
                meth.setAccessible(true);
                targetMethod = meth;
            } catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        }

        // The order here must match paramTypes: handler first, bridge second.
        final Object[] args = new Object[]{object, object1};

        try {
            Object result = meth.invoke(clz, args);
            return (BridgeInformationFragment) result;
        } catch (final InvocationTargetException ex) {
            throw ex.getCause();
        } catch (final IllegalAccessException ex) {
            throw ex.getCause();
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
