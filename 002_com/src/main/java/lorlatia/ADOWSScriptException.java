/*
 * A checked RemoteException that carries only a message string, with no cause.
 */
package lorlatia;

import java.rmi.RemoteException;

public class ADOWSScriptException extends RemoteException {

	private static final long serialVersionUID = 84326308834255025L;

	public ADOWSScriptException(String expString) {
		super(expString);
	}

}
