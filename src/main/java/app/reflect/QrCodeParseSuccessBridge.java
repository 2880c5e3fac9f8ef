/*
 * Reports whether a QR-code parse helper parsed its input successfully by calling its no-argument
 * isParseSuccessful reflectively on the given receiver. The class and method are resolved on the
 * first call and cached in static fields.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class QrCodeParseSuccessBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static boolean isParseSuccessful(Object receiver) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class[] argClazzes = new Class[] {
          };

          clazz = classForName("com.telmetia.leopard.utilities.helper.QrCodeParseHelper");
          // The expected return type is the primitive boolean.class because the target returns
          // boolean, not Boolean.
          Class returnClazz = boolean.class;
          method = ReflectUtil.findMethod(clazz, "isParseSuccessful", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] args = new Object[] { };
        // invoke boxes the result in a Boolean and the cast unboxes it, so a false from the target
        // comes back here as false.
        return (boolean) method.invoke(receiver, args);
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
