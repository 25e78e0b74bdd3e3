/*
 * Stores a method name and an argument list. call looks up a public method on the target by name
 * and argument count, then invokes it reflectively with the stored arguments.
 */
package com.cytato.liveclass.entity;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class MethodEntity {
	private String mName;
	private ArrayList<Object>  mData = new ArrayList<Object>();

	public String getmName() {
		return mName;
	}
	public void setmName(String mName) {
		this.mName = mName;
	}
	public ArrayList<Object> getmData() {
		return mData;
	}
	public void addData(Object mData) {
		this.mData.add(mData);
	}

	public void call(Object obj) {
		try {
			Method method = null;
			// getMethods includes inherited public methods. The first method matching name and
			// count wins, and parameter types are not compared, so an overload with the same count
			// may be picked.
			for (Method m : obj.getClass().getMethods()) {
				if (m.getName().equals(mName) && m.getParameterTypes().length == mData.size()) {
					method = m;
					break;
				}
			}
			if (method == null) {
				throw new NoSuchMethodException(mName);
			}
			// Lists of zero to three arguments are dispatched, each to the matching invoke form.
			if (mData.size() == 0) {
				method.invoke(obj);
			} else if (mData.size() == 1) {
				method.invoke(obj, mData.get(0));
			} else if (mData.size() == 2) {
				method.invoke(obj, mData.get(0), mData.get(1));
			} else if (mData.size() == 3) {
				method.invoke(obj, mData.get(0), mData.get(1), mData.get(2));
			}

		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}
}
