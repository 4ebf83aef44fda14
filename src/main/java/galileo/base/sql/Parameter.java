package galileo.base.sql;

import java.util.HashMap;
import java.util.Vector;

/**
 * La clase Parameter,  se encarga de manejar los parametros de un Procedimiento
 * Almacenado
 * @see Param
 */
public class Parameter {

	private Vector parametros;
	/**
	 * Procedure checks only for OUT; any other io value binds as input only.
	 */
	public static int IN = 1;
	public static int OUT = 2;
	// Estructura para manejar los nombres de los parametros
	private HashMap hashParametros= null;
	
	public Parameter() {
		super();
		parametros = new Vector();
		hashParametros = new HashMap();	
	}
	/**
	 *Carga la lista de los parametros a pasar al procedimiento almacenado.
	 * @param tipo
	 * @param valor
	 * @param io
	 */
	public void setParametro(int tipo,Object valor,int io){
		
		// Positional parameters are appended in call order, which must match the procedure's
		// argument order. They are not indexed by name.
		Param oParam = new Param();
		oParam.setTipo(tipo);
		oParam.setValue(valor);
		oParam.setIo(io);
		parametros.add(oParam);
	}

	/**
	 *Carga la lista de los parametros a pasar al procedimiento almacenado.
	 * @param tipo
	 * @param name
	 * @param valor
	 */
	public void setParametro(int tipo, Object name, Object valor){
		
		// A repeated name updates the existing Param in place and keeps its position, so the
		// placeholder count does not grow.
		if(hashParametros.get(name)==null){
			Param oParam = new Param();
			oParam.setTipo(tipo);
			oParam.setValue(valor);
			oParam.setName(name);
			parametros.add(oParam);
			// The index is the position just added: the third parameter gets idx 2.
			oParam.setIdx(parametros.size() - 1);
			hashParametros.put(name,oParam);
		}else{
			Param oParam = (Param)hashParametros.get(name);
			oParam.setValue(valor);
			oParam.setTipo(tipo);
			parametros.set(oParam.getIdx(),oParam);			
		}
	}
	/**
	 * carga la lista de parametros a pasar al procedimiento almacenado
	 * 
	 * @param datos
	 */
	public void setParametro(Vector datos){
		
	    // The caller's Vector itself becomes the list. hashParametros is left as it was, so
	    // earlier name positions may no longer match.
	    parametros = datos;
	}
	
	/**
	 * 
	 * @param idx
	 * @return
	 */
	public Object getOutValue(int idx){
		// idx is the zero-based list position, one below the JDBC index. The result is null until
		// OUT values have been read.
		Param par = (Param)parametros.get(idx);
		return par.getOutvalue();
		        
	}
	/**
	 * 
	 * @return
	 */
	public Vector getParametro(){
		return parametros;
	}
	
}
