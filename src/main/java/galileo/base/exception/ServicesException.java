package galileo.base.exception;

/**
 * Define la excepcion utilizada por Servicios para la intercepcion de errores
 *
 */
public class ServicesException extends Throwable {
	
	/**
	 * This extends Throwable, not Exception, so catch (Exception) does not catch it.
	 */
	public ServicesException() {
		super();
	}

	public ServicesException(String string) {
		super(string);
	}

	public ServicesException(Throwable throwable) {
		super(throwable);
	}

	public ServicesException(String string, Throwable throwable) {
		super(string, throwable);
	}
}
