package galileo.base.db;

import galileo.base.exception.SecuenceException;

/**
 * Obtener la secuencia de la base de datos dado el nombre de la tabla y el objeto
 *
 */
public interface ISecuence {
	
	/**
	 * Callers pass the table name along with the object whose sequence value is wanted.
	 */
	public long getSecuence(String table,Object obj) throws SecuenceException;

}
