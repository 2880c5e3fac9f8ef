package app.reflect;

import ch.qos.logback.classic.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

/**
 * Calls getChildByName on the named node class. The Method is cached after the first lookup.
 */
public class ChildFinder {
   private static Class targetClass;
   private static Method targetMethod;
   
   /**
    * Unlike the other bridges, this method declares Throwable, so callers must handle whatever
    * getChildByName throws.
    */
   public static Logger findChild(Object node, Object name) throws Throwable {
      Class cachedClass = targetClass;
      Method method = targetMethod;
      
      if (method == null) {
         try {
            Class[] paramTypes = new Class[]{FunctionDelegateComparator.classForName("java.lang.String")};
            Class returnType = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
            targetClass = FunctionDelegateComparator.classForName("ch.qos.logback.classic.Logger");
            method = ReflectUtil.findMethod(targetClass, "getChildByName", paramTypes, returnType);
            method.setAccessible(true);
            targetMethod = method;
         } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
         }
      }
      
      try {
         // name must be a String at run time, because invoke rejects other argument types.
         return (Logger) method.invoke(node, name);
      } catch (InvocationTargetException e) {
         throw e.getCause();
      } catch (IllegalAccessException e) {
         throw e.getCause();
      }
   }
}
