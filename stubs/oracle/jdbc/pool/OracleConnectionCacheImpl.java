package oracle.jdbc.pool;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

/**
 * Stand-in for Oracle's oracle.jdbc.pool.OracleConnectionCacheImpl, which the served Oracle
 * drivers no longer hold: a pool of the physical connections of an OracleConnectionPoolDataSource,
 * filled to the minimum limit and never above the maximum. Closing a handed-out connection puts
 * its physical connection back; at the maximum, getConnection waits for one to come back.
 */
public class OracleConnectionCacheImpl implements ConnectionEventListener {

	private OracleConnectionPoolDataSource source;
	private List pooled = new ArrayList();
	private List idle = new ArrayList();
	private int minLimit = 0;
	private int maxLimit = 1;

	public OracleConnectionCacheImpl(OracleConnectionPoolDataSource source) {
		this.source = source;
	}

	public void setMinLimit(int minLimit) {
		this.minLimit = minLimit;
	}

	public void setMaxLimit(int maxLimit) {
		this.maxLimit = maxLimit;
	}

	public synchronized Connection getConnection() throws SQLException {
		while (pooled.size() < minLimit) {
			idle.add(open());
		}
		while (idle.isEmpty() && pooled.size() >= maxLimit) {
			try {
				wait();
			} catch (InterruptedException e) {
				throw new SQLException("Interrupted while waiting for a pooled connection");
			}
		}
		PooledConnection connection = idle.isEmpty() ? open() : (PooledConnection) idle.remove(0);
		return connection.getConnection();
	}

	private PooledConnection open() throws SQLException {
		PooledConnection connection = source.getPooledConnection();
		connection.addConnectionEventListener(this);
		pooled.add(connection);
		return connection;
	}

	public synchronized void connectionClosed(ConnectionEvent event) {
		idle.add(event.getSource());
		notifyAll();
	}

	public synchronized void connectionErrorOccurred(ConnectionEvent event) {
		pooled.remove(event.getSource());
		notifyAll();
	}

	/**
	 * Closes every physical connection, handed out or not.
	 */
	public synchronized void close() throws SQLException {
		for (Iterator i = pooled.iterator(); i.hasNext(); ) {
			((PooledConnection) i.next()).close();
		}
		pooled.clear();
		idle.clear();
	}
}
