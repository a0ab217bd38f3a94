/*
 * Runs DynamicVariablesProcessor against a prt.cnf in a fresh temporary server home. Each test
 * processes a property set, then checks the rewritten file, the static RemoteServerAlias state, or
 * that a failure surfaces as DynamicVariablesException.
 */
package com.zallador.pe.dynamicvariables.processors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zallador.is.dynamicvariables.DynamicVariablesException;
import com.zallador.is.dynamicvariables.IDynamicVariablesEncryptor;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DynamicVariablesProcessorTest {

	@Rule
	public TemporaryFolder home = new TemporaryFolder();

	private File cnf;

	/**
	 * Values starting with "enc:" count as encrypted, and decryption drops those 4 characters, so
	 * "enc:secret" becomes the pass=secret that the alias input is expected to hold.
	 */
	private final IDynamicVariablesEncryptor encryptor = new IDynamicVariablesEncryptor() {
		public boolean isEncrypted(String value) { return value.startsWith("enc:"); }
		public String decryptData(String value) { return value.substring(4); }
	};

	@Before
	public void setUp() throws Exception {
		// Matches the folder Server.getPackageConfigDir builds from server.home for package WmPRT.
		cnf = new File(home.newFolder("packages", "WmPRT", "config"), "prt.cnf");
		// The seeded key lets the test check that keys absent from the input survive the rewrite,
		// and the file has to exist for processing to succeed.
		Files.write(cnf.toPath(), "earlier=kept".getBytes());
		System.setProperty("server.home", home.getRoot().getPath());
	}

	private static Properties complete() {
		Properties p = new Properties();
		p.setProperty("businessrulesruntime.host", "rules.local");
		p.setProperty("businessrulesruntime.port", "5555");
		p.setProperty("businessrulesruntime.user", "admin");
		p.setProperty("businessrulesruntime.pass", "enc:secret");
		p.setProperty("other", "value");
		return p;
	}

	private static void process(Properties p, IDynamicVariablesEncryptor encryptor) throws DynamicVariablesException {
		DynamicVariablesProcessor processor = new DynamicVariablesProcessor();
		processor.setDynamicVariablesEncryptor(encryptor);
		processor.process(p);
	}

	@Test
	public void writesOtherVariablesAndKeepsAliasInput() throws Exception {
		process(complete(), encryptor);
		Properties written = new Properties();
		written.load(new FileReader(cnf));
		// Size 2 means only the seeded key and "other" reach the file, while the
		// businessrulesruntime keys do not.
		assertEquals(2, written.size());
		assertEquals("kept", written.getProperty("earlier"));
		assertEquals("value", written.getProperty("other"));
		// Unset fields come back with defaults such as acl=Administrators and timeout=5.0.
		assertEquals("{alias=businessrulesruntime, host=rules.local, port=5555, user=admin, pass=secret, acl=Administrators,"
				+ " ssl=no, keepalive=1, timeout=5.0, keyAlias=null, keyStoreAlias=null}",
				RemoteServerAlias.createInputFromConfigProperties().toString());
		assertFalse(RemoteServerAlias.isMissingMandatoryValues());
	}

	@Test
	public void laterIncompleteConfigurationIsMissingMandatoryValues() throws Exception {
		// Alias state carries over between processor instances, so dropping pass in a later run
		// must switch the result to missing.
		process(complete(), encryptor);
		Properties p = complete();
		p.remove("businessrulesruntime.pass");
		process(p, encryptor);
		assertTrue(RemoteServerAlias.isMissingMandatoryValues());
	}

	@Test(expected = DynamicVariablesException.class)
	public void missingPrtCnfFails() throws Exception {
		// Without prt.cnf, processing is expected to fail.
		cnf.delete();
		process(complete(), encryptor);
	}

	@Test(expected = DynamicVariablesException.class)
	public void failingDecryptionFails() throws Exception {
		// The encryptor claims every value is encrypted and then throws, and that failure is
		// expected to come out wrapped as DynamicVariablesException.
		process(complete(), new IDynamicVariablesEncryptor() {
			public boolean isEncrypted(String value) { return true; }
			public String decryptData(String value) { throw new IllegalStateException("wrong key"); }
		});
	}
}
