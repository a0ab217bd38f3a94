// Stand-in for the host server: only what the plug-in calls.
package com.wm.app.b2b.server;

import java.io.File;

public class Server {

	public static Server getResources() { return new Server(); }

	/** packages/<pkg>/config under the server's home folder, given by the system property server.home. */
	public File getPackageConfigDir(String pkg) {
		return new File(System.getProperty("server.home", "."), "packages/" + pkg + "/config");
	}
}
