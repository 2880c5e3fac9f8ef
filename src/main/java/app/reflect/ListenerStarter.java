/*
 * Calls start() on a logback OnConsoleStatusListener through reflection. The Method is looked up
 * once and cached in a static field. The listener passed in is the object it runs on.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ListenerStarter {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * listener is typed Object. The cached Method belongs to OnConsoleStatusListener, so only
    * instances of that class can receive it.
    */
   public static void startListener(Object listener) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class<?> returnType = Void.TYPE;
            loadedClass = klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.status.OnConsoleStatusListener");
            // An empty parameter array selects the no-argument start, and Void.TYPE is passed as
            // the expected void return.
            method = ReflectUtil.findMethod(klass, "start", new Class[0], returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         // start is called as an instance method, so a null listener, or one that is not a OnConsoleStatusListener,
         // fails inside invoke.
         method.invoke(listener);
      } catch (InvocationTargetException t) {
         // Unwrapping lets callers see what start itself threw.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
