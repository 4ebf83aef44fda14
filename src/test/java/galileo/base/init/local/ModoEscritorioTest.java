/*
 * Exercises desktop start-up from the project root. The tests cover the configuration values read
 * through LocalBundle and LoadProperties, the log4j appender, cache start-up and its error for a
 * missing file, the Spring bean chosen by connection mode, and the local DAO factory's commit,
 * rollback, DAO lookup and disconnect. The singletons are shared across tests, so any test that
 * changes a property or a stream restores it in finally.
 */
package galileo.base.init.local;

import static org.junit.jupiter.api.Assertions.*;

import galileo.base.conexion.DAOfactory;
import galileo.base.conexion.OracleDAOFactoryLocal;
import galileo.base.db.Secuence;
import galileo.base.exception.FactoryDAOException;
import galileo.base.start.LoadProperties;
import galileo.base.start.LocalBundle;
import galileo.base.start.SpringLoad;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Properties;

import javax.servlet.ServletException;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Logger;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.BeanFactory;

/** Modo escritorio desde la raíz del proyecto, con la configuración que se entrega en config/. */
class ModoEscritorioTest {

	/**
	 * get() exposes the live property map, so puts here change what every later caller of the
	 * singleton sees.
	 */
	private LoadProperties propiedades = LoadProperties.getInstance();

	@BeforeEach
	void iniciar() {
		InitLocalAdmonLog.getInstance().init();
		// The two Spring files are given as a comma-separated list of root-relative paths with a
		// leading slash.
		propiedades.get().put("contextConfigLocation", "/src/main/resources/spring.xml, /src/test/resources/spring-prueba.xml");
	}

	@Test
	void cadaSeccionDaSuValor() {
		// Each value is pinned to the shipped files in config/, so editing those files breaks
		// these assertions.
		assertEquals("/config/galileo.xml", LocalBundle.getInstance().getParameter("properties_galileo"));
		assertEquals("/src/main/webapp/WEB-INF/config/log4j.properties", propiedades.getProperties("configuracion_log4j"));
		assertEquals("/src/main/webapp/WEB-INF/sql/sql.xml", propiedades.getProperties("sql_path"));
		assertEquals("linux", propiedades.getProperties("galileo.os"));
		assertEquals("desktop", propiedades.getProperties("id_container"));
		assertEquals("localhost", propiedades.getProperties("DBLOCAL.server"));
		assertEquals("galileo", propiedades.getProperties("DBLOCAL.sid"));
		assertEquals("jdbc/galileo", propiedades.getProperties("DATASOURCE.jdbc"));
		assertEquals("http://localhost:8080/mensajes", propiedades.getProperties("servicio.mensajes"));
		assertEquals("debug", propiedades.getProperties("conexion.url.simulate"));
	}

	@Test
	void elLogUsaElAppenderConfigurado() {
		assertTrue(Logger.getRootLogger().getAppender("consola") instanceof ConsoleAppender);
	}

	@Test
	void laCacheIniciaYUnArchivoFaltanteSeInforma() throws Exception {
		// The bundle's properties are a private static field, read by reflection (hence get(null))
		// so the cache path can be pointed at a missing file.
		Field campo = LocalBundle.class.getDeclaredField("properties");
		campo.setAccessible(true);
		Properties bundle = (Properties) campo.get(null);
		String ruta = bundle.getProperty("configuracion_cache_path");
		PrintStream err = System.err;
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		// Standard error is captured because the cache stub prints its start line there; autoflush
		// makes the text visible at once.
		System.setErr(new PrintStream(salida, true));
		try {
			InitLocalCache.getInstance().init();
			assertTrue(salida.toString().contains("iniciada desde config/cache.xml"));
			assertNotNull(InitLocalCache.getInstance().getCache());
			bundle.setProperty("configuracion_cache_path", "config/no-existe.xml");
			// InitLocalCache reports the factory's failure as a ServletException whose message
			// still names the missing file.
			ServletException e = assertThrows(ServletException.class, () -> InitLocalCache.getInstance().init());
			assertTrue(e.getMessage().contains("No se pudo leer la configuración de la cache config/no-existe.xml"));
		} finally {
			// Restoring the stream and the original path keeps later tests from seeing the broken
			// configuration.
			System.setErr(err);
			bundle.setProperty("configuracion_cache_path", ruta);
		}
	}

	@Test
	void springDaElBeanSegunLaConexion() {
		SpringLoad.getInstance().bindingBean();
		BeanFactory beans = SpringLoad.getBeanFactory();
		// In local mode the "secuence" name resolves to the server_secuence bean.
		assertSame(beans.getBean("server_secuence"), SpringLoad.getBeanFactory("secuence"));
		assertTrue(beans.getBean("prueba") instanceof Secuence);
		// The mode changes after binding, and the lookup follows it without rebinding, so the
		// choice is made on each call to getBeanFactory(String).
		propiedades.get().put("conexion.operation.mode", "remoto");
		try {
			assertSame(beans.getBean("secuence"), SpringLoad.getBeanFactory("secuence"));
		} finally {
			propiedades.get().put("conexion.operation.mode", "local");
		}
	}

	@Test
	void laFactoriaLocalGuardaSoloLoConfirmado() throws Throwable {
		DAOfactory factoria = DAOfactory.getDAOFactory();
		// In desktop mode the factory is the local one.
		assertTrue(factoria instanceof OracleDAOFactoryLocal);
		factoria.beginConexion();
		Connection con = factoria.getConexion();
		con.createStatement().execute("CREATE TABLE PRUEBA_LOCAL (ID NUMBER)");
		PreparedStatement insercion = con.prepareStatement("INSERT INTO PRUEBA_LOCAL VALUES (?)");
		insercion.setInt(1, 1);
		insercion.executeUpdate();
		factoria.commit();
		insercion.setInt(1, 2);
		insercion.executeUpdate();
		// Row 1 is committed and row 2 is rolled back, so SUM and COUNT are both 1. This also
		// shows that autocommit is off on the factory's connection.
		factoria.rollback();
		ResultSet rs = con.createStatement().executeQuery("SELECT SUM(ID), COUNT(*) FROM PRUEBA_LOCAL");
		rs.next();
		assertEquals(1, rs.getInt(1));
		assertEquals(1, rs.getInt(2));

		SpringLoad.getInstance().bindingBean();
		assertTrue(factoria.getDao("secuence") instanceof Secuence);
		// getDao needs the Spring bindings made just above, and an unknown name throws
		// FactoryDAOException.
		assertThrows(FactoryDAOException.class, () -> factoria.getDao("noExiste"));
		factoria.disconect();
		assertTrue(con.isClosed());
		// After disconect closes the connection, a new factory's beginConexion opens a fresh one.
		DAOfactory otra = DAOfactory.getDAOFactory();
		otra.beginConexion();
		assertFalse(otra.getConexion().isClosed());
	}
}
