// Ejemplo corto del papel del llamador en modo escritorio; se ejecuta desde la raíz del proyecto
// con: mvn -q test-compile exec:java@ejemplo
import galileo.base.conexion.DAOfactory;
import galileo.base.init.local.InitLocalAdmonLog;
import galileo.base.init.local.InitLocalCache;
import galileo.base.sql.LoaderSQLQuery;
import galileo.base.sql.Parameter;
import galileo.base.sql.Procedure;
import galileo.base.sql.SQLQueryCache;
import galileo.base.start.LoadProperties;
import galileo.base.start.SpringLoad;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;

public class EjemploEscritorio {

	/** Procedimiento de la demo, publicado con CREATE ALIAS: TOTAL (tercer parámetro) = A + B. */
	public static ResultSet total(Integer a, Integer b, Integer total) {
		// H2 may call this method with every argument null just to learn its result columns, so a
		// null a returns the three empty columns only. With real values, total(20, 22, null)
		// returns one row 20, 22, 42. The third argument is ignored, and TOTAL is the third
		// column.
		SimpleResultSet rs = new SimpleResultSet();
		rs.addColumn("A", Types.INTEGER, 10, 0);
		rs.addColumn("B", Types.INTEGER, 10, 0);
		rs.addColumn("TOTAL", Types.INTEGER, 10, 0);
		if (a != null) {
			rs.addRow(a, b, a + b);
		}
		return rs;
	}

	public static void main(String[] args) throws Throwable {
		// Desktop start-up order: logging first, then the cache, whose file path comes from the
		// configuration, then the Spring bean bindings that the factory's DAO lookup uses.
		InitLocalAdmonLog.getInstance().init();
		InitLocalCache.getInstance().init();
		SpringLoad.getInstance().bindingBean();

		DAOfactory factoria = DAOfactory.getDAOFactory();
		factoria.beginConexion();
		Connection con = factoria.getConexion();
		// The desktop database is in memory and starts empty on each run, so the table that
		// consultaMensajes reads is created and filled here.
		con.createStatement().execute("CREATE TABLE MENSAJES (MENS_CODIGO_SISTEMA NUMBER, MENS_DESCRIP_SISTEMA VARCHAR2(60),"
				+ " MENS_CODIGO_USUARIO NUMBER, MENS_DESCRIP_USUARIO VARCHAR2(60))");
		// The alias names the static method by class and method; the class is in the default
		// package, so no package prefix is needed.
		con.createStatement().execute("CREATE ALIAS PRC_TOTAL FOR \"EjemploEscritorio.total\"");
		PreparedStatement insercion = con.prepareStatement("INSERT INTO MENSAJES VALUES (?, ?, ?, ?)");
		String[] textos = { "Registro guardado", "Registro no encontrado", "Sesión vencida" };
		for (int i = 0; i < textos.length; i++) {
			insercion.setInt(1, i + 1);
			insercion.setString(2, textos[i]);
			// The loop writes codes 1 to 3 with user codes 101 to 103. For example, i = 1 writes
			// (2, "Registro no encontrado", 102, "Registro no encontrado.").
			insercion.setInt(3, 100 + i + 1);
			insercion.setString(4, textos[i] + ".");
			insercion.executeUpdate();
		}

		// The root is the working directory, which is why the program must be run from the project
		// root. Both sql_path and the webapp folder are resolved against it.
		String raiz = new File("").getAbsolutePath();
		LoaderSQLQuery.getInstance(raiz + LoadProperties.getInstance().getProperties("sql_path")).cargar(raiz + "/src/main/webapp/");
		Parameter filtro = new Parameter();
		// With CODIGO 2, consultaMensajes returns messages 2 and 3, as ProcedureTest shows with
		// the same filter.
		filtro.setParametro(Types.NUMERIC, "CODIGO", "2");
		ResultSet rs = new SQLQueryCache().prepareSQL(con, filtro, "consultaMensajes").executeQuery();
		while (rs.next()) {
			System.out.println("Mensaje " + rs.getLong(1) + ": " + rs.getString(2) + " / " + rs.getLong(3) + ": " + rs.getString(4));
		}

		Parameter parametros = new Parameter();
		// The order of parameters matches total(a, b, total): two IN values, then the OUT slot.
		// The OUT slot's initial text is NULL.
		parametros.setParametro(Types.INTEGER, "20", Parameter.IN);
		parametros.setParametro(Types.INTEGER, "22", Parameter.IN);
		parametros.setParametro(Types.INTEGER, "NULL", Parameter.OUT);
		new Procedure().execute("PRC_TOTAL", parametros, con);
		// getOutValue counts from zero over all parameters, so index 2 is the OUT slot. It
		// receives the TOTAL column, 42.
		System.out.println("PRC_TOTAL(20, 22) = " + parametros.getOutValue(2));

		// The inserts are committed before disconect, which closes the connection.
		factoria.commit();
		factoria.disconect();
	}
}
