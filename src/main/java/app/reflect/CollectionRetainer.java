/*
 * Calls logback's StringCollectionUtil.retainMatching(Collection, Collection) by reflection. The
 * class and Method are resolved on first use and stored in static fields, and the stored class is
 * passed as the receiver on every call.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class CollectionRetainer {

   private static Class loadedClass;
   private static Method cachedMethod;

   /**
    * Calls StringCollectionUtil.retainMatching(Collection, Collection). It uses the same class as
    * CollectionRemover but caches its own Method.
    */
   public static void retainMatchingItems(Object target, Object criteria) throws Throwable {
      Class klass = loadedClass;
      Method method = cachedMethod;
      // A null cache starts the lookup. If the lookup fails, the cache stays null and the next
      // call retries.
      if (method == null) {
         try {
            Class param0Type = FunctionDelegateComparator.classForName("java.util.Collection");
            Class param1Type = FunctionDelegateComparator.classForName("java.util.Collection");
            Class<?> returnType = Void.TYPE;
            loadedClass = klass = FunctionDelegateComparator.classForName("ch.qos.logback.core.util.StringCollectionUtil");
            // Both parameter types are java.util.Collection. This lookup uses the same two
            // parameter types as CollectionRemover but the name retainMatching.
            method = ReflectUtil.findMethod(klass, "retainMatching", new Class[]{ param0Type, param1Type }, returnType);
            method.setAccessible(true);
            cachedMethod = method;
         } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
         }
      }
      try {
         Object[] args = new Object[]{target, criteria};
         // The Object[] becomes the argument list, target then criteria. The klass receiver is
         // ignored when the method is static.
         method.invoke(klass, args);
      } catch (InvocationTargetException t) {
         // The exception from retainMatching itself is rethrown in place of the reflective
         // wrapper.
         throw t.getCause();
      } catch (IllegalAccessException iae) {
         throw iae.getCause();
      }
   }
}
