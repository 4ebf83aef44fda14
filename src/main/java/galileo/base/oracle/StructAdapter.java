/*
 * Turns Oracle JDBC objects returned by the driver into the plain oracle.sql forms that the rest
 * of the code reads. Each method reads the id_container setting from LoadProperties on every call
 * and compares it with "weblogic", ignoring case. With that value, objects arrive wrapped by the
 * container and are rebuilt, unwrapped or read through the standard JDBC type. With any other
 * value they are cast or read through the Oracle-specific call. Failures go back to the caller as
 * thrown.
 */
package galileo.base.oracle;

import galileo.base.start.LoadProperties;

import java.io.Reader;
import java.sql.Connection;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.STRUCT;

import weblogic.jdbc.vendor.oracle.OracleStruct;

public class StructAdapter {
	
	/**
	 * Under the container, a wrapped struct is rebuilt as a new STRUCT on conn from its descriptor
	 * and attributes. A value that is already a STRUCT is cast instead. Any other type fails with
	 * ClassCastException, which is printed and rethrown.
	 */
	public static STRUCT Struct (Connection conn,Object structure) throws Throwable {
		STRUCT struct = null;
		try {
			LoadProperties loadProperties = LoadProperties.getInstance();
			String container = loadProperties.getProperties("id_container");
			if (container.equalsIgnoreCase("weblogic")){
				if (structure instanceof OracleStruct) { 
					OracleStruct StructWL = (OracleStruct)structure;
					struct = new STRUCT(StructWL.getDescriptor(),conn,StructWL.getAttributes());
				}else{
					struct = (STRUCT) structure;	
				}
			}else{
				struct = (STRUCT) structure;
			}
			return struct;
		}catch(Throwable te){
			te.printStackTrace();
			throw te; 
		} 
	}

	public static ARRAY toStructArray (Object object) throws Throwable {
		ARRAY array = null ;
		try {
			LoadProperties loadProperties = LoadProperties.getInstance();
			String id_container = loadProperties.getProperties("id_container");
			if (id_container.equalsIgnoreCase("weblogic")){
				// En WebLogic el arreglo viene envuelto y se extrae el ARRAY de Oracle
				array = (oracle.sql.ARRAY) ((weblogic.jdbc.wrapper.Array) object).unwrap(Class.forName("oracle.sql.ARRAY"));
			}else{
				array = (oracle.sql.ARRAY) object;
			}
		}catch(Throwable te){
			throw te; 
		} 
		return array;
	}

	/**
	 * idx is the 1-based position of the output parameter. Either branch returns the character
	 * stream of that column's CLOB.
	 */
	public static Reader toClob(OracleCallableStatement comd,int idx) throws Throwable {
		Reader read = null ;
		
		try {
			LoadProperties loadProperties = LoadProperties.getInstance();
			String id_container = loadProperties.getProperties("id_container");
			if (id_container.equalsIgnoreCase("weblogic")){
					read = comd.getClob(idx).getCharacterStream();
			}else{
				read = comd.getCLOB(idx).getCharacterStream();
			}
		}catch(Throwable te){
			throw te; 
		} 
		return read;
	}
}
