/*
 * Calls logback's StatusListenerConfigHelper.initAndAddListener(Context, StatusListener) by
 * reflection. The helper class and Method are loaded by name on first use and held in static
 * fields, and the cached class serves as the receiver.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListenerInitializer {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls initAndAddListener(Context, StatusListener) on StatusListenerConfigHelper. The Method is looked up once and then
    * reused.
    */
   public static void initAndRegisterListener(Object context, Object listener) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class param0Type = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
            // The second parameter type is StatusListener, so listener must be a StatusListener or
            // null, or invoke throws IllegalArgumentException.
            Class param1Type = FunctionDelegateComparator.classForName("ch.qos.logback.core.status.StatusListener");
            Class<?> returnType = Void.TYPE;
            // loadedClass is set before cachedMethod is, so the class read at the top is available
            // once the Method is cached.
            loadedClass = klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.StatusListenerConfigHelper");
            method = ReflectUtil.findMethod(klass, "initAndAddListener", new Class[]{ param0Type, param1Type }, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         Object[] args = new Object[]{context, listener};
         // The class is the receiver, which is ignored for a static method. The array supplies
         // context first and listener second.
         method.invoke(klass, args);
      } catch (InvocationTargetException t) {
         // The helper's own exception is rethrown unwrapped.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
