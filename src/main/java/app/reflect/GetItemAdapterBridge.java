/*
 * Calls getItemAdapter() on an instance of the class loaded as
 * kPdqT3.bFqKV9.uise99.zhfaS8.i0iTW0.mtXQE9 and casts the result to ItemAdapter. The Method is
 * found once by its name, an empty parameter list and its return type, then made accessible and
 * cached.
 */
package app.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.mikepenz.fastadapter.adapters.ItemAdapter;

import app.reflect2.ReflectUtil;
import app.loader.FunctionDelegateComparator;

public class GetItemAdapterBridge {
	
	private static Class targetClass;
	
	private static Method targetMethod;
	
	/**
	 * Calls getItemAdapter() on an mtXQE9 and returns its ItemAdapter, the type that AddArrayBridge and
	 * AddListBridge look up add on.
	 */
	public static ItemAdapter getItemAdapter(Object object) throws Throwable {
		Class clazz = targetClass;
		Method method = targetMethod;
		if (method == null) {
			try {
				// The expected return type is the class loaded as
				// kPdqT3.bFqKV9.uise99.i0iTW0.cuGia1. The value is still cast to ItemAdapter, so
				// the cast throws ClassCastException if the returned object is not an ItemAdapter.
				Class returnType = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.i0iTW0.cuGia1");
				clazz = GetItemAdapterBridge.targetClass = FunctionDelegateComparator.classForName("kPdqT3.bFqKV9.uise99.zhfaS8.i0iTW0.mtXQE9");
				method = ReflectUtil.findMethod(clazz, "getItemAdapter", new Class [] {
				}, returnType);
				method.setAccessible(true);
				GetItemAdapterBridge.targetMethod = method;
			} catch(ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		try {
			return (ItemAdapter) method.invoke(object);
		} catch(InvocationTargetException e) {
			throw e.getCause();
		} catch(IllegalAccessException e) {
			throw e.getCause();
		}
	}
	
}
