/*
 * Invokes the select-locks-to-link binding class's inflate(LayoutInflater, ViewGroup, boolean)
 * reflectively and returns the binding it builds. The class and Method are cached in static fields
 * after the first successful lookup. No checked exceptions are declared, so any throwable from
 * class loading, lookup or inflate leaves through rethrow with its type unchanged.
 */
package app.reflect;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class SelectLocksToLinkInflater {
  private static java.lang.Class bindingClass;

  private static java.lang.reflect.Method cachedMethod;

  public static com.telmetia.leopard.databinding.FragmentSelectLocksToLinkRefreshedBinding inflateSelectLocksToLink(
      java.lang.Object inflater, java.lang.Object parent, boolean attachToParent) {
    try {
      java.lang.Class bindingClass = SelectLocksToLinkInflater.bindingClass;
      java.lang.reflect.Method method = SelectLocksToLinkInflater.cachedMethod;
      if (method == null) {
        try {
          // Listed in the same order as the arguments built below: inflater, parent,
          // attachToParent.
          Class[] params_inflate =
            {
              FunctionDelegateComparator.classForName("android.view.LayoutInflater"),
              FunctionDelegateComparator.classForName("android.view.ViewGroup"),
              boolean.class
            };
          java.lang.Class returnType =
            FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentSelectLocksToLinkRefreshedBinding");
          // Written before cachedMethod, so once the Method is cached the class field is already
          // filled.
          bindingClass = SelectLocksToLinkInflater.bindingClass =
            FunctionDelegateComparator.classForName(
              "com.telmetia.leopard.databinding.FragmentSelectLocksToLinkRefreshedBinding");
          method = ReflectUtil.findMethod(bindingClass, "inflate", params_inflate, returnType);
          method.setAccessible(true);
          SelectLocksToLinkInflater.cachedMethod = method;
        } catch (java.lang.ClassNotFoundException ex) {
          throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
      }
      try {
        Object[] args =
          {
            inflater,
            parent,
            attachToParent
          };
        // The binding class object serves as the receiver; invoke ignores it if inflate is static.
        return (com.telmetia.leopard.databinding.FragmentSelectLocksToLinkRefreshedBinding)
          method.invoke(bindingClass, args);
      } catch (java.lang.reflect.InvocationTargetException ex) {
        throw ex.getCause();
      } catch (java.lang.IllegalAccessException ex) {
        throw ex.getCause();
      }
    } catch (java.lang.Throwable undeclared) {
      // Every throwable funnels through here, which keeps the public signature free of a throws
      // clause.
      throw rethrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends java.lang.Throwable> java.lang.RuntimeException rethrow(java.lang.Throwable thrown) throws T {
    throw (T) thrown;
  }
}
