/*
 * Loads the application properties once from the process working directory, so local code can then
 * read them through LoadProperties.
 */
package galileo.base.init.local;

import galileo.base.start.LoadProperties;

import java.io.File;

public class InitLocalProperties {
	
	private static InitLocalProperties instance;
	private static boolean inicializado = false;	

	private InitLocalProperties() {

	}

	public static synchronized InitLocalProperties getInstance() {
		if (instance == null) {
			instance = new InitLocalProperties();
			return instance;
		}
		return instance;
	}

	public void init() {
		try {
			// The flag is set only after load returns, so a failed load is printed and tried again
			// on the next init call.
			if (!inicializado) {
				File filePath= new File("");				
				LoadProperties loadProperties = LoadProperties.getInstance();
				loadProperties.load(filePath.getAbsolutePath());
				inicializado=true;				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
