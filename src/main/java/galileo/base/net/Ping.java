/*
 * Checks whether a host answers within five seconds using InetAddress.isReachable, and reports a
 * failed check on standard output.
 */
package galileo.base.net;

import java.net.InetAddress;

public class Ping {

	private static Ping instance;

	private Ping() {
	}

	public static Ping getInstance() {
		if (instance == null) {
			instance = new Ping();
		}
		return instance;
	}

	public boolean ping(String ip) {
		// Returns false both on timeout and when the name cannot be resolved or the check throws,
		// so callers cannot tell these cases apart.
		boolean isSignal = false;
		InetAddress in; 
		try {
			in = InetAddress.getByName(ip);
			if (in.isReachable(5000)) { 
				isSignal = true;
			} else {
				System.out.println("Se ha superado el tiempo de espera 5 seg");
				isSignal = false;
			}
		}  catch (Exception ex){
			System.out.println("Server no reconocido "+ex.getMessage());
			ex.printStackTrace();
		}
		return isSignal;
	}
	
	public static void main(String args[]){
		Ping ping = Ping.getInstance();
		ping.ping("192.168.219.91");
	}


}
