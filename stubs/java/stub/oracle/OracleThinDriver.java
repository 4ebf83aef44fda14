// Replacement for the Oracle database server, which can't be had here: a JDBC driver for the
// jdbc:oracle:thin:@server:port:sid URL that hands on to an in-memory H2 database in Oracle mode,
// one per sid, kept for the JVM.
package stub.oracle;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleThinDriver implements Driver {

	private static final String PREFIJO = "jdbc:oracle:thin:@";

	static {
		try {
			DriverManager.registerDriver(new OracleThinDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIJO);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// The text after the last colon names the in-memory H2 database, and the host and port are
		// ignored. Oracle's driver connects to that server instead.
		String sid = url.substring(url.lastIndexOf(':') + 1);
		return new org.h2.Driver().connect("jdbc:h2:mem:" + sid + ";MODE=Oracle;DB_CLOSE_DELAY=-1", info);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
