/*
 * Holds one remote server alias configuration in static fields that all callers share.
 * setValuesFromConfig reads the businessrulesruntime.* properties, decrypting the password if
 * needed and filling defaults, then checkMandatoryValues records and logs whether host, port, user
 * and password are present. removeRulesProperties strips those keys from the same Properties
 * object, and createInputFromConfigProperties packs the stored values into an IData. Each call to
 * setValuesFromConfig overwrites the previous values, so values must be set before checking or
 * building input.
 */
package com.zallador.pe.dynamicvariables.processors;

import com.zallador.is.dynamicvariables.DynamicVariablesException;
import com.zallador.is.dynamicvariables.DynamicVariablesLogger;
import com.zallador.is.dynamicvariables.IDynamicVariablesEncryptor;
import com.wm.data.IData;
import com.wm.data.IDataFactory;

import java.util.Iterator;
import java.util.Properties;

/**
 * The class to hold remote server alias values.
 * 
 */
public class RemoteServerAlias {
	public static final String KEY_RULE_REMOTE_ALIAS = "businessrulesruntime";
	public static final String ALIAS = "alias";
	public static final String HOST = "host";
	public static final String PORT = "port";
	public static final String USER = "user";
	public static final String PASS = "pass";
	public static final String SSL = "ssl";
	public static final String ACL = "acl";
	public static final String KEEPALIVE = "keepalive"; 
	public static final String TIMEOUT = "timeout";
	public static final String KEYSTORE_ALIAS = "keyStoreAlias";
	public static final String KEY_ALIAS = "keyAlias";
	
	/**
	 * Starts true, so the alias counts as incomplete until checkMandatoryValues has run.
	 */
	private static boolean isMissingMandatoryValues = true;
	
	private static String prefix = KEY_RULE_REMOTE_ALIAS+".";
	private static String host = null;
	private static String port = null;
	private static String user = null;
	private static String password = null;
	private static String ssl = null;
	private static String acl = null;
	/**
	 * Neither keepalive nor timeout is read from properties, so these fixed values always go into
	 * the IData.
	 */
	private static String keepalive = "1";
	private static String timeout = "5.0";
	private static String keyAlias = null;
	private static String keyStoreAlias = null;

	
	public static void setValuesFromConfig(Properties p, IDynamicVariablesEncryptor encryptor) throws DynamicVariablesException{
		host = p.getProperty(prefix+HOST);
		port = p.getProperty(prefix+PORT);
		user = p.getProperty(prefix+USER);
		password = p.getProperty(prefix+PASS);
		try{
			// A plain-text password is kept as is; only a value the encryptor recognises as
			// encrypted is decrypted, and any encryptor failure is wrapped in
			// DynamicVariablesException.
			if(password != null && encryptor.isEncrypted(password)){
				password = encryptor.decryptData(password);
			}
		} catch (Exception e) {
			throw new DynamicVariablesException(e);
		}
		// A missing ssl becomes "no" and a missing acl becomes "Administrators", while absent
		// host, port, user and key aliases stay null.
		ssl = p.getProperty(prefix+SSL, "no");
		acl = p.getProperty(prefix+ACL, "Administrators");
		keyAlias = p.getProperty(prefix+KEY_ALIAS);
		keyStoreAlias = p.getProperty(prefix+KEYSTORE_ALIAS);
	}
	
	/**
	 * This only logs when host, port, user or pass is missing.
	 */
	public static void checkMandatoryValues() throws DynamicVariablesException{
		// Only null counts as missing, so an empty string value passes this check.
		if(host != null && port != null && user != null && password != null ){
			isMissingMandatoryValues = false;
		} else {
			isMissingMandatoryValues = true;
			DynamicVariablesLogger.logError(9, new Object[] { "peproperty." + KEY_RULE_REMOTE_ALIAS, "[host, port, user, pass]"});
		}
	}
	
	public static Properties removeRulesProperties(Properties p){
		// Removing through the key-set iterator changes the caller's Properties itself. For
		// example, businessrulesruntime.host is removed, but businessrulesruntimeX.host stays
		// because the prefix includes the dot.
		Iterator<Object> itr = p.keySet().iterator();
		while(itr.hasNext()) {
			// Assumes every key is a String; any other key type throws ClassCastException.
			String key = (String) itr.next();
			if (key.startsWith(prefix)) {
				itr.remove();
			}
		}
		return p;
	}
	
	public static boolean isMissingMandatoryValues(){
		return isMissingMandatoryValues;
	}
	
	public static IData createInputFromConfigProperties() {
		// The alias name is always businessrulesruntime, and any unset value is stored as null.
		return IDataFactory.create(new Object[][]{
							{ALIAS, KEY_RULE_REMOTE_ALIAS}, {HOST, host},
				            {PORT, port}, {USER, user},
				            {PASS, password}, {ACL, acl},
				            {SSL, ssl}, {KEEPALIVE, keepalive},
				            {TIMEOUT, timeout}, {KEY_ALIAS, keyAlias},
				            {KEYSTORE_ALIAS, keyStoreAlias}});
	}
}
