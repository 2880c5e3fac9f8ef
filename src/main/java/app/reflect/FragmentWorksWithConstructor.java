/*
 * Builds a FragmentWorksWithRefreshedBinding by calling its declared two-argument constructor
 * through reflection, with a LinearLayout root and a RecyclerView. The Constructor is resolved
 * once and cached in a static field, and whether that field is null alone decides if the lookup
 * runs again.
 */
package app.reflect;

import com.telmetia.leopard.databinding.FragmentWorksWithRefreshedBinding;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import app.loader.FunctionDelegateComparator;

public class FragmentWorksWithConstructor {
	private static Class targetClass;
	private static Constructor constructor;

	public static FragmentWorksWithRefreshedBinding create(Object rootView, Object recyclerView) throws Throwable {
		Constructor constructor = FragmentWorksWithConstructor.constructor;
		if (constructor == null) {
			try {
				FragmentWorksWithConstructor.targetClass = FunctionDelegateComparator
						.classForName("com.telmetia.leopard.databinding.FragmentWorksWithRefreshedBinding");
				// Arguments must be passed in the declared order, root layout first, then the
				// list; a value of the wrong type makes newInstance throw
				// IllegalArgumentException.
				constructor = FragmentWorksWithConstructor.targetClass
						.getDeclaredConstructor(FunctionDelegateComparator.classForName("android.widget.LinearLayout"),
								FunctionDelegateComparator.classForName("androidx.recyclerview.widget.RecyclerView"));
				constructor.setAccessible(true);
				FragmentWorksWithConstructor.constructor = constructor;
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (FragmentWorksWithRefreshedBinding) constructor
					.newInstance(new Object[] { rootView, recyclerView });
		} catch (InvocationTargetException e) {
			throw e.getCause();
		} catch (IllegalAccessException e) {
			throw e.getCause();
		}
	}
}
