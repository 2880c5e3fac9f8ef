/*
 * Constructs a QR-code parse helper from one String by calling its constructor through reflection,
 * with access checks turned off so a non-public constructor also works. The constructor is
 * resolved on the first call and cached in a static field. The instance returned is the receiver
 * that the pairing-PIN, serial-number and parse-success bridges in this package read from.
 */
package app.reflect;

import com.telmetia.leopard.utilities.helper.QrCodeParseHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import static app.loader.FunctionDelegateComparator.classForName;

public class QrCodeParseHelperFactory {
  private static Class targetClass;
  private static Constructor targetConstructor;

  public static QrCodeParseHelper createQrCodeParseHelper(Object p0) {
    try {
      Constructor ctor = targetConstructor;
      if (ctor == null) {
        try {
          Class[] argClazzes = new Class[] {
              classForName("java.lang.String")
          };

          targetClass = classForName("com.telmetia.leopard.utilities.helper.QrCodeParseHelper");
          // getDeclaredConstructor throws NoSuchMethodException if no (String) constructor exists,
          // and the outer catch rethrows it undeclared.
          ctor = targetClass.getDeclaredConstructor(argClazzes);
          ctor.setAccessible(true);
          targetConstructor = ctor;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] initArgs = new Object[] { p0 };
        return (QrCodeParseHelper) ctor.newInstance(initArgs);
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
