/*
 * Holds who took a lock: user name, host name and a UTC time stamp. init fills these from the
 * running process, and toString joins them with colons into the line FileLock writes. The setters
 * rebuild an owner from such a line when FileLock reads it back.
 */
package orange.content.utils.locker;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class LockOwner {
	
	private String username;
	private String hostname;
	private String locktime;
	
	public LockOwner() { }

	public LockOwner(String username, String hostname, String locktime) {
		this.username = username;
		this.hostname = hostname;
		this.locktime = locktime;
	}
	
	public void init() {
		try {
			// If the local host name cannot be resolved, the owner is recorded as "localhost"
			// instead of failing the lock.
			this.hostname = InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e1) {
			this.hostname = "localhost";
		}
		
		this.username = System.getProperty("user.name");
		this.locktime = getTimeTZ();
	}
	
	public String getUsername() {
		// A null field is replaced by an empty string and kept, so later calls also return it.
		if (this.username == null)
			this.username = "";
		return this.username;
	}

	public String getHostname() {
		if (this.hostname == null)
			this.hostname = "";
		return this.hostname;
	}
	
	public String getLocktime() {
		if (this.locktime == null)
			this.locktime = "";
		return this.locktime;
	}	

	public void setUsername(String username) { 
		this.username = username;
	}

	public void setHostname(String hostname) { 
		this.hostname = hostname;
	}

	public void setLocktime(String locktime) {
		this.locktime = locktime;
	}
	
	public String toString() {
		
		StringBuffer buffer = new StringBuffer();
		// Reads the fields directly rather than through the getters, so all three must be set
		// first, as init does. User "Admin" on host "build01" becomes "admin:BUILD01:" followed by
		// the stamp.
		buffer.append(this.username.toLowerCase());
		buffer.append(":");
		buffer.append(this.hostname.toUpperCase());
		buffer.append(":");
		buffer.append(this.locktime);
		
		return buffer.toString();
	}
	
	/**
	 * Builds yyyyMMdd'T'HHmmss'Z' from a calendar in UTC. Calendar months are
	 * zero-based, hence the +1, and the "00" pattern pads, so 7 becomes "07". The result has no
	 * colons, which keeps it readable by FileLock.readLock.
	 */
	public static String getTimeTZ() {
		
	    // The calendar starts at the current instant in UTC, so a time of 9:05:03 UTC ends in
	    // "T090503Z"; the year is appended without padding.
	    Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
	    DecimalFormat dateFormatter = new DecimalFormat("00");
	
	    StringBuffer parsedDate = new StringBuffer();
	    parsedDate.append(calendar.get(Calendar.YEAR));
	    parsedDate.append(dateFormatter.format(calendar.get(Calendar.MONTH)+1));
	    parsedDate.append(dateFormatter.format(calendar.get(Calendar.DATE)));
	    parsedDate.append("T");
	    parsedDate.append(dateFormatter.format(calendar.get(Calendar.HOUR_OF_DAY)));
	    parsedDate.append(dateFormatter.format(calendar.get(Calendar.MINUTE)));
	    parsedDate.append(dateFormatter.format(calendar.get(Calendar.SECOND)));
	    parsedDate.append("Z");
	
	    return parsedDate.toString(); 
	}
}
