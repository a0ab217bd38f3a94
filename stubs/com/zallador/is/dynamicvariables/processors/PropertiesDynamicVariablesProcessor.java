// Stand-in for the host server's dynamic variables framework: the base of properties file processors.
package com.zallador.is.dynamicvariables.processors;

import com.zallador.is.dynamicvariables.DynamicVariablesException;
import com.zallador.is.dynamicvariables.IDynamicVariablesEncryptor;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public abstract class PropertiesDynamicVariablesProcessor {

	protected IDynamicVariablesEncryptor dynamicVariablesEncryptor;

	public abstract String getType();

	public abstract void process(Properties p) throws DynamicVariablesException;

	public void setDynamicVariablesEncryptor(IDynamicVariablesEncryptor encryptor) {
		this.dynamicVariablesEncryptor = encryptor;
	}

	protected void checkIfFileExists(File file) throws DynamicVariablesException {
		if (!file.exists()) {
			throw new DynamicVariablesException("File not found: " + file);
		}
	}

	/** Sets every key of p in the properties file; its other keys stay. */
	protected void processProperties(File file, Properties p) throws DynamicVariablesException {
		Properties properties = new Properties();
		try {
			try (FileReader in = new FileReader(file)) {
				properties.load(in);
			}
			properties.putAll(p);
			try (FileWriter out = new FileWriter(file)) {
				properties.store(out, null);
			}
		} catch (IOException e) {
			throw new DynamicVariablesException(e);
		}
	}
}
