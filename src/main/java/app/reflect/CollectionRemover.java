/*
 * Runs logback's StringCollectionUtil.removeMatching(Collection, Collection) through reflection.
 * It loads the class and Method by name once and keeps both in static fields. The cached class is
 * used as the receiver of each call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CollectionRemover {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls StringCollectionUtil.removeMatching(Collection, Collection) with target and criteria. Both must be
    * Collections or null, or invoke throws IllegalArgumentException.
    */
   public static void removeMatchingItems(Object target, Object criteria) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      if (method == null) {
         try {
            Class param0Type = FunctionDelegateComparator.classForName("java.util.Collection");
            Class param1Type = FunctionDelegateComparator.classForName("java.util.Collection");
            // Void.TYPE is the Class object for a void return and is passed as the expected return
            // type.
            Class<?> returnType = Void.TYPE;
            loadedClass = klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.StringCollectionUtil");
            // loadedClass is assigned before cachedMethod, so once the Method is cached, the class
            // read at the top is set too. The invoke below passes that class.
            method = ReflectUtil.findMethod(klass, "removeMatching", new Class[]{ param0Type, param1Type }, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         Object[] args = new Object[]{target, criteria};
         // The Class object is the receiver, which Method.invoke ignores for a static method. The
         // Object[] spreads into the two parameters with target first and criteria second.
         method.invoke(klass, args);
      } catch (InvocationTargetException t) {
         // Unwrapping gives callers removeMatching's own exception.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
