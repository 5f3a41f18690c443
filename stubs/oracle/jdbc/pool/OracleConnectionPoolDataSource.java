package oracle.jdbc.pool;

import java.sql.SQLException;

import javax.sql.PooledConnection;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Stand-in for Oracle's oracle.jdbc.pool.OracleConnectionPoolDataSource: no Oracle server runs
 * here, so it hands on to an H2 in-memory database in Oracle mode, named after the entry of the
 * Oracle URL, where Oracle SQL such as "select sysdate from dual" runs unchanged.
 */
public class OracleConnectionPoolDataSource {

	private JdbcDataSource h2 = new JdbcDataSource();

	/**
	 * Takes an Oracle URL, "driver:user/password@//entry" (thin) or "driver:@entry", and points
	 * this source at the H2 database named entry, with the credentials the thin form carries.
	 */
	public void setURL(String url) {
		int at = url.lastIndexOf('@');
		String entry = url.substring(at + 1);
		if (entry.startsWith("//")) {
			entry = entry.substring(2);
		}
		String credentials = url.substring(url.lastIndexOf(':', at) + 1, at);
		int slash = credentials.indexOf('/');
		if (slash != -1) {
			setUser(credentials.substring(0, slash));
			setPassword(credentials.substring(slash + 1));
		}
		h2.setURL("jdbc:h2:mem:" + entry + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
	}

	public void setUser(String user) {
		h2.setUser(user);
	}

	public void setPassword(String password) {
		h2.setPassword(password);
	}

	/**
	 * A new physical connection to the database, for OracleConnectionCacheImpl to pool.
	 */
	public PooledConnection getPooledConnection() throws SQLException {
		return h2.getPooledConnection();
	}
}
