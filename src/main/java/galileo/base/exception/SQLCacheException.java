package galileo.base.exception;

/**
 * Define la excepcion utilizada por Manager Cache SQL
 * 
 *
 */

public class SQLCacheException extends Throwable {
	
	/**
	 * This extends Throwable, not Exception, so catch (Exception) does not catch it.
	 */
	public SQLCacheException() {
		super();
	}

	public SQLCacheException(String string) {
		super(string);
	}

	public SQLCacheException(Throwable throwable) {
		super(throwable);
	}

	public SQLCacheException(String string, Throwable throwable) {
		super(string, throwable);
	}

}
