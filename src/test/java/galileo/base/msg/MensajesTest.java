/*
 * Checks Mensajes as an SQLData mapping of four fields. writeSQL writes code, text, code, text in
 * that order. readSQL reads them back into its MsgData in the same order and keeps the SQL type
 * name. setStruct copies a STRUCT's attributes but skips the null ones.
 */
package galileo.base.msg;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.math.BigDecimal;
import java.sql.SQLInput;
import java.sql.SQLOutput;

import oracle.sql.STRUCT;

import org.junit.jupiter.api.Test;
import org.mockito.InOrder;

class MensajesTest {

	@Test
	void losCuatroCamposViajanEnOrden() throws Exception {
		Mensajes mensaje = new Mensajes();
		mensaje.setMens_codigo_sistema(1);
		mensaje.setMens_descrip_sistema("sistema");
		mensaje.setMens_codigo_usuario(2);
		mensaje.setMens_descrip_usuario("usuario");
		SQLOutput salida = mock(SQLOutput.class);
		mensaje.writeSQL(salida);
		// SQLData reads and writes attributes in the order of the database type, so InOrder fails
		// if two writes swap places.
		InOrder orden = inOrder(salida);
		orden.verify(salida).writeLong(1);
		orden.verify(salida).writeString("sistema");
		orden.verify(salida).writeLong(2);
		orden.verify(salida).writeString("usuario");

		SQLInput entrada = mock(SQLInput.class);
		// Consecutive stubbed returns: the first readLong gives 7 and the second gives 8, so
		// sistema gets 7 and "s", and usuario gets 8 and "u".
		when(entrada.readLong()).thenReturn(7L, 8L);
		when(entrada.readString()).thenReturn("s", "u");
		Mensajes leido = new Mensajes();
		leido.readSQL(entrada, "OBJ_OTRO_T");
		assertEquals("OBJ_OTRO_T", leido.getSQLTypeName());
		MsgData datos = leido.getMsgdata();
		assertEquals(7, datos.getMens_codigo_sistema());
		assertEquals("s", datos.getMens_descrip_sistema());
		assertEquals(8, datos.getMens_codigo_usuario());
		assertEquals("u", datos.getMens_descrip_usuario());
	}

	@Test
	void setStructOmiteLosNulos() throws Exception {
		STRUCT struct = mock(STRUCT.class);
		// The BigDecimal attributes become the codes 5 and 6. The null second attribute leaves the
		// earlier "anterior" text in place.
		when(struct.getAttributes()).thenReturn(new Object[] { new BigDecimal(5), null, new BigDecimal(6), "usuario" });
		Mensajes mensaje = new Mensajes();
		mensaje.setMens_descrip_sistema("anterior");
		mensaje.setStruct(struct);
		MsgData datos = mensaje.getMsgdata();
		assertEquals(5, datos.getMens_codigo_sistema());
		assertEquals("anterior", datos.getMens_descrip_sistema());
		assertEquals(6, datos.getMens_codigo_usuario());
		assertEquals("usuario", datos.getMens_descrip_usuario());
	}
}
