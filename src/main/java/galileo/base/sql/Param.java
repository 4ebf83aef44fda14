package galileo.base.sql;

/**
 * Esta clase maneja los parametros de Procedimientos Almacenados. En un objeto
 * del Tipo Param, se guarda, ya sea parámetros de entrada o no.
 * @param valor Es el valor en si del parámetro. Tipo : Object
 * @param Outvalor Es el valor de un Procedimiento Almacenado (Tipo Object)
 * @param io Indica si el parámetro es de entrada o de salida. Tipo : Int
 * @param name Nombre del parámetro de un procedimiento almacenado. Tipo : Object.
 * @param idx int, que indica el orden exacto de un parámetro
 * @see Parameter
 */
public class Param {

	/**
	 * A java.sql.Types code. Procedure binds only the codes it lists and leaves the others unset.
	 */
	private int tipo;
	private Object value;
	private Object Outvalue;
	private Object name;
	/**
	 * Zero-based position in Parameter's list. Only the named setParametro sets it; otherwise it
	 * stays 0.
	 */
	private int idx = 0;
	/**
	 * The named setParametro never sets io, so those parameters stay 0 and are never treated as
	 * OUT.
	 */
	private int io;

	public Param() {
		super();
	}
	public int getTipo() {
		return tipo;
	}
	public Object getValue() {
		return value;
	}
	public void setTipo(int tipo) {
		this.tipo = tipo;
	}
	public void setValue(Object value) {
		this.value = value;
	}
	public int getIo() {
		return io;
	}
	public void setIo(int io) {
		this.io = io;
	}
	public Object getOutvalue() {
		return Outvalue;
	}
	public void setOutvalue(Object outvalue) {
		Outvalue = outvalue;
	}
	public Object getName() {
		return name;
	}
	public void setName(Object name) {
		this.name = name;
	}
	public int getIdx() {
		return idx;
	}
	public void setIdx(int idx) {
		this.idx = idx;
	}
}
