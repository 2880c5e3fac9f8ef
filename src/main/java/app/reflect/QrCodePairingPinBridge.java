/*
 * Reads the pairing PIN from a QR-code parse helper by calling its no-argument getPairingPin
 * reflectively on the given receiver. The method is looked up once and cached in static fields, so
 * later calls only invoke it. Checked exceptions from the target leave undeclared through
 * sneakyThrow. That is why this method has no throws clause, even though invoke declares checked
 * exceptions.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class QrCodePairingPinBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static String getPairingPin(Object receiver) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          // An empty parameter list selects the no-argument form of getPairingPin.
          Class[] argClazzes = new Class[] {
          };

          clazz = classForName("com.telmetia.leopard.utilities.helper.QrCodeParseHelper");
          Class returnClazz = classForName("java.lang.String");
          method = ReflectUtil.findMethod(clazz, "getPairingPin", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] args = new Object[] { };
        return (String) method.invoke(receiver, args);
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
