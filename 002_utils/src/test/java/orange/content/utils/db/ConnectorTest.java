package orange.content.utils.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import orange.content.utils.exception.DatabaseException;

import org.junit.Test;

public class ConnectorTest {

	@Test
	public void poolIsReusedThenRemoved() throws Exception {
		DataSource source = new DataSource("jdbc:oracle:thin", "connectortest", "app", "secret");
		Connection first = Connector.getConnection(source);
		String session = sessionOf(first);
		Connector.closeConnection(first);
		// Taken from the pool, which tests it with "select sysdate from dual": had that failed,
		// the pool would be gone and removePool below would throw.
		Connection second = Connector.getConnection(source);
		assertEquals(session, sessionOf(second));
		Connector.closeConnection(second);
		Connector.removePool("connectortest_app");
		Connection third = Connector.getConnection(source);
		assertFalse(session.equals(sessionOf(third)));
		Connector.closeConnection(third);
		Connector.removePool("connectortest_app");
	}

	@Test
	public void wrongCredentialsFail() throws Exception {
		Connection connection = Connector.getConnection(new DataSource("jdbc:oracle:thin", "connectorauth", "app", "secret"));
		Connector.closeConnection(connection);
		DataSource intruder = new DataSource("jdbc:oracle:oci", "connectorauth", "intruder", "guess");
		// The first call fails building the pool, the second taking a connection from it.
		for (int i = 0; i != 2; i++) {
			try {
				Connector.getConnection(intruder);
				fail("connected with wrong credentials");
			} catch (DatabaseException e) {
			}
		}
		Connector.removePool("connectorauth_app");
	}

	private static String sessionOf(Connection connection) throws SQLException {
		ResultSet result = connection.createStatement().executeQuery("select session_id() from dual");
		result.next();
		return result.getString(1);
	}
}
