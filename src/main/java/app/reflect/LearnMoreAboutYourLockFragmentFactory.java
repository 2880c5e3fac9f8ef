/*
 * Builds the learn-more fragment by reflectively calling newInstance on its class, which takes a
 * FragmentHandler and two Strings. The class and method are resolved on the first call and kept in
 * static fields, so later calls only pack the three arguments and invoke. Errors from newInstance
 * reach the caller unchanged, and checked ones pass through the outer catch without being
 * declared.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import static app.loader.FunctionDelegateComparator.classForName;

public class LearnMoreAboutYourLockFragmentFactory {
  private static Class targetClass;
  private static Method targetMethod;

  /**
   * The arguments are typed Object so callers need no FragmentHandler type. Each must still be a
   * FragmentHandler, a String and a String in that order, or null, or Method.invoke throws
   * IllegalArgumentException.
   */
  public static LearnMoreAboutYourLockFragment createLearnMoreAboutYourLockFragment(Object p0,
      Object p1, Object p2) throws NoSuchMethodException {
    try {
      Class clazz = targetClass;
      Method method = targetMethod;
      if (method == null) {
        try {
          Class[] argClazzes = new Class[] {
              classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler"), classForName("java.lang.String"), classForName("java.lang.String")
          };

          clazz = classForName("com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment");
          Class returnClazz = classForName("com.telmetia.leopard.ui.fragments.lock_commission.LearnMoreAboutYourLockFragment");
          // The lookup is given the fragment class both as the class to search and as the expected
          // return type.
          method = ReflectUtil.findMethod(clazz, "newInstance", argClazzes, returnClazz);
          method.setAccessible(true);
          targetClass = clazz;
          targetMethod = method;
        } catch (ClassNotFoundException ex) {
          // A missing class becomes an unchecked error, so ClassNotFoundException never reaches
          // the throws clause.
          throw new NoClassDefFoundError(ex.getMessage());
        }
      }

      try {
        Object[] args = new Object[] { p0, p1, p2 };
        return (LearnMoreAboutYourLockFragment) method.invoke(clazz, args);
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
