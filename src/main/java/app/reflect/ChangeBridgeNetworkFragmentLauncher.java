/*
 * Creates a ChangeBridgeNetworkFragment by calling its newInstance(FragmentHandler, WebBridge)
 * factory through reflection. The Method is found on the first call and cached with its class in
 * static fields, so later calls go straight to invoke. The arguments are typed Object, so a wrong
 * type is caught only by Method.invoke at run time, as IllegalArgumentException.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangeBridgeNetworkFragmentLauncher {
   private static Class targetClass;
   private static Method targetMethod;

   /**
    * Besides the declared NoSuchMethodException, rethrow can let any other checked throwable out
    * of this method undeclared.
    */
   public static ChangeBridgeNetworkFragment createChangeBridgeNetworkFragment(Object fragmentHandler, Object webBridge) throws NoSuchMethodException {
      try {
         return (ChangeBridgeNetworkFragment)(new ChangeBridgeNetworkFragmentLauncher()).invokeTarget(fragmentHandler, webBridge);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T invokeTarget(Object fragmentHandler, Object webBridge) throws Throwable {
      Class clazz = targetClass;
      Method method = targetMethod;
      if(null == method) {
         try {
            Class handlerType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler");
            Class bridgeType = FunctionDelegateComparator.classForName("com.telmetia.leopard.model.lock.data.WebBridge");
            Class[] parameterTypes = new Class[]{handlerType, bridgeType};
            Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment");
            clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.wfa.ChangeBridgeNetworkFragment");
            targetClass = clazz;
            method = ReflectUtil.findMethod(clazz, "newInstance", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            // A missing class is turned into NoClassDefFoundError that keeps the lookup's message.
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T result;
      try {
         Object[] args = new Object[]{fragmentHandler, webBridge};
         result = (T) method.invoke(clazz, args);
      } catch (InvocationTargetException e) {
         // Unwraps the target's own exception so callers can catch it directly.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return result;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Generic erasure makes this cast unchecked, so the throwable leaves as it was caught and
      // the RuntimeException return type is never actually produced.
      throw (T) thrown;
   }
}
