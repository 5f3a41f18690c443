package orange.content.utils.db;

/**
 *	Represents a source of data from a database. Encapsulates a entry that
 *	uniquely identifies a database (eg. tnsname, jdbc) and the credentials
 *	required to connect to the source. This object also contains information
 *	about the connection pool and driver.
 *
 */
public class DataSource {

	/**
	 * A value ending in "thin" selects the URL form with embedded credentials in Connector.
	 */
	private String driver;
	/**
	 * Also part of the pool key in Connector, joined with the username.
	 */
	private String entry;
	private String username;
	private String password;
	private int maxConns, minConns;
	
	/**
	 *	Constructor. Uses the default connection pool limits.
	 */
	public DataSource() {
		// Default pool limits: at most 5 connections, at least 1.
		maxConns = 5;
		minConns = 1;
	}
	
	public DataSource(String driver, String entry, String username, String password) {
		this();
		this.driver = driver;
		this.entry = entry;
		this.username = username;
		this.password = password;
	}
	
	/**
	 * Does not call this(), so the given limits replace the defaults; note max comes before min in
	 * the parameters.
	 */
	public DataSource(String driver, String entry, String username, String password, int maxConns, int minConns) {
		this.driver = driver;
		this.entry = entry;
		this.username = username;
		this.password = password;
		this.maxConns = maxConns;
		this.minConns = minConns;
	}
	
	/**
	 *	Obtains the driver this dataSource will use.
	 *
	 *	@return	String
	 */
	public String getDriver() {
		return driver;
	}

	/**
	 *	Obtains the entry used to identify this dataSource.
	 *
	 *	@return	String
	 */
	public String getEntry() {
		return entry;
	}

	/**
	 *	Obtains the username used to connect to the database.
	 *
	 *	@return	String
	 */
	public String getUsername() {
		return username;
	}

	/**
	 *	Obtains the password used to connect to the database.
	 *
	 *	@return	String
	 */
	public String getPassword() {
		return password;
	}

	/**
	 *	Obtains the connection pool maximum connections.
	 *
	 *	@return int
	 */
	public int getMaxConns() {
		return maxConns;
	}

	/**
	 *	Obtains the connection pool minimum connections.
	 *
	 *	@return int
	 */
	public int getMinConns() {
		return minConns;
	}

	/**
	 *	Sets the driver used to connect to the database.
	 */
	public void setDriver(String driver) {
		this.driver = driver;
	}

	/**
	 *	Sets the entry used to identify this dataSource.
	 */
	public void setEntry(String entry) {
		this.entry = entry;
	}

	/**
	 *	Sets the username used to connect to the database.
	 */
	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 *	Sets the password used to connect to the database.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 *	Sets the connection pool maximum connections.
	 */
	public void setMaxConns(int maxConns) {
		this.maxConns = maxConns;
	}

	/**
	 *	Sets the connection pool minimum connections.
	 */
	public void setMinConns(int minConns) {
		this.minConns = minConns;
	}

	/**
	 *	Obtains a <code>String</code> representation of this object.
	 *
	 *	@return String
	 */
	public String toString() {
		// Only the entry is returned, so credentials do not appear when this object is printed.
		return entry;
	}


}
