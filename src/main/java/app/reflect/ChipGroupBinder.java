/*
 * Reflectively calls the bind(View) method of the chip-group binding class and returns the binding
 * it builds. The class and Method are looked up by name on the first call and kept in static
 * fields. Later calls skip the lookup and invoke the cached Method directly.
 */
package app.reflect;

import com.telmetia.leopard.databinding.LayoutChipGroupRefreshedBinding;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class ChipGroupBinder {
  private static Class bindingClass;

  /**
   * Null until a lookup succeeds. It is the only field checked before reusing the Method.
   */
  private static Method bindMethod;

  public static LayoutChipGroupRefreshedBinding bind(Object arg0) throws Throwable {
    final Class clazz = bindingClass;
    Method method = bindMethod;
    // bindingClass is assigned before findMethod runs, so a failed search can leave bindingClass
    // set while bindMethod stays null. The next call then retries the whole lookup.
    if(method == null) {
      try {
        Class[] paramTypes = new Class[] {
          FunctionDelegateComparator.classForName("android.view.View")
        };
        Class returnType = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutChipGroupRefreshedBinding");
        Class currentClass = FunctionDelegateComparator.classForName("com.telmetia.leopard.databinding.LayoutChipGroupRefreshedBinding");
        bindingClass = currentClass;
        method = ReflectUtil.findMethod(currentClass, "bind", paramTypes, returnType);
        method.setAccessible(true);
        bindMethod = method;
      } catch (ClassNotFoundException ex) {
        throw new NoClassDefFoundError(ex.getMessage());
      }
    }
    try {
      // The class object is passed as the receiver; Method.invoke ignores the receiver when the
      // target method is static.
      return (LayoutChipGroupRefreshedBinding)method.invoke(bindingClass, new Object[] {arg0});
    } catch (InvocationTargetException ex) {
      // Rethrows the exception raised inside bind itself rather than the reflective wrapper.
      throw ex.getCause();
    } catch (IllegalAccessException ex) {
      throw ex.getCause();
    }
  }
}
