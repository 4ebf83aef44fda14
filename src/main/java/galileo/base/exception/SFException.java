/*
 * Extends Throwable directly, so a catch of Exception does not catch it; constructors only pass
 * message and cause up.
 */
package galileo.base.exception;

/**
 * Define la excepcion utilizada por Service Facade
 */
public class SFException extends Throwable {
	public SFException() {
		super();
	}

	public SFException(String string) {
		super(string);
	}

	public SFException(Throwable throwable) {
		super(throwable);
	}

	public SFException(String string, Throwable throwable) {
		super(string, throwable);
	}
}
