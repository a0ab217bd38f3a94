// Plays the host server's part: hands the peproperty variables of a file to the processor.
import com.zallador.is.dynamicvariables.DynamicVariablesException;
import com.zallador.is.dynamicvariables.IDynamicVariablesEncryptor;
import com.zallador.pe.dynamicvariables.processors.DynamicVariablesProcessor;
import com.zallador.pe.dynamicvariables.processors.RemoteServerAlias;

import java.io.FileReader;
import java.util.Base64;
import java.util.Properties;

/**
 * Example/HostExample.java: 18: The processor's type plus a dot is the key prefix to strip; with
 * prefix "t.", the key "t.host" is passed on as "host", and keys without the prefix are dropped.
 */
public class HostExample {

	public static void main(String[] args) throws Exception {
		Properties variables = new Properties();
		variables.load(new FileReader(args[0]));
		DynamicVariablesProcessor processor = new DynamicVariablesProcessor();
		String prefix = processor.getType() + ".";
		Properties p = new Properties();
		for (String name : variables.stringPropertyNames()) {
			if (name.startsWith(prefix)) {
				p.setProperty(name.substring(prefix.length()), variables.getProperty(name));
			}
		}
		// Values starting with "{BASE64}" count as encrypted; decryptData skips those 8 marker
		// characters and Base64-decodes the rest.
		processor.setDynamicVariablesEncryptor(new IDynamicVariablesEncryptor() {
			public boolean isEncrypted(String value) { return value.startsWith("{BASE64}"); }
			public String decryptData(String value) { return new String(Base64.getDecoder().decode(value.substring(8))); }
		});
		try {
			processor.process(p);
		} catch (DynamicVariablesException e) {
			System.err.println(e.getMessage());
			// A processing failure prints only its message and ends with exit status 1, so nothing
			// is printed on standard output.
			System.exit(1);
		}
		// Reads the result back through static RemoteServerAlias calls after process, so it
		// reflects the last processed configuration.
		System.out.println(RemoteServerAlias.isMissingMandatoryValues() ? "Mandatory values are missing"
				: RemoteServerAlias.createInputFromConfigProperties());
	}
}
