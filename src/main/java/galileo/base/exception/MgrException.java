/*
 * Extends Throwable directly, so a catch of Exception does not catch it; constructors only pass
 * message and cause up.
 */
package galileo.base.exception;

/**
 * Define la excepcion utilizada por Manager
 */
public class MgrException extends Throwable {
	public MgrException() {
		super();
	}

	public MgrException(String string) {
		super(string);
	}

	public MgrException(Throwable throwable) {
		super(throwable);
	}

	public MgrException(String string, Throwable throwable) {
		super(string, throwable);
	}
}
