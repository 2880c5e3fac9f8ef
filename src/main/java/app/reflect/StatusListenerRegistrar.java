/*
 * Calls logback's StatusListenerConfigHelper.addStatusListener(Context, String) through
 * reflection. The helper class and Method are resolved by name once and cached statically, and the
 * cached class is passed as the receiver of each call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class StatusListenerRegistrar {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls addStatusListener(Context, String) on StatusListenerConfigHelper. className must be a String or null, since
    * the lookup fixes the second parameter type.
    */
   public static void registerStatusListener(Object context, Object className) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      // A null cache starts the lookup. Since only successful lookups are cached, a failure is
      // retried on the next call.
      if (method == null) {
         try {
            Class param0Type = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
            Class param1Type = FunctionDelegateComparator.classForName("java.lang.String");
            Class<?> returnType = Void.TYPE;
            loadedClass = klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.StatusListenerConfigHelper");
            method = ReflectUtil.findMethod(klass, "addStatusListener", new Class[]{ param0Type, param1Type }, returnType);
            // setAccessible makes invoke work even when the helper method is not public.
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         Object[] args = new Object[]{context, className};
         // The receiver is the Class object, ignored for a static method. context and className
         // fill the two parameters in that order.
         method.invoke(klass, args);
      } catch (InvocationTargetException t) {
         // Unwrapping hands callers the helper's own exception.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
