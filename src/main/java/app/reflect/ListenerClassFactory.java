package app.reflect;

import ch.qos.logback.core.status.StatusListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListenerClassFactory {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls createListenerPerClassName(Context, String) on StatusListenerConfigHelper and returns its StatusListener result. The
    * Method is cached after the first lookup.
    */
   public static StatusListener createListenerForClass(Object context, Object className) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class param0Type = FunctionDelegateComparator.classForName("ch.qos.logback.core.Context");
            Class param1Type = FunctionDelegateComparator.classForName("java.lang.String");
            Class<?> returnType = FunctionDelegateComparator.classForName("ch.qos.logback.core.status.StatusListener");
            loadedClass = klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.StatusListenerConfigHelper");
            method = ReflectUtil.findMethod(klass, "createListenerPerClassName", new Class[]{ param0Type, param1Type }, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         Object[] args = new Object[]{context, className};
         // The Class object is passed as the receiver, which reflection ignores only for a static
         // method. Arguments must be assignable to Context and String, or invoke throws
         // IllegalArgumentException.
         return (StatusListener) method.invoke(klass, args);
      } catch (InvocationTargetException t) {
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
