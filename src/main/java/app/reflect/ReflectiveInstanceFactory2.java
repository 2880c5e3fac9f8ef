/*
 * Builds an object of the class named by the string literal through its declared (String, Object)
 * constructor. The result is returned as an InfoStatus, logback's status type. The constructor is
 * resolved once, made accessible, and cached in static fields for later calls.
 */
package app.reflect;

import ch.qos.logback.core.status.InfoStatus;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class ReflectiveInstanceFactory2 {
  private static Class targetClass;
  private static Constructor constructor;

  @SuppressWarnings("unchecked")
  public static InfoStatus create(Object arg0, Object arg1) throws Throwable {
    Constructor ctor = constructor;
    if(ctor == null) {
      try {
        // The class name is used exactly as written. If the loaded class does not extend
        // InfoStatus, the cast on return throws ClassCastException.
        Class clazz = FunctionDelegateComparator.classForName("ch.nfTz20.cqRdj9.gaIQN3.lZIpc9.ghnPz5");
        targetClass = clazz;
        // Looks up the constructor with parameters (String, Object), in that order.
        // getDeclaredConstructor also finds non-public ones.
        ctor = clazz.getDeclaredConstructor(FunctionDelegateComparator.classForName("java.lang.String"),FunctionDelegateComparator.classForName("java.lang.Object"));
        ctor.setAccessible(true);
        constructor = ctor;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // arg0 must be a String or null, otherwise newInstance throws IllegalArgumentException,
      // which propagates uncaught.
      return (InfoStatus)ctor.newInstance(new Object[] {arg0,arg1});
    } catch (InvocationTargetException ex) {
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
