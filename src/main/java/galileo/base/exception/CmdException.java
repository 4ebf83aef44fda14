/*
 * Checked exception, since it extends Exception; its four constructors pass the message and cause
 * straight to the superclass.
 */
package galileo.base.exception;

/**
 * Define la excepcion utilizada por Manager framework
 *
 */
public class CmdException extends Exception {
	
	public CmdException(){
		super();
	}
	
	public CmdException(String string){
		super(string);
	}
	
	public CmdException(Throwable throwable){
		super(throwable);
	}
	
	public CmdException(String string,Throwable throwable){
		super(string,throwable);
	}

}
