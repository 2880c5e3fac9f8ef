/*
 * Creates an install-instructions fragment by reflectively calling its newInstance factory with a
 * fragment handler, two strings, an RxJava Function and a flag. On the first call the five
 * parameter types, the return type and the declaring class are loaded by name, and the Method is
 * then cached in a static field. Later calls only box the arguments and invoke.
 */
package app.reflect;

import com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.loader.FunctionDelegateComparator;
import app.reflect2.ReflectUtil;

public class InstallInstructionsFragmentFactory {
  private static Class cachedClass;
  private static Method cachedMethod;

  public static InstallInstructionsFragment newInstallInstructionsFragment(Object p1, Object p2,
      Object p3, Object p4, boolean p5) {
    try {
      Class clazz = cachedClass;
      Method method = cachedMethod;
      if (method == null) {
        try {
          // This order must match both the target signature and the argument array built at the
          // invoke.
          Class[] parameterTypes = new Class[] {
              FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.manager.FragmentHandler"),
              FunctionDelegateComparator.classForName("java.lang.String"),
              FunctionDelegateComparator.classForName("java.lang.String"),
              FunctionDelegateComparator.classForName("io.reactivex.functions.Function"),
              boolean.class
          };
          // The return type and the declaring class are the same class, loaded twice by name. The
          // return type is passed to findMethod alongside the name and parameters.
          Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment");
          clazz = FunctionDelegateComparator.classForName("com.telmetia.leopard.ui.fragments.webviews.InstallInstructionsFragment");
          cachedClass = clazz;
          method = ReflectUtil.findMethod(clazz, "newInstance", parameterTypes, returnType);
          method.setAccessible(true);
          cachedMethod = method;
        } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
      }
      try {
        // The cached Class is the receiver; Method.invoke ignores the receiver when newInstance is
        // static. p5 is boxed to Boolean in the array, and invoke unboxes it for the boolean
        // parameter.
        return (InstallInstructionsFragment) method.invoke(cachedClass, new Object[] {
            p1,
            p2,
            p3,
            p4,
            p5
        });
      } catch (InvocationTargetException e) {
        throw e.getCause();
      } catch (IllegalAccessException e) {
        throw e.getCause();
      }
    } catch (Throwable e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows any throwable, checked or not, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
