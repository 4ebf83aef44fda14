/*
 * Checks that StructAdapter picks WebLogic or Oracle JDBC types according to the id_container
 * property. Under WebLogic it unwraps the wrapper Array and reads a CLOB with getClob. Elsewhere
 * it expects oracle.sql ARRAY and reads with getCLOB. Struct returns the given STRUCT in both
 * cases.
 */
package galileo.base.oracle;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import galileo.base.init.local.InitLocalProperties;
import galileo.base.start.LoadProperties;

import java.io.Reader;
import java.io.StringReader;
import java.sql.Clob;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.CLOB;
import oracle.sql.STRUCT;
import weblogic.jdbc.wrapper.Array;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class StructAdapterTest {

	/**
	 * JUnit makes a new instance for each test, so every test gets fresh mocks and an unread
	 * reader.
	 */
	private ARRAY array = mock(ARRAY.class);
	private STRUCT struct = mock(STRUCT.class);
	private OracleCallableStatement cs = mock(OracleCallableStatement.class);
	private Reader lector = new StringReader("texto");

	@BeforeAll
	static void cargar() {
		// Loads the desktop properties once, where id_container is desktop.
		InitLocalProperties.getInstance().init();
	}

	@Test
	void enWeblogicDesenvuelveYUsaGetClob() throws Throwable {
		// Overwrites the shared property for the rest of the JVM.
		LoadProperties.getInstance().get().put("id_container", "WebLogic");
		assertSame(array, StructAdapter.toStructArray(new Array(array)));
		Clob clob = mock(Clob.class);
		when(cs.getClob(3)).thenReturn(clob);
		when(clob.getCharacterStream()).thenReturn(lector);
		assertSame(lector, StructAdapter.toClob(cs, 3));
		assertSame(struct, StructAdapter.Struct(null, struct));
	}

	@Test
	void fueraDeWeblogicUsaLosTiposDeOracle() throws Throwable {
		assertEquals("desktop", LoadProperties.getInstance().getProperties("id_container"));
		assertSame(array, StructAdapter.toStructArray(array));
		// Outside WebLogic the wrapper is cast straight to ARRAY, which throws ClassCastException.
		assertThrows(ClassCastException.class, () -> StructAdapter.toStructArray(new Array(array)));
		CLOB clob = mock(CLOB.class);
		when(cs.getCLOB(3)).thenReturn(clob);
		when(clob.getCharacterStream()).thenReturn(lector);
		assertSame(lector, StructAdapter.toClob(cs, 3));
		assertSame(struct, StructAdapter.Struct(null, struct));
	}
}
