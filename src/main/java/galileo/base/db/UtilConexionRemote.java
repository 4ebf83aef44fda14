/*
 * Gets a connection from a DataSource found through JNDI under the name in property
 * DATASOURCE.jdbc. Every initConexion call repeats the lookup and asks the DataSource for a
 * connection with auto-commit off, so the caller must commit or roll back and close it. Any
 * failure is printed and rethrown as an Exception carrying only the original message, not its
 * cause.
 */
package galileo.base.db;

import galileo.base.log.LogTcc;
import galileo.base.start.LoadProperties;

import java.sql.Connection;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

/**
 * Abre una conexion A un servidor remoto
 * 
 *
 */
public class UtilConexionRemote implements IUtilConexion {
	
	private Context ctx=null;	
	private DataSource ds=null;	
	private Connection con=null; 
	private LogTcc logTcc=null;
	private Logger logger =null;
	
	/**
	 * Constructor
	 */
	public UtilConexionRemote(){
		logTcc = LogTcc.getInstance();
		logger= logTcc.getLog("galileo.base.db.UtilConexionRemote");
	}
	
	/**
	 * @see galileo.base.db.IUtilConexion#initConexion()
	 */
	public Connection initConexion() throws Exception {
				
		try{
			LoadProperties loadProperties = LoadProperties.getInstance();
			String dsStringName = loadProperties.getProperties("DATASOURCE.jdbc");
			ctx = new InitialContext();			
			logger.info("dsStringName ->"+dsStringName);
			ds = (DataSource) ctx.lookup(dsStringName);		
			con =ds.getConnection();
			con.setAutoCommit(false);
			
		} catch( Throwable ex )  {
			ex.printStackTrace();
			throw new Exception( ex.getMessage() );
		} 
		return con;
		
	}
}
