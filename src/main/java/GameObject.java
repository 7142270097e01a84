import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Visibility doubles as the alive flag: pooled sprites count as free while hidden, so create and
 * destroy only toggle it.
 */
public class GameObject extends Sprite {
	/**
	 * gc the global field of game in gc class
	 */
	public static MyGameCanvas gc;
	public long selfTimeElapsed;

	public void update() {}

	public void render(Graphics g) {}

	/**
	 * constructor of gameObject class
	 * @param img
	 * @param x
	 * @param y
	 */
	public GameObject(Image img, int x, int y) {
		super(img, x, y);
	}

	/**
	 * create this sprite, let it appear
	 */
	public final void create() {
		setVisible(true);
	}

	/**
	 * swap this sprite out
	 */
	public final void destroy() {
		setVisible(false);
	}
}
