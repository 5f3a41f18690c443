/*
 * Keeps one connection cache per database and user in a static map, keyed by pool name and shared
 * by all methods, and hands out connections from it. The first request for a name builds the cache
 * and returns its first connection. Later requests take a pooled connection and check it with a
 * test query; on failure the whole cache is dropped so the next request rebuilds it. Callers give
 * connections back through closeConnection.
 */
package orange.content.utils.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

import oracle.jdbc.pool.OracleConnectionCacheImpl;
import oracle.jdbc.pool.OracleConnectionPoolDataSource;

import orange.content.utils.exception.DatabaseException;
import orange.content.utils.logger.Log;

/**
 *	Manages connection pools to a database.
 *
 */
public class Connector {

	private static Map pools = new HashMap(4, 0.5f);
	
	private Connector() {}

	public static Connection getConnection(DataSource source) throws DatabaseException {
		return getConnection(source, true);
	}

	/**
	 * The pool name is the entry, plus "_" and the username when useUsername is true; entry "db1"
	 * and user "app" give "db1_app". initPool builds the same name, so calls with and without the
	 * username use different pools.
	 */
	public static synchronized Connection getConnection(DataSource source, boolean useUsername) throws DatabaseException {
		String entry = source.getEntry();
		if(useUsername) {
			entry += "_"+source.getUsername();
		}
		try {
			if(!pools.containsKey(entry)) {
				synchronized(Connector.class) {
					// If pool is still not available now continue
					if(!pools.containsKey(entry)) {
						return initPool(source, useUsername);
					}
				}
			}
			return getPooledConnection(entry);
		} catch(SQLException sqle) {
			throw new DatabaseException(sqle.getMessage(), sqle);
		}
	}

	private static synchronized Connection getPooledConnection(String poolName) throws SQLException {
		Connection connection = null;
		OracleConnectionCacheImpl ods = (OracleConnectionCacheImpl)pools.get(poolName);
		try {
			connection = ods.getConnection();
			// A failed test query closes and removes the pool, with this connection, so the next
			// call builds a new one.
			if(!validConnection(connection)) {
				removePool(poolName);
				throw new SQLException("Invalid connection from pool: "+poolName);
			}
		} finally {
			// A null connection here means ods.getConnection threw. The cache is dropped and the
			// exception carries on to the caller. An invalid connection was handled above, so the
			// cache is not removed twice.
			if(connection == null) {
				Log.global.error("Failed to get connection from pool: "+poolName);
				removePool(poolName);
			}
		}
		return connection;
	}
	
	private static Connection initPool(DataSource source, boolean useUsername) throws DatabaseException, SQLException {

		String entry = source.getEntry();
	 	String poolName = entry;
		if(useUsername) {
			poolName += "_"+source.getUsername();
		}

		Log.global.debug("Creating pool: "+poolName);
			
		OracleConnectionPoolDataSource ocpds = new OracleConnectionPoolDataSource();
		// Support multiple drivers
		if(source.getDriver().endsWith("thin")) {
			ocpds.setURL(source.getDriver()+":"+source.getUsername()+"/"+source.getPassword()+"@//"+entry);
		} else {
			ocpds.setURL(source.getDriver()+":@"+entry);
			ocpds.setUser(source.getUsername());
			ocpds.setPassword(source.getPassword());
		}
		
		OracleConnectionCacheImpl ods = new OracleConnectionCacheImpl(ocpds);

		ods.setMinLimit(source.getMinConns());
		ods.setMaxLimit(source.getMaxConns());

		pools.put(poolName, ods);

		// This first connection is returned without the test query.
		return ods.getConnection();
		
	}


	public static synchronized void removePool(String poolName) {
		OracleConnectionCacheImpl ods = (OracleConnectionCacheImpl)pools.get(poolName);
		try {
			ods.close();
		} catch(SQLException e) {
			Log.global.error("Failed to close connection cache for pool: "+poolName);
		}
		Log.global.info("Closed connection cache for pool: "+poolName);
		
		pools.remove(poolName);
		Log.global.info("Removed pool: "+poolName);
	}

	public static void closeConnection(Connection connection) {
		if(connection != null) {
			try {
				try {
					// Uncommitted work is rolled back before close. Close still runs if the
					// rollback fails, and any SQLException is logged, not thrown.
					if(!connection.getAutoCommit()) {
						connection.rollback();
					}
				} finally {
					connection.close();
				}
			} catch(SQLException e) {
				Log.global.error(e);
			}
		}
	}	

	private static boolean validConnection(Connection connection) {
		boolean valid = false;
		String sql = "select sysdate from dual";
		Statement stmt = null;
		try {
			stmt = connection.createStatement();
			stmt.executeQuery(sql);
			valid = true;
		} catch(SQLException e) {
			Log.global.error(e);
		} finally {
			if(stmt != null) {
				try {
					stmt.close();
				} catch(SQLException e) {
					Log.global.error(e);
				}
			}
		}
		return valid;
	}

}
