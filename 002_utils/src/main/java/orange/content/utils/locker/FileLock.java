/*
 * Implements a lock as a marker file. createLock atomically creates the file only when it is
 * absent and writes one owner line into it, releaseLock deletes the file, and readLock parses that
 * line back into a LockOwner. The retrying overloads call the single attempt in a loop, sleeping
 * between failures, so whichever process creates the file first holds the lock until the file is
 * removed.
 */
package orange.content.utils.locker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.StringTokenizer;

import orange.content.utils.logger.Log;

public class FileLock implements Lock {

	private File lockFile            = null;
	private boolean expired          = false;
	
	public FileLock(File lockFile) {
		this.lockFile = lockFile;
	}
	
	public boolean createLock() {
		
		try {
			// createNewFile returns false when the file already exists, so a second caller gets
			// false here without touching the other owner's content.
			boolean status = lockFile.createNewFile();
			if (status == false) {
				return false;
			} else {
				BufferedWriter lockFileOut = new BufferedWriter(new FileWriter(this.lockFile));
			    LockOwner owner = new LockOwner();
			    owner.init();
			    lockFileOut.write(owner.toString());
			    lockFileOut.close();
			    return status;
			}
		} catch (IOException e) {
			Log.global.debug(e);
			Log.global.error("Failed to handle lockfile: " + e.getMessage());
			return false;
		}
	}

	public boolean createLock(int retry, int delay) {
		
		// The counter advances only after a failed attempt and its sleep. Retry 0 returns false
		// without trying; retry 3 with delay 500 makes at most three attempts and sleeps up to
		// 1500 ms.
		for (int i=0; i!=retry; ) {
			if (createLock()) {
				return true;
			} else {
				try {
				    Thread.sleep(delay);
					Log.global.error("Failed to obtain lock, will retry! ");
					i++;
				} catch (InterruptedException e2) {
					Log.global.error("Sleep was interrupted - Aborting");
				    return false;
				}
			}
		}
		return false;
	}
	
	public boolean createLock(int retry) {
		if (createLock(retry,1000))
			return true;
		return false;
	}
	
	public LockOwner readLock() throws IOException {
		return readLock(this.lockFile);
	}
	
	public LockOwner readLock(File lockFile) throws IOException {
		
		BufferedReader lockFileIn = new BufferedReader(new FileReader(lockFile));
		String content = lockFileIn.readLine();
		lockFileIn.close();
		
		if (content != null) {
			StringTokenizer st = new StringTokenizer(content, ":");
			// StringTokenizer drops empty tokens, so "user:HOST:stamp" yields three parts, while a
			// line with an empty field or an extra colon is rejected.
			if (st.countTokens() == 3) {
				LockOwner owner = new LockOwner();
				owner.setUsername(st.nextToken());
				owner.setHostname(st.nextToken());
				owner.setLocktime(st.nextToken());
				return owner;
			} else {
				throw new IOException("Problem reading lockfile content");
			}
		} else {
			throw new IOException("Problem reading lockfile content");
		}
	}

	public File getLockFile() {
		return lockFile;
	}

	public void setLockFile(File lockFile) {
		this.lockFile = lockFile;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public boolean hasExpired() {
		return this.expired;
	}

	public boolean releaseLock() {
		if (lockFile.delete()) {
			return true;
		}
		return false;
	}
}
