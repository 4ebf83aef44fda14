package galileo.base.cache;

/**
 * Provee los acceso a la cache de la aplicación
 *
 */
public class AccesCache {
	public AccesCache(){}
}
