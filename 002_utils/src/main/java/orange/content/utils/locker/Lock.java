/*
 * Contract for acquiring a lock, once or with retries, and releasing it.
 */
package orange.content.utils.locker;

public interface Lock {
	public boolean createLock();
	public boolean createLock(int retry);
	public boolean createLock(int retry, int delay);
	public boolean releaseLock();
}
