/*
 * Calls the method decide on a caller-supplied receiver by reflection and returns its result as
 * FilterReply. The class and Method are looked up on the first call and kept in static fields for
 * every later call. For an instance method, Method.invoke rejects a null receiver with
 * NullPointerException and a receiver of another class with IllegalArgumentException.
 */
package app.reflect;

import ch.qos.logback.core.spi.FilterReply;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

/**
 * Invokes decide on the supplied receiver by reflection. The Method comes from class cVitx5, takes
 * one lEgh21 and returns FilterReply.
 */
public class DecisionBridge2 {
   private static Class targetClass;
   private static Method targetMethod;

   public static FilterReply decide(Object receiver, Object argument) throws NoSuchMethodException {
      try {
         return (FilterReply)(new DecisionBridge2()).invokeTarget(receiver, argument);
      } catch (Throwable undeclared) {
         throw rethrow(undeclared);
      }
   }

   private <T> T invokeTarget(Object receiver, Object argument) throws Throwable {
      Class clazz = targetClass;
      Method method = targetMethod;
      if(null == method) {
         try {
            Class argumentType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.qLFRo7.lEgh21");
            Class[] parameterTypes = new Class[]{argumentType};
            Class returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.qLFRo7.rsx580");
            clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.nN17D9.yrXi07.cVitx5");
            targetClass = clazz;
            method = ReflectUtil.findMethod(clazz, "decide", parameterTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }

      T result;
      try {
         // argument has static type Object, so varargs wraps it as the single call argument even
         // when it holds an array.
         result = (T) method.invoke(receiver, argument);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }

      return result;
   }

   // Throws the given throwable without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Erasure leaves this cast unchecked, so the original throwable propagates unchanged.
      throw (T) thrown;
   }
}
