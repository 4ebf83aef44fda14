/*
 * Servlet used only at startup: its init loads the properties through the servlet context and
 * configures log4j from the file named by configuracion_log4j, resolved against the web
 * application's real root path. Its GET and POST handlers do nothing.
 */
package galileo.base.init.server;

import galileo.base.start.LoadProperties;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.PropertyConfigurator;

public class InitAdmonLog extends HttpServlet {

	private static final long serialVersionUID = 1L;

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	}
	
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
	}

	@Override
	public void init() throws ServletException {
		super.init();
		LoadProperties loadProperties = LoadProperties.getInstance();
		// Errors are only printed, so the servlet still starts even when logging is left
		// unconfigured.
		try {
			loadProperties.load(getServletContext());
			String path = getServletContext().getRealPath("/");
			String configuracion = loadProperties.getProperties("configuracion_log4j");
			System.err.println("Ruta de carga de Log "+ path + configuracion);
			PropertyConfigurator.configure(path + configuracion);
			System.err.println("Init Log4j");
		} catch (Exception e) {
			System.err.println("Ruta.. " + e.getMessage());
			e.printStackTrace();
		}
	}
}
