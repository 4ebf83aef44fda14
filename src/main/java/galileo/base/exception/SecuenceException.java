package galileo.base.exception;

/**
 * Define la excepcion utilizada por la clase Secuence
 * 
 *
 */
public class SecuenceException extends Throwable {
	
	/**
	 * This extends Throwable, not Exception, so catch (Exception) does not catch it.
	 */
	public SecuenceException() {
		super();
	}

	public SecuenceException(String string) {
		super(string);
	}

	public SecuenceException(Throwable throwable) {
		super(throwable);
	}

	public SecuenceException(String string, Throwable throwable) {
		super(string, throwable);
	}	

}
