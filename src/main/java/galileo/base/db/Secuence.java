package galileo.base.db;

import galileo.base.exception.SecuenceException;

/**
 * Generador de secuencia de los objetos de la base de datos
 *
 */
public class Secuence implements ISecuence {
	
	public long  getSecuence(String table,Object obj) throws SecuenceException{
		return 0;
	}

}
