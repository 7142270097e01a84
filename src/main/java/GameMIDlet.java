/*
 * Boots the game: the constructor stores itself in the static mid, shows a new MyGameCanvas and
 * starts a thread. The thread's run hands control to canvas.process and destroys the MIDlet when
 * that returns true.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements Runnable {
	private MyGameCanvas canvas;
	public static GameMIDlet mid;
	
	public GameMIDlet() {
		mid = this;
		this.canvas = new MyGameCanvas();
		Display.getDisplay(this).setCurrent(this.canvas);
		startThread();
	}
	
	public void run() {
		boolean isQuit = this.canvas.process();
		if(isQuit) {
			notifyDestroyed();
		}
	}

	public void startApp() {
	}
	
	private void startThread() {
		Thread thread = new Thread(this);
		thread.start();
	}

	public void pauseApp() {
	}

	/**
	 * Shutdown is forwarded to the canvas.
	 */
	public void destroyApp(boolean isUnconditional) {
		this.canvas.exitApp();
	}
}
