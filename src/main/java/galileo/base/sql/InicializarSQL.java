/*
 * Fills the SQL text cache when the servlet starts. The sql_path setting points to the index file
 * under the web root, and the files that index lists are then read relative to that root. Every
 * failure becomes a ServletException, so the servlet does not start without its cache.
 */
package galileo.base.sql;

import galileo.base.exception.SQLCacheException;
import galileo.base.start.LoadProperties;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

public class InicializarSQL extends HttpServlet {

	public InicializarSQL() {
		super();
	}
	
	/**
	 * @param conf
	 * @throws javax.servlet.ServletException
	 */
	public void init(ServletConfig conf) throws ServletException {
		super.init(conf);
		// Errors from cargar are printed and passed on, so the container does not start the
		// servlet when the cache failed to load.
		try{
			cargar();
		}catch(ServletException e){
			e.printStackTrace();
			throw e;
		}
	}
	/**
	 * 
	 * @throws ServletException
	 */
	public void cargar() throws ServletException{
		try {
			LoadProperties oLoadProperties = LoadProperties.getInstance();
			String path = oLoadProperties.getProperties("sql_path");
			String pathRe =  getServletContext().getRealPath("/") + "/";
			System.err.println("Path SQLCache"+pathRe+"-"+path);
			// Only the first call in the JVM builds the loader and parses the index. Later calls
			// return that same instance whatever path they pass.
			LoaderSQLQuery SQLQuery = LoaderSQLQuery.getInstance(getServletContext().getRealPath(path)+"/");
			SQLQuery.cargar(pathRe);
			System.err.println("Método service() de la clase InicializarSQL");
			
		} catch (SQLCacheException ex) {
			System.err.println("Error Método service() InicializarSQL");
		    ex.printStackTrace();
		    throw new ServletException(ex);
        }catch (Exception e) {
		    System.err.println("Error Método service() InicializarSQL");
        	e.printStackTrace();
        	throw new ServletException(e);
        }
	}
}
