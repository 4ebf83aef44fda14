package galileo.base.conexion;

import galileo.base.exception.FactoryDAOException;
import galileo.base.start.LoadProperties;
import galileo.base.start.SpringLoad;

import java.sql.Connection;

/**
 * Es una implementación del patron Abstract Factory, este será una super clase abstracta utilizada
 * por las factory concretas para encapsular el tipo de datos
 *
 */
public abstract class DAOfactory {
	/**
	 * Inicia la conexion con la base de Datos
	 * @throws FactoryDAOException
	 */
	public abstract void beginConexion()throws FactoryDAOException;
	
	/**
	 * Cierra la conexion con la base de datos 
	 * @throws FactoryDAOException
	 */
	public abstract void closeConexion()throws FactoryDAOException;
	
	/**
	 * Termina la transaccion
	 * @throws FactoryDAOException
	 */
	public abstract void disconect()throws FactoryDAOException;
	
	/**
	 * Realiza la acción commit sobre la base de datos
	 * @throws FactoryDAOException
	 */
	public abstract void commit()throws FactoryDAOException;
	
	/**
	 * Realiza un rollback sobre la base de datos
	 * @throws FactoryDAOException
	 */
	public abstract void rollback()throws FactoryDAOException;
		
	/**
	 * Retorna una conexion a la base de datos
	 * @return
	 */
	public abstract Connection getConexion();
	
	/**
	 * Retorna la secuencia
	 * @return
	 */
	public abstract long getSecuence();
	
	/**
	 * sets la secuencia
	 * @param valor
	 */
	public abstract void setSecuence(long valor);
	
	/**
	 * Retorna la clase DAO solucitado (oracle)
	 * @param daoName
	 * @return
	 * @throws FactoryDAOException
	 */
	
	public abstract Object getDao(String daoName) throws FactoryDAOException;	
		
	/**
	 * Devuelve la instancia de la factoria DAO que se debe utilizar segun el 
	 * productor de DBMS instalado
	 * @return
	 * @throws FactoryDAOException
	 */		
	public static DAOfactory getDAOFactory() throws FactoryDAOException{
		// A new factory is built on every call, and no connection is open until beginConexion
		// runs.
		DAOfactory Dao = null;
		
	    LoadProperties loadProperties = LoadProperties.getInstance();
	    
	    // Called only for its start-up effect. The returned instance is not kept.
	    SpringLoad.getInstance();
		String container = loadProperties.getProperties("id_container");
		System.err.println("container "+container);
		// Only the exact, case-sensitive value "desktop" selects the local factory. Any other
		// value selects the remote one. If getProperties returns null, equals throws
		// NullPointerException.
		if (container.equals("desktop"))
			Dao = new OracleDAOFactoryLocal();
		else
			Dao = new OracleDAOFactoryRemote();
				
		return Dao;	  
				
	}
}
