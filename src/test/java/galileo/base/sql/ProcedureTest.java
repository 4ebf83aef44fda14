/*
 * Runs Procedure and SQLQueryCache against the desktop connection, where PRC_CALCULO is an H2
 * alias for the static calculo method. A Parameter list with one IN factor and nine OUT values
 * goes either through execute, which writes each OUT value back, or through executeReturnRs, which
 * leaves running the call to the caller. The last test loads the query files and runs
 * consultaMensajes and an inline query whose value contains a quote.
 */
package galileo.base.sql;

import static org.junit.jupiter.api.Assertions.*;

import galileo.base.conexion.DAOfactory;
import galileo.base.init.local.InitLocalAdmonLog;
import galileo.base.start.LoadProperties;

import java.io.File;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Types;

import org.h2.tools.SimpleResultSet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Procedimientos y SQL armado sobre la conexión de escritorio (réplica del servidor Oracle). */
public class ProcedureTest {

	/**
	 * One connection is opened in BeforeAll and shared by all tests.
	 */
	private static Connection con;

	@BeforeAll
	static void conectar() throws Throwable {
		InitLocalAdmonLog.getInstance().init();
		DAOfactory factoria = DAOfactory.getDAOFactory();
		factoria.beginConexion();
		con = factoria.getConexion();
		con.createStatement().execute("CREATE ALIAS PRC_CALCULO FOR \"galileo.base.sql.ProcedureTest.calculo\"");
	}

	/** Cada valor OUT es su valor de entrada multiplicado por el factor (posición 1, solo IN). */
	public static ResultSet calculo(Integer factor, String car, BigDecimal num, BigDecimal dec, Integer ent,
			Float flo, Double rea, Double dob, String var, Date fecha) {
		// Columns C1 to C10 follow the parameter order, so column i+1 feeds the value read back at
		// index i.
		SimpleResultSet rs = new SimpleResultSet();
		int[] tipos = { Types.INTEGER, Types.VARCHAR, Types.DECIMAL, Types.DECIMAL, Types.INTEGER,
				Types.DECIMAL, Types.DECIMAL, Types.DECIMAL, Types.VARCHAR, Types.DATE };
		for (int i = 0; i < tipos.length; i++) {
			rs.addColumn("C" + (i + 1), tipos[i], 20, 4);
		}
		// A null factor is H2 asking for the columns only, so no row is added.
		if (factor != null) {
			BigDecimal f = new BigDecimal(factor);
			rs.addRow(factor, car + car, num.multiply(f), dec.multiply(f), ent * factor, flo * factor,
					rea * factor, dob * factor, var + var, new Date(fecha.getTime() + factor * 86400000L));
		}
		return rs;
	}

	/**
	 * Position 0 is the only IN value. The nine OUT values also carry the inputs that calculo
	 * multiplies.
	 */
	private static Parameter parametros() {
		Parameter p = new Parameter();
		p.setParametro(Types.INTEGER, "2", Parameter.IN);
		p.setParametro(Types.CHAR, "a", Parameter.OUT);
		p.setParametro(Types.NUMERIC, "12.7", Parameter.OUT);
		p.setParametro(Types.DECIMAL, "1.25", Parameter.OUT);
		p.setParametro(Types.INTEGER, "21", Parameter.OUT);
		p.setParametro(Types.FLOAT, "1.5", Parameter.OUT);
		p.setParametro(Types.REAL, "2.5", Parameter.OUT);
		p.setParametro(Types.DOUBLE, "3.5", Parameter.OUT);
		p.setParametro(Types.VARCHAR, "hola", Parameter.OUT);
		p.setParametro(Types.DATE, Date.valueOf("2026-01-31"), Parameter.OUT);
		return p;
	}

	@Test
	void executeDevuelveCadaValorOut() throws Exception {
		Parameter p = parametros();
		new Procedure().execute("PRC_CALCULO", p, con);
		// getOutValue counts from zero over all parameters, including the IN one. The Java type
		// comes from the SQL type: NUMERIC gives Double (12.7 × 2 = 25.4), DECIMAL and REAL give
		// BigDecimal compared by value, FLOAT gives Float, and DOUBLE gives Double.
		assertEquals("aa", p.getOutValue(1));
		assertEquals(25.4, p.getOutValue(2));
		assertEquals(0, new BigDecimal("2.5").compareTo((BigDecimal) p.getOutValue(3)));
		assertEquals(42, p.getOutValue(4));
		assertEquals(3.0f, p.getOutValue(5));
		assertEquals(0, new BigDecimal("5").compareTo((BigDecimal) p.getOutValue(6)));
		assertEquals(7.0, p.getOutValue(7));
		assertEquals("holahola", p.getOutValue(8));
		assertEquals(Date.valueOf("2026-02-02"), p.getOutValue(9));
	}

	@Test
	void executeReturnRsLoEjecutaElLlamador() throws Exception {
		Procedure procedure = new Procedure();
		Parameter p = parametros();
		CallableStatement cs = procedure.executeReturnRs("PRC_CALCULO", p, con);
		// The call has one placeholder for each of the ten parameters.
		assertEquals("{call PRC_CALCULO (?,?,?,?,?,?,?,?,?,?) }", procedure.getSQL());
		cs.execute();
		// The caller runs the statement. getParametros then reads the OUT values from it, and the
		// caller closes it.
		assertEquals(42, procedure.getParametros(p, cs).getOutValue(4));
		cs.close();
	}

	@Test
	void unaLlamadaFallidaLlegaAlLlamador() {
		assertThrows(Exception.class, () -> new Procedure().execute("PRC_NO_EXISTE", parametros(), con));
		assertThrows(Exception.class, () -> new Procedure().executeReturnRs("PRC_NO_EXISTE", parametros(), con));
	}

	@Test
	void consultasArmadasCorrenSobreLaConexion() throws Throwable {
		String raiz = new File("").getAbsolutePath();
		// The query files are resolved from the project root, as in desktop mode.
		LoaderSQLQuery.getInstance(raiz + LoadProperties.getInstance().getProperties("sql_path")).cargar(raiz + "/src/main/webapp/");
		con.createStatement().execute("CREATE TABLE MENSAJES (MENS_CODIGO_SISTEMA NUMBER, MENS_DESCRIP_SISTEMA VARCHAR2(40),"
				+ " MENS_CODIGO_USUARIO NUMBER, MENS_DESCRIP_USUARIO VARCHAR2(40))");
		PreparedStatement insercion = con.prepareStatement("INSERT INTO MENSAJES VALUES (?, ?, ?, ?)");
		for (int codigo = 1; codigo <= 3; codigo++) {
			insercion.setInt(1, codigo);
			// Code 3 gets a description with a quote, so quoting is exercised end to end.
			insercion.setString(2, codigo == 3 ? "O'Brien" : "sistema " + codigo);
			insercion.setInt(3, codigo * 10);
			insercion.setString(4, "usuario " + codigo);
			insercion.executeUpdate();
		}
		SQLQueryCache cache = new SQLQueryCache();
		Parameter p = new Parameter();
		p.setParametro(Types.NUMERIC, "CODIGO", "2");
		// With CODIGO 2, codes 2 and 3 come back, then nothing more.
		ResultSet rs = cache.prepareSQL(con, p, "consultaMensajes").executeQuery();
		assertTrue(rs.next());
		assertEquals(2, rs.getInt(1));
		assertTrue(rs.next());
		assertEquals(3, rs.getInt(1));
		assertFalse(rs.next());

		p = new Parameter();
		p.setParametro(Types.VARCHAR, "DESCRIP", "O'Brien");
		// prepareXSQL also takes raw SQL text. The quote in O'Brien is escaped, so the row matches
		// and gives user code 30.
		rs = cache.prepareXSQL(con, p, "SELECT MENS_CODIGO_USUARIO FROM MENSAJES WHERE MENS_DESCRIP_SISTEMA = ?:DESCRIP").executeQuery();
		assertTrue(rs.next());
		assertEquals(30, rs.getInt(1));
	}
}
