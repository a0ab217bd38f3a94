// Stand-in for the host server: keeps the pairs in their order and shows them from toString().
package com.wm.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class IDataFactory {

	public static IData create(Object[][] pairs) {
		final Map<Object, Object> map = new LinkedHashMap<Object, Object>();
		for (Object[] pair : pairs) {
			map.put(pair[0], pair[1]);
		}
		return new IData() {
			public String toString() { return map.toString(); }
		};
	}
}
