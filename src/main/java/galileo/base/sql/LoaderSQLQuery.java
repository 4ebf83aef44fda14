/*
 * Keeps a JVM-wide cache of SQL texts keyed by id, filled in two steps. First loadSQl parses an
 * XML index whose root's child elements each carry id and path attributes, and maps each id to its
 * path. Then cargar replaces each path with the contents of that file, read relative to a base
 * directory. getSQL looks texts up by id. The map is static, so every instance and caller shares
 * it, and cargar must run after construction for getSQL to return SQL rather than a path.
 */
package galileo.base.sql;

import galileo.base.exception.SQLCacheException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DOMBuilder;

public class LoaderSQLQuery {

	private static HashMap tableSql;
	private static LoaderSQLQuery _instance = null;
	private static String pathR ="";
	
    /**
     * The path is used only when the instance is first created; once an instance exists, the
     * argument has no effect.
     */
    public static LoaderSQLQuery getInstance(String pathR) throws SQLCacheException{
        // Uso al doble chequeo
         if (_instance == null) {
            synchronized(LoaderSQLQuery.class) {
                if (_instance == null){
                	_instance = new LoaderSQLQuery(pathR);
                } 
            }
        }
        return _instance;
    }
	
	public static LoaderSQLQuery getInstance() throws SQLCacheException {
        // Uso al doble chequeo
        if (_instance == null) {
            synchronized(LoaderSQLQuery.class) {
                if (_instance == null) {
                    _instance = new LoaderSQLQuery(pathR);
                }
            }
        }
         return _instance;
    }
	
	/**
	 * 
	 * @param path
	 * @throws SQLCacheException
	 */
	public LoaderSQLQuery(String path) throws SQLCacheException{
		this.loadSQl(path);
	}
	
	/**
	 * 
	 * @param path
	 * @throws SQLCacheException
	 */
	public void loadSQl(String path)throws SQLCacheException{
		// The map is static, so reloading replaces the entries seen by every caller.
		if((tableSql!= null)&&(!tableSql.isEmpty()))
			tableSql.clear();
		else
			tableSql = new HashMap();		
		DOMBuilder oDOMBuilder = new DOMBuilder();
		try {
			File rulesFile = new File(path);
			System.err.println("path "+path);
			Document oDocument = oDOMBuilder.build(rulesFile);
			Element reglas = oDocument.getRootElement();
			List nodes = reglas.getChildren();
			Element regla;
			Iterator iterator =  nodes.iterator();
			while (iterator.hasNext()) {
			    regla = (Element) iterator.next();
			    	// If an element lacks an id or path attribute, getAttribute returns null and
			    	// the call throws; the outer catch turns that into SQLCacheException. When two
			    	// elements share an id, the later one wins.
			    	tableSql.put(regla.getAttribute("id").getValue(),regla.getAttribute("path").getValue() );				
			}
		} catch (JDOMException jdomEx) {
			throw new SQLCacheException(jdomEx.getMessage());
		}catch(Throwable te){
			System.err.println(te.getMessage());
			throw new SQLCacheException(te);
		}
	}
	/**
    * @param String path
    * @return String Cadena de texto.
    * @description Este metodo lee del path de un archivo y devuelve una cadena 
    * @throws SQLCacheException
    */
   private String readFile(String path) throws SQLCacheException {
       String linea = null;
       StringBuffer sf = new StringBuffer();
       BufferedReader reader = null;
       try {
    	   reader = new BufferedReader(  new FileReader(path));
           linea = reader.readLine();
           while(linea != null){
               // Line breaks become single spaces, and a trailing space follows each line. For
               // example, the lines "SELECT a" and "FROM t" become "SELECT a FROM t ".
               sf.append(linea).append(" ");     
               linea = reader.readLine();  
           }
           reader.close();
       }catch(FileNotFoundException e) {
    	   e.printStackTrace();
  	     throw new SQLCacheException("No fue posible leer la ruta.");
       }catch(IOException t) {
	     t.printStackTrace();
	     throw new SQLCacheException("No fue posible leer la ruta.");
       }finally {
	     try {
	       if(reader != null)
	         reader.close();
	     }catch(IOException t) {
	       t.printStackTrace();
	     }
       }
       return sf.toString();
   }
   
	public void cargar(String path) throws SQLCacheException{
        try{
        	// Putting a new value for a key the map already holds does not change its structure,
        	// so replacing entries while iterating the key set does not invalidate the iterator.
        	// If any file fails to load, the loop stops with a generic error and leaves some
        	// entries holding text and others still holding paths.
        	Set set =  tableSql.keySet();
    		Iterator e = set.iterator();
    		while(e.hasNext()){
    			String clave = (String)e.next();
    			String archivo = (String)tableSql.get(clave);
    			String cadena = readFile(path+archivo);
                		tableSql.put(clave,cadena);
    		}//fin del while
        }catch(Exception e){
           throw new SQLCacheException("Error cargando SQL'S ");
        }
    }
	/**
	 * Returns null for an unknown id.
	 */
	public String getSQL(String name){
		return (String)tableSql.get(name);
	}
	
}
