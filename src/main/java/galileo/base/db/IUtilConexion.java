package galileo.base.db;

import java.sql.Connection;

/**
 * Interface que define le metodo que inicia una conexion con la base de datos
 *
 */

public interface IUtilConexion {
	
	/**
	 * Both implementations return connections with auto-commit off, so changes need an explicit
	 * commit.
	 */
	public Connection initConexion() throws Exception;	

}
