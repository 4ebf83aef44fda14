package galileo.base.db;

import galileo.base.log.LogTcc;
import galileo.base.start.LoadProperties;

import java.sql.Connection;
import java.sql.DriverManager;

import oracle.jdbc.driver.OracleDriver;

import org.apache.log4j.Logger;

/**
 * Abre una conexion  con una base de datos local
 * 
 *
 */
public class UtilConexionLocal implements IUtilConexion {

	private Logger logTcc = LogTcc.getInstance().getLog("galileo.base.db.UtilConexionLocal");
	
	/**
	 * This field is static, so all instances share one connection. It is opened on the first call,
	 * and opened again when it has been closed.
	 */
	private static Connection con = null;	
	
	public UtilConexionLocal() {

	}
	/**
	 * @see galileo.base.db.IUtilConexion#initConexion()
	 */
	public Connection initConexion() throws Exception {

		try {

			if (con==null || con.isClosed()){				
				logTcc.info("Entro a abrir la conexión a la bd");
				
				LoadProperties loadProperties = LoadProperties.getInstance();			
				String server = loadProperties.getProperties("DBLOCAL.server");
				String sid = loadProperties.getProperties("DBLOCAL.sid");
				String user = loadProperties.getProperties("DBLOCAL.user");
				String password = loadProperties.getProperties("DBLOCAL.password");
				String port = loadProperties.getProperties("DBLOCAL.port");
				

				DriverManager.registerDriver(new OracleDriver());
				// For example, server db1, port 1521 and sid orcl give
				// jdbc:oracle:thin:@db1:1521:orcl.
				con = DriverManager.getConnection(
						"jdbc:oracle:thin:@" + server + ":" + port + ":"
								+ sid, user, password);

				// With auto-commit off, work is kept only after the factory calls commit.
				con.setAutoCommit(false);
				
				logTcc.info("Se conecto a la BD");
			}

		} catch (Throwable ex) {
			ex.printStackTrace();
			logTcc.error(ex.getMessage());
			// Only the message is passed on, so callers do not get the original cause. The stack
			// trace goes to stderr.
			throw new Exception(ex.getMessage());
		}
		return con;

	}

	public static void main(String[] args) {

		try {
			galileo.base.init.local.InitLocalAdmonLog.getInstance().init();
			UtilConexionLocal utilConexion = new UtilConexionLocal();
			utilConexion.initConexion();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
