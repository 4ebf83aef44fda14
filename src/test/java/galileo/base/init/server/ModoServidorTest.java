/*
 * Starts web mode as the container would. Context parameters are copied from web.xml into a mock
 * servlet context over src/main/webapp, a JNDI factory serves an in-memory H2 DataSource, and
 * InitAdmonLog runs once for all tests. The tests then check the container id and log appender,
 * the SQL servlet's failure and reload, Spring built from the servlet context, and the remote
 * factory getting its connection from the DataSource.
 */
package galileo.base.init.server;

import static org.junit.jupiter.api.Assertions.*;

import galileo.base.conexion.DAOfactory;
import galileo.base.conexion.OracleDAOFactoryRemote;
import galileo.base.db.Secuence;
import galileo.base.exception.FactoryDAOException;
import galileo.base.sql.InicializarSQL;
import galileo.base.sql.LoaderSQLQuery;
import galileo.base.start.LoadProperties;
import galileo.base.start.SpringLoad;

import java.io.File;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;
import javax.servlet.ServletException;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Arranque web con la carpeta webapp entregada, como lo hace el contenedor desde web.xml. */
class ModoServidorTest {

	/**
	 * The context is static and shared by every test. FileSystemResourceLoader resolves its paths
	 * on disk under src/main/webapp.
	 */
	private static MockServletContext contexto = new MockServletContext("src/main/webapp", new FileSystemResourceLoader());
	private static LoadProperties propiedades = LoadProperties.getInstance();

	@BeforeAll
	static void arrancar() throws Exception {
		NodeList parametros = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/webapp/WEB-INF/web.xml")).getElementsByTagName("context-param");
		// For each context-param, the first param-name and param-value become an init parameter,
		// as the container would set them.
		for (int i = 0; i < parametros.getLength(); i++) {
			Element parametro = (Element) parametros.item(i);
			contexto.addInitParameter(parametro.getElementsByTagName("param-name").item(0).getTextContent(),
					parametro.getElementsByTagName("param-value").item(0).getTextContent());
		}
		// Any new InitialContext now uses the Jndi class below. This must be set before anything
		// looks up the DataSource.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, Jndi.class.getName());
		// Afterwards LoadProperties holds the web configuration, with id_container set to jetty,
		// as the first test checks.
		new InitAdmonLog().init(new MockServletConfig(contexto));
	}

	@Test
	void losServletsCarganPropiedadesLogYConsultas() throws Throwable {
		assertEquals("jetty", propiedades.getProperties("id_container"));
		assertTrue(Logger.getRootLogger().getAppender("consola") instanceof ConsoleAppender);
		InicializarSQL servlet = new InicializarSQL();
		// A missing SQL file makes init throw ServletException.
		propiedades.get().put("sql_path", "/WEB-INF/sql/no-existe.xml");
		assertThrows(ServletException.class, () -> servlet.init(new MockServletConfig(contexto)));
		propiedades.get().put("sql_path", "/WEB-INF/sql/sql.xml");
		// Once the path is restored, cargar reloads the queries without running init again.
		servlet.cargar();
		assertTrue(LoaderSQLQuery.getInstance().getSQL("consultaMensajes").contains(" FROM MENSAJES WHERE "));
	}

	@Test
	void springDesdeElContextoDeLaAplicacion() {
		// The Spring files are named relative to the servlet context, and the binding reads them
		// through the request's context.
		contexto.addInitParameter("contextConfigLocation", "spring.xml, spring-prueba.xml");
		SpringLoad.getInstance().bindingBean(new MockHttpServletRequest(contexto));
		assertTrue(SpringLoad.getBeanFactory("secuence") instanceof Secuence);
		assertTrue(SpringLoad.getBeanFactory().getBean("prueba") instanceof Secuence);
	}

	@Test
	void laFactoriaRemotaTomaLaConexionDelDataSource() throws Throwable {
		DAOfactory factoria = DAOfactory.getDAOFactory();
		// In web mode the factory is the remote one, taking its connection from the JNDI
		// DataSource.
		assertTrue(factoria instanceof OracleDAOFactoryRemote);
		factoria.beginConexion();
		Connection con = factoria.getConexion();
		// This database is H2 without Oracle mode. DB_CLOSE_DELAY=-1 keeps it alive until the JVM
		// ends.
		con.createStatement().execute("CREATE TABLE PRUEBA_REMOTA (ID INT)");
		PreparedStatement insercion = con.prepareStatement("INSERT INTO PRUEBA_REMOTA VALUES (?)");
		insercion.setInt(1, 1);
		insercion.executeUpdate();
		factoria.commit();
		insercion.setInt(1, 2);
		insercion.executeUpdate();
		// Same trace as the desktop case: one committed row and one rolled-back row, so SUM and
		// COUNT are both 1.
		factoria.rollback();
		ResultSet rs = con.createStatement().executeQuery("SELECT SUM(ID), COUNT(*) FROM PRUEBA_REMOTA");
		rs.next();
		assertEquals(1, rs.getInt(1));
		assertEquals(1, rs.getInt(2));
		factoria.closeConexion();
		assertTrue(con.isClosed());

		// Any other JNDI name makes the lookup throw NameNotFoundException, which beginConexion
		// reports as FactoryDAOException.
		propiedades.get().put("DATASOURCE.jdbc", "jdbc/otro");
		assertThrows(FactoryDAOException.class, factoria::beginConexion);
	}

	/** JNDI del contenedor: sirve un DataSource de H2 bajo jdbc/galileo. */
	public static class Jndi implements InitialContextFactory {
		/**
		 * Each call builds a new data source, but all of them point at the same named in-memory
		 * database.
		 */
		public Context getInitialContext(Hashtable entorno) {
			JdbcDataSource ds = new JdbcDataSource();
			ds.setURL("jdbc:h2:mem:servidor;DB_CLOSE_DELAY=-1");
			// Every Context method goes to this handler, which takes the first argument as the
			// name: jdbc/galileo returns the data source, and any other name throws
			// NameNotFoundException.
			return (Context) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Context.class }, (proxy, metodo, args) -> {
				if ("jdbc/galileo".equals(args[0])) {
					return ds;
				}
				throw new NameNotFoundException(args[0] + "");
			});
		}
	}
}
