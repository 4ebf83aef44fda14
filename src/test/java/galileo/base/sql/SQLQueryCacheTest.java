/*
 * Checks loading queries by id from the test index file, and how SQLQueryCache replaces ?:NAME
 * markers with literal values. Strings are quoted with inner quotes doubled, numbers are written
 * bare and rejected when not numeric, null depends on the method used, and types outside the
 * handled list stay as markers.
 */
package galileo.base.sql;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SQLQueryCacheTest {

	/**
	 * This must equal the text of the "consulta" query file exactly, including the trailing space.
	 */
	private static final String CONSULTA = "SELECT * FROM CLIENTES WHERE NOMBRE = ?:NOMBRE AND EDAD = ?:EDAD AND CODIGO = ?:CODIGO ";

	@BeforeAll
	static void cargar() throws Throwable {
		// The index file and the base folder of the query files are loaded once for every test.
		LoaderSQLQuery.getInstance("src/test/resources/sql/indice.xml").cargar("src/test/resources/sql/");
	}

	@Test
	void cadaIdDaElTextoDeSuArchivo() throws Throwable {
		assertEquals(CONSULTA, LoaderSQLQuery.getInstance().getSQL("consulta"));
		// An id that is not in the index gives null rather than an exception.
		assertNull(LoaderSQLQuery.getInstance().getSQL("otra"));
	}

	@Test
	void acoplaCadaValorPorNombre() throws Exception {
		Parameter parametros = new Parameter();
		parametros.setParametro(Types.VARCHAR, "NOMBRE", "O'Brien");
		parametros.setParametro(Types.NUMERIC, "EDAD", "42");
		parametros.setParametro(Types.BIGINT, "CODIGO", "7");
		// Setting NOMBRE again replaces its value instead of adding a fourth parameter, so D'Arcy
		// is the value used and becomes 'D''Arcy'.
		parametros.setParametro(Types.VARCHAR, "NOMBRE", "D'Arcy");
		assertEquals(3, parametros.getParametro().size());
		// BIGINT no está en la lista de tipos: su marcador queda en el texto
		assertEquals("SELECT * FROM CLIENTES WHERE NOMBRE = 'D''Arcy' AND EDAD = 42 AND CODIGO = ?:CODIGO ",
				new SQLQueryCache().prepareXSQL(parametros, "consulta"));
	}

	@Test
	void elTextoDeUnValorNoSeReemplaza() throws Exception {
		Parameter parametros = new Parameter();
		// The inserted value is not scanned again, so the ?:EDAD inside the NOMBRE value stays
		// literal text.
		parametros.setParametro(Types.VARCHAR, "NOMBRE", "?:EDAD");
		parametros.setParametro(Types.NUMERIC, "EDAD", "42");
		assertEquals("SELECT * FROM CLIENTES WHERE NOMBRE = '?:EDAD' AND EDAD = 42 AND CODIGO = ?:CODIGO ",
				new SQLQueryCache().prepareXSQL(parametros, "consulta"));
	}

	@Test
	void numeroNoNumericoFalla() {
		Parameter parametros = new Parameter();
		parametros.setParametro(Types.NUMERIC, "EDAD", "cuarenta");
		Exception e = assertThrows(Exception.class, () -> new SQLQueryCache().prepareXSQL(parametros, "consulta"));
		// A non-numeric value for a NUMERIC marker fails with a message prefixed "Acoplando
		// valores al Query".
		assertTrue(e.getMessage().startsWith("Acoplando valores al Query"));
	}

	@Test
	void nullSegunElMetodo() throws Exception {
		Parameter parametros = new Parameter();
		parametros.setParametro(Types.VARCHAR, "NOMBRE", "null");
		parametros.setParametro(Types.INTEGER, "EDAD", "NULL");
		SQLQueryCache cache = new SQLQueryCache();
		// prepareSQL builds the text before checking the connection, so getSQL still holds it
		// after the failure.
		Exception e = assertThrows(Exception.class, () -> cache.prepareSQL(null, parametros, "consulta"));
		assertTrue(e.getMessage().contains("La conexión es nula"));
		// In prepareSQL, the text "null" is written as SQL null even for VARCHAR. prepareXSQL
		// quotes it as 'null' and writes NULL bare only for the INTEGER marker.
		assertTrue(cache.getSQL().contains("NOMBRE = null AND EDAD = NULL"));
		assertTrue(cache.prepareXSQL(parametros, "consulta").contains("NOMBRE = 'null' AND EDAD = NULL"));
	}
}
