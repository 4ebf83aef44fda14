// Stand-in for WebLogic's wrapper of a driver array (the application server is not served by any
// registry): it holds the driver's array and unwrap gives it back.
package weblogic.jdbc.wrapper;

import java.sql.SQLException;

public class Array {

	private Object array;

	public Array(Object array) {
		this.array = array;
	}

	public Object unwrap(Class iface) throws SQLException {
		if (iface.isInstance(array)) {
			return array;
		}
		throw new SQLException("El arreglo no es " + iface.getName());
	}
}
