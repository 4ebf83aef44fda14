/*
 * Supplies DAO objects and a connection taken from an application-server DataSource for one unit
 * of work. beginConexion must run first; it asks a new UtilConexionRemote for a connection with
 * auto-commit off and keeps it for commit, rollback and both close methods. getDao fetches a named
 * bean from the Spring bean factory. Any failure, including use before beginConexion, is rethrown
 * as FactoryDAOException.
 */
package galileo.base.conexion;

import galileo.base.db.IUtilConexion;
import galileo.base.db.UtilConexionRemote;
import galileo.base.exception.FactoryDAOException;
import galileo.base.log.LogTcc;
import galileo.base.start.SpringLoad;

import java.sql.Connection;

import org.apache.log4j.Logger;

/**
 * Provee una definicion concreta para un Factory que crea los objetos 
 * para la implementación de la base de datos oracle bajo el patrón DAO
 * 
 *
 */
public class OracleDAOFactoryRemote extends DAOfactory {

	private Logger logTcc = LogTcc.getInstance().getLog("galileo.base.conexion.OracleDAOFactoryRemote");
	
	private IUtilConexion utilConexion=null;
	 private Connection con=null;
	 private long secuence;
		 
	/**
	 * Constructor
	 */
	public OracleDAOFactoryRemote(){
		
	}
		
	
	/**
	 * Each call replaces the stored connection without closing the previous one, so close it
	 * before beginning again.
	 */
	public void beginConexion() throws FactoryDAOException{
		try {
			logTcc.info("Modo de conexion a la BD Remota");
			utilConexion =  new UtilConexionRemote();
			con=utilConexion.initConexion();
		} catch( Exception ex )  {
			throw new FactoryDAOException(ex);
		} 
	}
	
	 /**
	  * Unlike the local factory, this closes the connection, doing the same as disconect; call
	  * beginConexion again before further use.
	  */
	 public void closeConexion() throws FactoryDAOException{
		 
		 try{
			 con.close();
		 }	  catch( Exception ex )  {
			throw new FactoryDAOException(ex);
		} 		 
		 
		 
	 }
	
	 public void commit() throws FactoryDAOException{
		 
		 try{
			 con.commit();
		 }	  catch( Exception ex )  {
			throw new FactoryDAOException(ex);
		} 		 		 
		 
	 }
	 
	 public Connection getConexion(){
		 return con;
	 }
	 
	 public long getSecuence(){
		 return secuence;
	 }
	 
	 public void rollback() throws FactoryDAOException{		 
		 try{
			 con.rollback();
		 }	  catch( Exception ex )  {
			throw new FactoryDAOException(ex);
		} 		 
	 }
	 
	 
	 public void disconect() throws FactoryDAOException{
		 
		 try{
			con.close();
		 }	  catch( Exception ex )  {
			throw new FactoryDAOException(ex);
		} 		 
		 
	 }
	 
	 public void setSecuence(long valor){
		 secuence = valor;
	 }
	 	 
	 /**
	  * Bean lookup failures are wrapped here without being logged.
	  */
	 public Object getDao(String daoName) throws FactoryDAOException {

			Object Dao = null;

			try {
				SpringLoad.getInstance();
				Dao = SpringLoad.getBeanFactory().getBean(daoName);
				
			} catch (Exception ex) {
				throw new FactoryDAOException(ex);
		        			
			}
			return Dao;

		}
		
}
