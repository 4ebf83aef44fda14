/*
 * Plain holder for the same four message values as Mensajes, a system code and text and a user
 * code and text, with no JDBC mapping; Mensajes.getMsgdata creates and fills it.
 */
package galileo.base.msg;

public class MsgData {
/***
 * 
 * Nombre : galileo.base.msg
 * 
 * Clase que se encarga de crear un traductor a la estructura de mensajes
 * 
 */	
	private long mens_codigo_sistema;
	private String mens_descrip_sistema;
	private long mens_codigo_usuario;
	private String mens_descrip_usuario;

	/**
	 * Unset codes read as 0 and unset texts as null; the setters store values without any check.
	 */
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
}
