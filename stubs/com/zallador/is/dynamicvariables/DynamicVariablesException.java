// Stand-in for the host server's dynamic variables framework.
package com.zallador.is.dynamicvariables;

public class DynamicVariablesException extends Exception {

	public DynamicVariablesException(Throwable cause) { super(cause); }

	public DynamicVariablesException(String message) { super(message); }
}
