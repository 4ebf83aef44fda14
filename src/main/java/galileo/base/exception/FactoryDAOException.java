package galileo.base.exception;

/**
 * Define la excepcion utilizada por la Factory de DAOs
 */
public class FactoryDAOException extends Throwable {
	/**
	 * This extends Throwable, not Exception, so catch (Exception) does not catch it.
	 */
	public FactoryDAOException() {
		super();
	}

	public FactoryDAOException(String string) {
		super(string);
	}

	public FactoryDAOException(Throwable throwable) {
		super(throwable);
	}

	public FactoryDAOException(String string, Throwable throwable) {
		super(string, throwable);
	}
}
