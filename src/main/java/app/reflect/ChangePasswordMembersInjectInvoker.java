/*
 * Runs a members injector's injectMembers method on a fragment through reflection. The method is
 * found on the first successful call, made accessible and cached in a static field, and later
 * calls only invoke it. injectMembers at the bottom is an alias that forwards to
 * injectChangePasswordMembers.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChangePasswordMembersInjectInvoker {
   private static Class targetClass;
   private static Method cachedMethod;

   public static void injectChangePasswordMembers(Object injector, Object fragment) {
      try {
         Class cachedClass = targetClass;
         Method injectMethod = cachedMethod;
         if (injectMethod == null) {
            try {
               Class fragmentType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.settings.ChangePasswordFragment");
               Class[] paramTypes = new Class[]{fragmentType};
               Class returnType = Void.TYPE;
               Class injectorType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.settings.ChangePasswordFragment_MembersInjector");
               targetClass = injectorType;
               // The match is on name, a single fragment parameter and a void return; the Method
               // is cached only after setAccessible has succeeded.
               injectMethod = ReflectUtil.findMethod(injectorType, "injectMembers", paramTypes, returnType);
               injectMethod.setAccessible(true);
               cachedMethod = injectMethod;
            } catch (ClassNotFoundException e) {
               // Turns the checked lookup failure into an Error; the outer catch rethrows it
               // unchanged.
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // The injector instance is the receiver; invoke returns null for a void method, and
            // that result is dropped.
            injectMethod.invoke(injector, fragment);
         } catch (InvocationTargetException e) {
            // Passes on the exception thrown inside injectMembers itself.
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is erased, so the cast is unchecked and the original throwable is thrown as is; the
      // return type only lets the caller write throw.
      throw (T) thrown;
   }

    public static void injectMembers(Object injector, Object fragment) {
        injectChangePasswordMembers(injector, fragment);
    }
}
