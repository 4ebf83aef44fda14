/*
 * Static text helpers for building SQL: Null turns null into an empty string, and replace
 * substitutes every literal occurrence, with no regular expressions.
 */
package galileo.base.string;

/**
 * Utilidades de texto usadas al armar las sentencias SQL.
 */
public class Cadena {

	/**
	 * Devuelve "" cuando el texto es nulo y el texto en otro caso.
	 */
	public static String Null(String texto) {
		return (texto == null) ? "" : texto;
	}

	/**
	 * Reemplaza cada aparición literal de buscar por reemplazo, sobre el texto completo.
	 */
	public static String replace(String texto, String buscar, String reemplazo) {
		// A null texto throws NullPointerException.
		return texto.replace(buscar, reemplazo);
	}
}
