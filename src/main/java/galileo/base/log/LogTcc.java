/*
 * Shared access point to log4j loggers: a lazily created instance plus lookup of a logger by any
 * name.
 */
package galileo.base.log;

import org.apache.log4j.Logger;

public class LogTcc {
	private static LogTcc instance;

	public static synchronized LogTcc getInstance() {
		if (instance == null) {
			instance = new LogTcc();
			return instance;
		}
		return instance;
	}

	public Logger log = Logger.getLogger(getClass());

	public Logger getLog(String classpath) {
		return Logger.getLogger(classpath);
	}
}
