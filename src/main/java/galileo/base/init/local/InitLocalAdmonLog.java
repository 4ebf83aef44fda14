/*
 * Configures log4j for runs outside a servlet container: it first loads the properties from the
 * working directory, then passes PropertyConfigurator the log4j file named by the
 * configuracion_log4j property, resolved against that same directory.
 */
package galileo.base.init.local;

import galileo.base.start.LoadProperties;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class InitLocalAdmonLog {
	
	private static InitLocalAdmonLog instance;
	private static boolean inicializado = false;
	
	public Logger log = Logger.getLogger(getClass());
	
	public static synchronized InitLocalAdmonLog getInstance() {
		if (instance == null) {
			instance = new InitLocalAdmonLog();
			return instance;
		} 
		return instance;
	}
	
	public void init() {
		InitLocalProperties.getInstance().init();
		LoadProperties loadProperties = LoadProperties.getInstance();
		try {
			// The static flag makes later init calls skip reconfiguration; it is set only after
			// configure returns, so a failure lets the next call try again.
			if (!inicializado) {
				String configuracion = loadProperties.getProperties("configuracion_log4j");
				File file = new File("");
				String path = file.getAbsolutePath();
				PropertyConfigurator.configure(path + configuracion);
				inicializado=true;	
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Throwable te) {
			te.printStackTrace();
		}
	}
	
	public static void main(String[] args) {
		InitLocalAdmonLog log;
		try {
			log = InitLocalAdmonLog.getInstance();
			log.init();
			log.log.info("Prueba-------->");
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (Throwable te) {
			te.printStackTrace();
		}
	}
}
