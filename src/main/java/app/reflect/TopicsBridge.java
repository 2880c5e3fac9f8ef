/*
 * Calls setTopics(String[]) on a Paho internal Token through reflection. The method is resolved on
 * the first call and stored with its class in static fields, and later calls reuse the stored
 * Method. Exceptions from the setter come back unwrapped, so checked ones can escape without a
 * throws clause.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class TopicsBridge {
   private static Class cachedClass;
   private static Method cachedMethod;

   public static void invokeSetTopics(Object target, Object topics) {
      try {
         Class declaringClass = cachedClass;
         Method method = cachedMethod;
         if(method == null) {
            try {
               // The one parameter type is String[], written as its binary name, which picks the
               // overload taking a topic array.
               Class<?>[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("[Ljava.lang.String;")};
               declaringClass = FunctionDelegateComparator.classForName("org.eclipse.paho.client.mqttv3.internal.Token");
               cachedClass = declaringClass;
               method = ReflectUtil.findMethod(declaringClass, "setTopics", paramTypes, Void.TYPE);
               // setAccessible allows the call even when the internal setter is not public.
               method.setAccessible(true);
               cachedMethod = method;
            } catch (ClassNotFoundException e) {
               throw new NoClassDefFoundError(e.getMessage());
            }
         }

         try {
            // topics is passed as one argument, so it must be a String[] or null for invoke to
            // accept it.
            method.invoke(target, topics);
         } catch (InvocationTargetException e) {
            throw e.getCause();
         } catch (IllegalAccessException e) {
            throw e.getCause();
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
