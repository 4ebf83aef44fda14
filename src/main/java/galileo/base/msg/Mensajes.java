/*
 * Maps an Oracle object type that holds a system message code and text plus a user message code
 * and text onto Java, either through JDBC's SQLData custom mapping or by copying a raw STRUCT, and
 * converts it into a plain MsgData.
 */
package galileo.base.msg;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.SQLData;
import java.sql.SQLException;
import java.sql.SQLInput;
import java.sql.SQLOutput;

import oracle.sql.STRUCT;

public class Mensajes implements SQLData, Serializable {

	/***
	 * Nombre : galileo.base.msg
	 * 
	 * Clase que se encarga de crear la estructura de los mensajes de error de la
	 * aplicación web las cuales son serializadas desde la base de datos hacia
	 * java.
	 */

	private long mens_codigo_sistema;
	private String mens_descrip_sistema;
	private long mens_codigo_usuario;
	private String mens_descrip_usuario;

	public long getMens_codigo_sistema() {
		return mens_codigo_sistema;
	}

	public void setMens_codigo_sistema(long mens_codigo_sistema) {
		this.mens_codigo_sistema = mens_codigo_sistema;
	}

	public String getMens_descrip_sistema() {
		return mens_descrip_sistema;
	}

	public void setMens_descrip_sistema(String mens_descrip_sistema) {
		this.mens_descrip_sistema = mens_descrip_sistema;
	}

	public long getMens_codigo_usuario() {
		return mens_codigo_usuario;
	}

	public void setMens_codigo_usuario(long mens_codigo_usuario) {
		this.mens_codigo_usuario = mens_codigo_usuario;
	}

	public String getMens_descrip_usuario() {
		return mens_descrip_usuario;
	}

	public void setMens_descrip_usuario(String mens_descrip_usuario) {
		this.mens_descrip_usuario = mens_descrip_usuario;
	}

	public String getSql_type() {
		return sql_type;
	}

	public void setSql_type(String sql_type) {
		this.sql_type = sql_type;
	}

	/**
	 * The SQL type name reported to JDBC; it defaults to OBJ_MENSAJES_T and is overwritten by the
	 * type name passed to readSQL.
	 */
	private String sql_type = "OBJ_MENSAJES_T";

	public Mensajes() {
	}

	public Mensajes(String sql_type) {
		this.sql_type = sql_type;
	}

	@Override
	public String getSQLTypeName() throws SQLException {
		return sql_type;
	}

	/**
	 * Copies attributes by position 0 to 3; numeric ones arrive as BigDecimal and are narrowed
	 * with longValue, and a null attribute leaves the current field value unchanged, e.g. zero or
	 * null on a new instance.
	 */
	public void setStruct(STRUCT structura) throws Exception {
		Object atributos[] = structura.getAttributes();
		if (atributos[0] != null) {
			this.setMens_codigo_sistema(((BigDecimal) atributos[0]).longValue());
		}
		if (atributos[1] != null) {
			this.setMens_descrip_sistema((String) atributos[1]);
		}
		if (atributos[2] != null) {
			this.setMens_codigo_usuario(((BigDecimal) atributos[2]).longValue());
		}
		if (atributos[3] != null) {
			this.setMens_descrip_usuario((String) atributos[3]);
		}

	}

	/**
	 * The read order must match both the attribute order of the database type and the order used
	 * in writeSQL, or values land in the wrong fields.
	 */
	@Override
	public void readSQL(SQLInput stream, String typeName) throws SQLException {
		sql_type = typeName;
		mens_codigo_sistema = stream.readLong();
		mens_descrip_sistema = stream.readString();
		mens_codigo_usuario = stream.readLong();
		mens_descrip_usuario = stream.readString();

	}

	@Override
	public void writeSQL(SQLOutput stream) throws SQLException {
		stream.writeLong(mens_codigo_sistema);
		stream.writeString(mens_descrip_sistema);
		stream.writeLong(mens_codigo_usuario);
		stream.writeString(mens_descrip_usuario);
	}

	/**
	 * Returns a new MsgData with the four message values copied, leaving out the SQL type name.
	 */
	public MsgData getMsgdata() {
		MsgData msg = new MsgData();
		msg.setMens_codigo_sistema(this.mens_codigo_sistema);
		msg.setMens_descrip_sistema(this.mens_descrip_sistema);
		msg.setMens_codigo_usuario(this.mens_codigo_usuario);
		msg.setMens_descrip_usuario(this.mens_descrip_usuario);
		return msg;
	}

}
