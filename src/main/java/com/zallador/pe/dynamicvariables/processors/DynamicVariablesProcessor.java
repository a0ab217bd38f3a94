package com.zallador.pe.dynamicvariables.processors;

import com.zallador.is.dynamicvariables.DynamicVariablesException;
import com.zallador.is.dynamicvariables.processors.PropertiesDynamicVariablesProcessor;
import com.wm.app.b2b.server.Server;

import java.io.File;
import java.util.Properties;

/**
 * Sub-class implementation of the properties file processor for the
 * peproperty type.
 *
 */
public class DynamicVariablesProcessor extends PropertiesDynamicVariablesProcessor {
	
	public String getType() { return "peproperty"; }

	public void process(Properties p) throws DynamicVariablesException {
		// get the right file to process.
		File cfg = Server.getResources().getPackageConfigDir("WmPRT");
		File cnf = new File(cfg, "prt.cnf");
		checkIfFileExists(cnf);
		// The alias keys are read and stripped first, so only the remaining properties reach the
		// base processor for prt.cnf.
		p = processBusinessRulesAliasConfigProperties(p);
		super.processProperties(cnf, p);
	}

	/**
	 * Reads and validates the businessrulesruntime.* properties.
	 * 
	 * @param p - properties
	 * @return processed properties - without businessrulesruntime.* properties
	 * @throws DynamicVariablesException
	 */
	private Properties processBusinessRulesAliasConfigProperties(Properties p) throws DynamicVariablesException {
		// These values are kept in static fields, so the last processed configuration wins for
		// every caller.
		RemoteServerAlias.setValuesFromConfig(p, this.dynamicVariablesEncryptor);
		// Missing mandatory values are only logged here, and processing of the other properties
		// continues.
		RemoteServerAlias.checkMandatoryValues();
		return RemoteServerAlias.removeRulesProperties(p);
	}
}
