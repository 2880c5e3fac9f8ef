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
    * Calls createListenerPerClassName(exMpT5, String) on zQzkV2 and returns its StatusListener result. The
    * Method is cached after the first lookup.
    */
   public static StatusListener createListenerForClass(Object context, Object className) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class param0Type = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.exMpT5");
            Class param1Type = FunctionDelegateComparator.classForName("java.lang.String");
            Class<?> returnType = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.tzj1j7");
            loadedClass = klass = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.gxLUa1.zQzkV2");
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
         // method. Arguments must be assignable to exMpT5 and String, or invoke throws
         // IllegalArgumentException.
         return (StatusListener) method.invoke(klass, args);
      } catch (InvocationTargetException t) {
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
