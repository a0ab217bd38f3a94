// Stand-in for the host server's dynamic variables framework: logs to standard error.
package com.zallador.is.dynamicvariables;

import java.util.Arrays;

public class DynamicVariablesLogger {

	public static void logError(int code, Object[] params) {
		System.err.println("Error " + code + ": " + Arrays.toString(params));
	}
}
