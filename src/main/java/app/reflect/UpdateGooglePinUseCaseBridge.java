/*
 * Runs the PIN-update use case by calling its invoke(String, ApiCallback) reflectively on the
 * given receiver, passing a String and a callback. The lookup happens once, and the class and
 * method are cached in static fields. Nothing comes back to the caller, since the lookup asks for
 * a void method.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class UpdateGooglePinUseCaseBridge {
  private static Class targetClass;
  private static Method targetMethod;

  public static void updateGooglePin(Object receiver, Object p0, Object p1) {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class[] argClazzes = new Class[] {
              classForName("java.lang.String"), classForName("com.telmetia.leopard.api.generic.ApiCallback")
          };

          clazz = classForName("com.telmetia.leopard.model.usecase.UpdateGooglePinUseCase");
          Class returnClazz = void.class;
          // The name looked up is the use case's own method called invoke. It is not
          // Method.invoke; the two share only the name.
          method = ReflectUtil.findMethod(clazz, "invoke", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        // p0 must be a String and p1 an ApiCallback, or null, for Method.invoke to accept them.
        Object[] args = new Object[] { p0, p1 };
        method.invoke(receiver, args);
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
