/*
 * Gets a CompletableObserver by reflection from the no-argument withCompletableLogger of the
 * Subscribers class. The observer can be passed to a Completable's subscribe, such as the one the
 * connect-to-Wi-Fi bridge returns. The class and method are resolved once and cached in static
 * fields.
 */
package app.reflect;

import io.reactivex.CompletableObserver;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class SubscribersCompletableLoggerBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static CompletableObserver withCompletableLogger() {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class[] argClazzes = new Class[] {
          };

          clazz = classForName("com.telmetia.leopard.rx.Subscribers");
          Class returnClazz = classForName("io.reactivex.CompletableObserver");
          // The lookup is given CompletableObserver as the expected return type, which matches the
          // cast applied to the invoke result below.
          method = ReflectUtil.findMethod(clazz, "withCompletableLogger", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] args = new Object[] { };
        // No receiver instance exists here, so the cached Class is passed instead. Method.invoke
        // ignores the receiver when the target is static.
        return (CompletableObserver) method.invoke(clazz, args);
      } catch (InvocationTargetException ex) {
        throw ex.getCause();
      } catch (IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (Throwable ex) { throw sneakyThrow(ex); }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T { throw (T) t; }
}
