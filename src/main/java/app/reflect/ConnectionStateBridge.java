/*
 * Reports whether the given Context is connected by calling ConnectionLiveDataKtKt.isConnected
 * through reflection. The class and Method are resolved once, on the first call, and cached in
 * static fields. The boxed Boolean from Method.invoke is unboxed before it is returned.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ConnectionStateBridge {
   private static Class targetClass;
   private static Method targetMethod;

   public static boolean checkConnected(Object context) {
      try {
         return ((Boolean)(new ConnectionStateBridge()).invokeTarget(context)).booleanValue();
      } catch (Throwable undeclared) {
         // The throw keyword is only for the compiler; rethrow itself raises the exception and
         // never returns.
         throw rethrow(undeclared);
      }
   }

   private <T> T invokeTarget(Object context) throws Throwable {
      Class clazz = targetClass;
      Method method = targetMethod;
      if(null == method) {
         try {
            Class contextType = FunctionDelegateComparator.classForName("android.content.Context");
            Class[] parameterTypes = new Class[]{contextType};
            // Boolean.TYPE asks for a primitive boolean return; when the method matches it,
            // Method.invoke hands the value back boxed and never as null.
            Class returnType = Boolean.TYPE;
            clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.view_presenters.generic.ConnectionLiveDataKtKt");
            targetClass = clazz;
            method = ReflectUtil.findMethod(clazz, "isConnected", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T result;
      try {
         Object[] args = new Object[]{context};
         // Method.invoke ignores the Class receiver when the target is static.
         result = (T) method.invoke(clazz, args);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return result;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
