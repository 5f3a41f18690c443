package orange.content.utils.util;

import java.io.File;
import java.util.Observable;

/**
 * Class to watch and notify files for modification events
 */
public class FileChangeWatcher extends Observable {

	File file;
	int interval;
	ThreadedPart threaded = null;

	// Create a watcher checking every second
	public FileChangeWatcher(File f){
		this(f, 1000);
	}

	// Create a watcher checking every interval milliseconds
	public FileChangeWatcher(File f, int interval){
		file = f;
		this.interval = interval;
	}

	// Start the watcher threaded part.
	public void start(){
		if(threaded == null){
			threaded = new ThreadedPart(this);
		}
		// The same thread object is reused, so a second start throws IllegalThreadStateException.
		threaded.start();
	}

	// Stop the watcher thread; start must have been called before
	public void stop(){
		// No interrupt is sent. The loop ends after the current sleep, or only after resume if it
		// is suspended.
		threaded.stopThread();
	}

	// Suspend checking until resumed
	public void suspend(){
		threaded.suspendThread();
	}

	// Resume checking after a suspend
	public void resume(){
		threaded.resumeThread();
	}

	// Notify observers that the file has changed
	public void fileModified(){
		setChanged();
		notifyObservers();
	}

	// Timer thread polling the file's last modified time
	private static class ThreadedPart extends Thread{
		private long lastModified;
		private boolean suspended;
		private boolean running;

		// Created through FileChangeWatcher.start
		private final FileChangeWatcher watcher;
		private ThreadedPart(FileChangeWatcher watcher){
			this.watcher = watcher;
			// The baseline is taken on the first start, so earlier edits are not reported.
			lastModified = this.watcher.file.lastModified();
			suspended = false;
			running = true;
		}

		public void suspendThread(){
			suspended = true;
		}

		synchronized public void resumeThread(){
			suspended = false;
			this.notify();
		}

		public void stopThread(){
			running = false;
		}

		// Sleep for the interval, wait while suspended, then check the file for modification
		public void run(){
			while(running){
				try{
					sleep(watcher.interval);
					// wait needs this monitor, and resumeThread notifies under the same one.
					synchronized(this){
						while (suspended){
							wait();
						}
					}
				} catch (InterruptedException ex){
					// After an interrupt the file is still checked on this pass.
					System.err.println("FileChangeWatch sleep interupted");
				}

				long newLastModified = watcher.file.lastModified();

				// Only a newer timestamp fires. A deleted file (0) or an older timestamp does not.
				if(newLastModified > lastModified){
					lastModified = newLastModified;
					// Call method in outer class to fire modification notifications
					watcher.fileModified();
				}
			}
		}
	}
	
}
