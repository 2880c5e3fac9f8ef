/*
 * Calls withFragmentHandler on a fragment through reflection, passing a FragmentHandler and
 * returning the BaseFragment the call yields. The Method is found on the first successful call,
 * made accessible and cached in a static field. Failures are not hidden: the method declares
 * throws Throwable, so callers must catch or declare it.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.generic.BaseFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class InstallInstructionsFragmentHandlerInvoker {
   private static Class targetClass;
   private static Method cachedMethod;

   public static BaseFragment withFragmentHandler(Object fragment, Object handler) throws Throwable {
      BaseFragment result;
      Class targetClass = InstallInstructionsFragmentHandlerInvoker.targetClass;
      Method invokeMethod = cachedMethod;
      if (invokeMethod == null) {
         try {
            Class handlerType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler");
            // One parameter, the handler type, and BaseFragment as return type are what the lookup
            // matches.
            Class[] paramTypes = { handlerType };
            Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.generic.BaseFragment");
            Class installInstructionsType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment");
            // Qualified with the class name because a local of the same name shadows the field in
            // this method.
            InstallInstructionsFragmentHandlerInvoker.targetClass = installInstructionsType;

            invokeMethod = ReflectUtil.findMethod(installInstructionsType, "withFragmentHandler", paramTypes, returnType);
            invokeMethod.setAccessible(true);
            cachedMethod = invokeMethod;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      try {
         // The fragment is the receiver; the result is cast to BaseFragment, so a null return
         // stays null.
         result = (BaseFragment) invokeMethod.invoke(fragment, handler);
      } catch (InvocationTargetException e) {
         // Rethrows the exception raised inside withFragmentHandler itself.
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return result;
   }
}
