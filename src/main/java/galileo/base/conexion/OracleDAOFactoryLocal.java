/*
 * Supplies DAO objects and a local Oracle connection for one unit of work. beginConexion must run
 * first: it gets the connection from UtilConexionLocal, which shares one connection among all its
 * instances, with auto-commit off. commit, rollback and disconect then act on that stored
 * connection, and getDao fetches a named bean from the Spring bean factory. Every failure,
 * including a call made before beginConexion, comes back as FactoryDAOException.
 */
package galileo.base.conexion;

import galileo.base.db.IUtilConexion;
import galileo.base.db.UtilConexionLocal;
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
public class OracleDAOFactoryLocal extends DAOfactory {
	
	private Logger logTcc = LogTcc.getInstance().getLog("galileo.base.conexion.OracleDAOFactoryLocal");
	
	private IUtilConexion utilConexion=null;
	 private Connection con=null;
	 /**
	  * Only stored and returned here; nothing in this class computes the sequence.
	  */
	 private long secuence;
		 
	/**
	 * Constructor
	 */	 
	public OracleDAOFactoryLocal(){
		
	}
	
	public void beginConexion() throws FactoryDAOException{
		try {
			logTcc.info("Modo de conexion a la BD Local");
			utilConexion =  new UtilConexionLocal();
			con=utilConexion.initConexion();
		} catch( Exception ex )  {
			throw new FactoryDAOException(ex);
		} 
	}
	
	 /**
	  * Does nothing, so the connection stays open until disconect closes it.
	  */
	 public void closeConexion() throws FactoryDAOException{
		//No implementado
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
	 
	 
	 
	 
	 /**
	  * This closes the connection shared by every UtilConexionLocal, so the next beginConexion
	  * opens a new one.
	  */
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
	 
	 
	 
	 public Object getDao(String daoName) throws FactoryDAOException {

			Object Dao = null;

			try {
				SpringLoad.getInstance();
				Dao = SpringLoad.getBeanFactory().getBean(daoName);
				
			} catch (Exception ex) {
				logTcc.error(ex.getMessage());
				throw new FactoryDAOException(ex);
		        			
			}
			return Dao;

		}
	
}
