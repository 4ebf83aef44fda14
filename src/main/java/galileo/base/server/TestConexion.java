package galileo.base.server;

import galileo.base.start.LoadProperties;

public class TestConexion {
	private static TestConexion instance;

	private TestConexion() {
	}
    	/**
     	* Este metodo devuelve la instancia de un Objeto del tipo TestConexion
     	* @return TestConexion
     	*/
	public static TestConexion getInstance() {
		// Creation is lazy and unlocked. The class keeps no state, so any instance behaves the
		// same.
		if (instance == null) {
		      instance = new TestConexion();
            	}
		return instance;
	}
	/**
	 *
	 * Este metodo, determina si existe factibilidad de realizar conexiones a la BD,
	 * consultando el parametro de conexion simulada (conexion.url.simulate) y el 
	 * estado de la conexion (conexion.operation.mode);
	 * en estado DEBUG solo hay conexion si el modo es local.
	 * 
	 * @return Devuelve true si ya validó que la conexión debe realizarse, false si el parametro indica
	 * que no necesita conexion a la BD.
	 */
	public boolean isConexion() {
		LoadProperties loadProperties = LoadProperties.getInstance();
		String tipoConexion = loadProperties.getProperties("conexion.url.simulate");
		String estadoConexion = loadProperties.getProperties("conexion.operation.mode");
		// Both comparisons are case-sensitive. Only "debug" with a mode other than "local"
		// disables connections; any other simulate value means connect.
		if (tipoConexion.equals("debug")) {
			if (estadoConexion.equals("local")) {
				return true;
			}
			return false;
		}
		return true;
	}
}
