// Stand-in for the host server's dynamic variables framework: the host hands an implementation in.
package com.zallador.is.dynamicvariables;

public interface IDynamicVariablesEncryptor {

	boolean isEncrypted(String value);

	String decryptData(String value);
}
