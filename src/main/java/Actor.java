/*
 * Runs every sprite kind in the game (player, enemies, bullets and pickups) from one class, where
 * iActorType picks the behaviour that update applies. Each call to update adds the elapsed time to
 * three timers and then sends the sprite to a movement helper; every helper ends in actorMove,
 * which steps iSpeed pixels along iDirection. Bullets are pooled: the fire helpers take the first
 * invisible slot in gc.roleBullets or gc.enemyBullets and reconfigure it, and create/destroy only
 * toggle visibility. inputHandle changes iState, iDirection and the weapon mode, and update then
 * acts on them.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Actor extends GameObject {
	/**
	 * Is STAY or RUN; only the player branch of update reads it, although the bullet factories
	 * also set it on bullets.
	 */
	public int iState = RUN;
	public final static byte STAY = 1;//站立状态
	public final static byte RUN = 2;//移动状态
	/**
	 * Codes 1 to 4 are the straight directions that randDirection draws from; the diagonal codes 5
	 * to 8 move twice as far horizontally as vertically.
	 */
	public final static byte UP = 1;//方向为向上
	public final static byte RIGHT = 2;//方向为向右
	public final static byte DOWN = 3;//方向为向下
	public final static byte LEFT = 4;//方向为向左
	public final static byte LEFT_UP = 5;
	public final static byte LEFT_DOWN = 6;
	public final static byte RIGHT_UP = 7;
	public final static byte RIGHT_DOWN = 8;
	public int iDirection = LEFT;
	public final static byte ROLE = 1;//角色精灵
	public final static byte ENEMY = 2;//敌人精灵
	public final static byte BULLET = 3;//炮弹精灵
	public final static byte PROP = 4;//物品精灵	 
	/**
	 * Selects the branch in update; the constructor leaves it at 0, which matches no case, so such
	 * a sprite only accumulates time.
	 */
	public byte iActorType;//精灵类型	
	final static int ENEMY_BIG = 1;
	final static int ENEMY_MID = 2;
	final static int ENEMY_SMALL = 3;
	final static int ENEMY_SMALL_MOVECROW = 4;
	final static int ENEMY_BOSSBIG = 11;
	final static int ENEMY_BOSSMALL = 12;
	public int iEnemyType;//敌人子类型

	final static int BOY_BULLET = 1;
	static final int ROLE_SPULSE = 2;
	final static int LOTSOF = 3;
	static final int BOSS_SPULSE = 4;
	final static int ENEMY_BULLET = 5;
	static final int GIRL_BULLET = 6;
	/**
	 * On a bullet this is its own kind; on a shooter it is the kind that roleFire or enemyFire
	 * produces.
	 */
	int iBulletType = BOY_BULLET;
	public final static byte BOY = 1;//男生
	public final static byte GIRL = 2;//女生
	public byte iSex;
	int iLifeValue;
	/**
	 * A ROLE_SPULSE beam drains one unit per tick and ends when this reaches 0.
	 */
	int energy = 0;
	int iSpeed = 4;//精灵移动的步伐
	/**
	 * Holds {minX, minY, maxX, maxY} for the sprite's top-left corner.
	 */
	private int bounds[] = {-100, -100, 1000, 1000};
	/**
	 * Counts ticks since the last random turn; randDirection resets it.
	 */
	private int dirTimer;
	/**
	 * On the player this counts down once per tick after a hit (roleLostBloods sets it to 5) and
	 * drives the blinking.
	 */
	public int iSuperCount;
	/**
	 * The minimum fireTimeElapsed between two shots.
	 */
	long coolDown = 300;
	public boolean isAutoFire;
	public boolean isTimeFinish;
	private long fireTimeElapsed;
	private long changeBulletTimer;
	public int iLifes = 3;

	public Actor(Image img, int x, int y, MyGameCanvas gc) {
		super(img, x, y);
		this.gc = gc;
	}

	/**
	 * Only ROLE has setup here; any other type is just made visible. Note that the life count
	 * reset is on gc.role, not on this instance.
	 */
	public final void newBorn(byte actorType) {
		create();
		switch(actorType) {
			case ROLE:
				//角色出生
				gc.role.iLifes = 3;
				isAutoFire = true;
				this.iLifeValue = 9;
				this.iState = STAY;
				this.iDirection = UP;
				this.setPosition(10, 104);
				// The player may stick out half its size past each edge, and the top limit starts
				// below the HUD. For example, with a width of 20, minX is -10 and maxX is
				// Tools.WIDTH - 10.
				setBounds(-getWidth() >> 1, MyGameCanvas.HUD_HEIGHT - (getHeight() >> 1), Tools.WIDTH - (getWidth() >> 1), Tools.HEIGHT - (getHeight() >> 1));
				break;
		}

	}

	public final void update(long elapsed) {
		selfTimeElapsed += elapsed;
		fireTimeElapsed += elapsed;
		changeBulletTimer += elapsed;
		// Uses a non-short-circuit OR so the player keeps updating while the blinking has it
		// hidden.
		if (isVisible() | iActorType == ROLE) {
			switch (iActorType) {
				case ROLE:
					// Blink trace after a hit sets 5: at 4 it is visible, at 3 (3 % 3 == 0)
					// hidden, at 2 and 1 visible, and at 0 the block stops, so the player ends up
					// visible.
					if(--iSuperCount > 0) {
						if(iSuperCount % 3 > 0 | iSuperCount <= 0) {
							create();
						} else {
							destroy();
						}
					}
					switch (iState) {
						case STAY:
							nextFrame();
							if(isAutoFire)
								roleFire();
							break;
						case RUN:
							nextFrame();
							actorMove();
							adjustPosition();
							if(isAutoFire)
								roleFire();
							break;
					}
					break;
				case ENEMY://敌人人物
					// Enemies that spawn right of the screen are turned to come in. Right movers
					// turn left, and crows pick a downward diagonal if above y 104 or an upward
					// one otherwise. All of them are pushed 3 px left each tick until they enter.
					if(getX() > Tools.WIDTH) {
						if(iDirection == RIGHT) {
							iDirection = LEFT;
						} else {
							if (iEnemyType == ENEMY_SMALL_MOVECROW) {
								if(getY() < 104) {
									iDirection = LEFT_DOWN;
								} else {
									iDirection = LEFT_UP;
								}
							}
						}
						setPosition(getX() - 3, getY());
					}
					// The threshold is recomputed on every call. Once the flag is set, the
					// movement helpers hide the enemy as soon as it is off screen instead of
					// letting it wander.
					if(this.selfTimeElapsed >= Tools.randData(10000, 15000)) {
						this.isTimeFinish = true;
					}
					switch(iEnemyType) {
						case ENEMY_BIG:
							checkRoleMove();
							break;
						case ENEMY_MID:
							checkRoleMove();
							break;
						case ENEMY_SMALL:
							moveLeft();
							break;
						case ENEMY_SMALL_MOVECROW:
							moveCrow();
							break;
						case ENEMY_BOSSBIG:
							bossBigMove();
							enemyFire();
							break;
						case ENEMY_BOSSMALL:
							bossSmallMove();
							break;
						default:
							checkRoleMove();
					}
					if (isAutoFire)
						enemyFire();//自动开火
					break;
				case BULLET:
					switch(this.iBulletType) {
						case BOY_BULLET://男生子弹
							actorMove();
							if(isOutOfScreen(getX(), getY())) {
								destroy();
							}
							break;
						// The beam stays glued to the player's right side and alternates frames 0
						// and 1. It ends when the player switches back to auto fire or runs out of
						// energy; before release, the slot is reset to the laser image and
						// BOY_BULLET.
						case ROLE_SPULSE://超能波子弹
							if(gc.role.isAutoFire) {
								destroy();
								setImage(gc.laserImg, 8, 5);
								iBulletType = BOY_BULLET;
								return;
							}
							if(getFrame() == 0) {
								setFrame(1);
							} else {
								setFrame(0);
							}
							this.setPosition(gc.role.getX() + gc.role.getWidth(), gc.role.getY() + 10);
							gc.role.energy--;
							if(gc.role.energy <= 0) {
								destroy();
								setImage(gc.laserImg, 8, 5);
								iBulletType = BOY_BULLET;
							}
							break;
						case LOTSOF:
							actorMove();
							break;
						// The boss beam follows the boss at gc.iBossIndex and calls roleLostBloods
						// on every tick it overlaps the player. It is hidden once selfTimeElapsed
						// reaches 3000.
						case BOSS_SPULSE:
							nextFrame();
							setPosition(gc.lotsEnemys[gc.iBossIndex].getX() - getWidth() + 5,gc.lotsEnemys[gc.iBossIndex].getY() + 13);
							if (selfTimeElapsed >= 3000) {
								selfTimeElapsed = 0;
								destroy();
							}
							if(this.collidesWith(gc.role,false)) {
								roleLostBloods();
							}
							break;
						// An enemy shot is spent on its first hit.
						case ENEMY_BULLET:
							actorMove();
							if(isOutOfScreen(getX(), getY())) {
								destroy();
							}
							if(this.collidesWith(gc.role,false)) {
								roleLostBloods();
								destroy();
							}
							break;
						default:
							// Other bullet kinds do not move; they are only removed when off
							// screen.
							if(isOutOfScreen(getX(), getY())) {
								destroy();
							}
							break;
					}
					break;
				// Pickups are forced leftward every tick.
				case PROP:
					iDirection = LEFT;
					nextFrame();
					moveLeft();
					break;
			}
		}
	}

	/**
	 * Always damages gc.role, whichever sprite calls it. Each hit removes one point of iLifeValue
	 * and starts the 5-tick blink. At zero the player loses one of iLifes, and iLifeValue is
	 * refilled from gc.iMaxLifeValue (this also overwrites the 9 that newBorn sets on game over).
	 * The explosion is centred on the player: with a 30-wide player and a 40-wide frame, (30 - 40)
	 * >> 1 = -5.
	 */
	public void roleLostBloods() {
		gc.role.iSuperCount = 5;
		if (--gc.role.iLifeValue <= 0) {
			if (--gc.role.iLifes <= 0) {
				gc.showMessage(Info.GAME_OVER);
				gc.role.newBorn(Actor.ROLE);//游戏结束后重新创建角色
			}
			gc.role.iLifeValue = gc.iMaxLifeValue;
			gc.createOneExplode(gc.role.getX() + ((gc.role.getWidth() - gc.diedExplode40_40[0].getWidth()) >> 1),
					gc.role.getY() + ((gc.role.getHeight() - gc.diedExplode40_40[0].getHeight()) >> 1));
		} else {
			gc.createOneDamage(gc.role.getX() + ((gc.role.getWidth() - gc.damageExplode16_16[0].getWidth()) >> 1),
					gc.role.getY() + ((gc.role.getHeight() - gc.damageExplode16_16[0].getHeight()) >> 1));
		}
	}

	/**
	 * Pushes back by one iSpeed step on only the first violated edge, checking x before y.
	 * actorMove freezes a non-bullet outside bounds, so this is what brings it back in, one step
	 * per call.
	 */
	private void adjustPosition() {
		if(this.getX() < bounds[0]) {
			this.setPosition(this.getX() + iSpeed, this.getY());
		} else if(this.getX() > bounds[2]) {
			this.setPosition(this.getX() - iSpeed, this.getY());
		} else if(this.getY() < bounds[1]) {
			this.setPosition(this.getX(), this.getY() + iSpeed);
		} else if(this.getY() > bounds[3]) {
			this.setPosition(this.getX(), this.getY() - iSpeed);
		}
	}

	/**
	 * Moves along the current iDirection (not necessarily left) and hides the sprite once its
	 * lifetime is over and it is off screen.
	 */
	private final void moveLeft() {
		actorMove();
		if(isTimeFinish & isVisible()) {
			if(isCanDestroy((this.getX() + this.getWidth()) >> 1, this.getY() + this.getHeight()))
				this.setVisible(false);
		}
	}

	/**
	 * The four edge checks run independently, so at a corner a later check overrides an earlier
	 * turn.
	 */
	private final void moveCrow() {
		//到达边界时随机换成斜向方向
		if (getX() < bounds[0]) {
			if (Tools.randData(0, 2) == 1) {
				changeDirection(RIGHT_UP);
			} else {
				changeDirection(RIGHT_DOWN);
			}
		}
		if (getX() > bounds[2]) {
			if (Tools.randData(0, 2) == 1) {
				changeDirection(LEFT_UP);
			} else {
				changeDirection(LEFT_DOWN);
			}
		}
		if(this.getY() < bounds[1]) {
			if (Tools.randData(0, 2) == 1) {
				changeDirection(LEFT_DOWN);
			} else {
				changeDirection(RIGHT_DOWN);
			}
		}
		if(this.getY() > bounds[3]) {
			if (Tools.randData(0, 2) == 1) {
				changeDirection(LEFT_UP);
			} else {
				changeDirection(RIGHT_UP);
			}
		}
		actorMove();
		if (isTimeFinish & isVisible()) {
			if(isCanDestroy(this.getX(), this.getY()))
				this.setVisible(false);
		}
	}

	/**
	 * A horizontal mover drifts 1 px per tick toward the player's y and keeps its heading for 40
	 * ticks; a vertical mover turns after 20. Leaving bounds forces an early turn. After the
	 * lifetime ends, an off-screen enemy is hidden instead of turning.
	 */
	private final void checkRoleMove() {
		int randThreshold = 20;
		boolean isChangeX = iDirection == LEFT | iDirection == RIGHT;
		if (isChangeX) {
			randThreshold = 40;
			if(this.getY() > gc.role.getY()) {
				this.setPosition(this.getX(), this.getY() - 1);
			} else if(this.getY() < gc.role.getY()) {
				this.setPosition(this.getX(), this.getY() + 1);
			}
		}
		actorMove();
		if(isTimeFinish & isCanDestroy(getX(), getY())) {
			this.setVisible(false);
		} else {
			if(++dirTimer > randThreshold | isOutOfBounds(this.getX(), this.getY())) {
				randDirection(iDirection);
				adjustPosition();
			}
		}
	}

	/**
	 * Same chase-and-turn rule as checkRoleMove, without the lifetime exit. The x limits are
	 * checked after the random turn, so they win: left of x 116 the boss heads right, and past
	 * Tools.WIDTH minus half its width it heads left.
	 */
	private final void bossBigMove() {
		int randThreshold = 20;
		boolean isChangeX = iDirection == LEFT | iDirection == RIGHT;
		if (isChangeX) {
			randThreshold = 40;
			if(this.getY() > gc.role.getY()) {
				this.setPosition(this.getX(), this.getY() - 1);
			} else if(this.getY() < gc.role.getY()) {
				this.setPosition(this.getX(), this.getY() + 1);
			}
		}
		actorMove();
		if (++dirTimer > randThreshold | isOutOfBounds(this.getX(), this.getY())) {
			randDirection(iDirection);
			adjustPosition();
		}
		if (getX() < 116) {
			iDirection = RIGHT;
		} else if (getX() > Tools.WIDTH - getWidth() / 2) {
			iDirection = LEFT;
		}
	}

	/**
	 * Like bossBigMove, except that the right limit is Tools.WIDTH itself.
	 */
	private final void bossSmallMove() {
		int randThreshold = 20;
		boolean isChangeX = iDirection == LEFT | iDirection == RIGHT;
		if (isChangeX) {
			randThreshold = 40;
			if(this.getY() > gc.role.getY()) {
				this.setPosition(this.getX(), this.getY() - 1);
			} else if(this.getY() < gc.role.getY()) {
				this.setPosition(this.getX(), this.getY() + 1);
			}
		}
		actorMove();
		if (++dirTimer > randThreshold | isOutOfBounds(this.getX(), this.getY())) {
			randDirection(iDirection);
			adjustPosition();
		}
		if (getX() < 116) {
			iDirection = RIGHT;
		} else if (getX() > Tools.WIDTH) {
			iDirection = LEFT;
		}
	}

	private boolean isCanDestroy(int checkX, int checkY) {
		return isOutOfScreen(this.getX(), this.getY());
	}

	/**
	 * True only when the whole sprite is past an edge; with a width of 20, x = -19 is still on
	 * screen and x = -21 is not.
	 */
	public final boolean isOutOfScreen(int checkX, int checkY) {
		return checkX + this.getWidth() < 0 | checkX > Tools.WIDTH
				| checkY + this.getHeight() < 0| checkY > Tools.HEIGHT;
	}

	/**
	 * Tests only the top-left corner, and values equal to a limit count as inside.
	 */
	private final boolean isOutOfBounds(int checkX, int checkY) {
		return checkX < bounds[0] | checkX > bounds[2]
				| checkY < bounds[1] | checkY > bounds[3];
	}

	private void changeDirection(byte iDirection) {
		this.iDirection = iDirection;
	}

	/**
	 * Bullets move regardless of bounds. Other sprites move only while inside, so one step can
	 * carry them out, after which they wait for adjustPosition or a turn. Example: speed 4 with
	 * LEFT_UP moves by (-8, -4). Codes outside 1 to 8 do not move.
	 */
	private final void actorMove() {
		if(!isOutOfBounds(this.getX(), this.getY()) | iActorType == BULLET) {
			switch(iDirection) {
				case UP:
					this.move(0, -iSpeed);
					break;
				case RIGHT:
					this.move(iSpeed, 0);
					break;
				case DOWN:
					this.move(0, iSpeed);
					break;
				case LEFT:
					this.move(-iSpeed, 0);
					break;
				case LEFT_UP:
					this.move( -iSpeed << 1, -iSpeed);
					break;
				case LEFT_DOWN:
					this.move(-iSpeed << 1, iSpeed);
					break;
				case RIGHT_UP:
					this.move(iSpeed << 1, -iSpeed);
					break;
				case RIGHT_DOWN:
					this.move(iSpeed << 1, iSpeed);
					break;

			}
		}
	}

	/**
	 * Redraws from Tools.randData(1, 4) until the value differs from currentDirection; a diagonal
	 * current direction is therefore never repeated. Resets the turn timer.
	 */
	private void randDirection(int currentDirection) {
		int randData = Tools.randData(1, 4);
		while (randData == currentDirection) {
			randData = Tools.randData(1, 4);
		}
		changeDirection((byte)randData);
		dirTimer = 0;
	}

	public final void render(Graphics g) {
		if(isVisible()) {
			switch(iState) {
				case STAY:
					break;
				case RUN:
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Does nothing until gc.isWarStart. From STAY the key priority is UP, RIGHT, DOWN, LEFT, then
	 * FIRE, and a direction key starts RUN. FIRE toggles between auto laser and beam at most once
	 * per 100 units of changeBulletTimer; switching to the beam fires it at once and stops auto
	 * fire. In RUN, holding the same direction returns early, and releasing all direction keys
	 * drops back to STAY.
	 */
	public void inputHandle(int keyStates) {
		if(!gc.isWarStart) {
			return;
		}

		switch (this.iState) {
			case STAY:
				this.iState = RUN;
				if((keyStates & GameCanvas.UP_PRESSED) != 0) {
					this.iDirection = UP;
				} else if((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
					this.iDirection = RIGHT;
				} else if((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
					this.iDirection = DOWN;
				} else if((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
					this.iDirection = LEFT;
				} else if ((keyStates & GameCanvas.FIRE_PRESSED) != 0) {
					if (changeBulletTimer > 100) {
						changeBulletTimer = 0;
						if(isAutoFire) {
							iBulletType = ROLE_SPULSE;
							roleFire();
							isAutoFire = false;
						} else {
							iBulletType = BOY_BULLET;
							isAutoFire = true;
						}
					}
					this.iState = STAY;
				} else {
					this.iState = STAY;
				}
				break;
			case RUN:
				if((keyStates & GameCanvas.UP_PRESSED) != 0) {
					if(this.iDirection == UP) {
						return;
					}
					changeDirection(UP);
				} else if((keyStates & GameCanvas.RIGHT_PRESSED) != 0) {
					if(this.iDirection == RIGHT) {
						return;
					}
					changeDirection(RIGHT);
				} else if((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
					if(this.iDirection == DOWN) {
						return;
					}
					changeDirection(DOWN);
				} else if((keyStates & GameCanvas.LEFT_PRESSED) != 0) {
					if(this.iDirection == LEFT) {
						return;
					}
					changeDirection(LEFT);
				} else {
					this.iState = STAY;
				}
				break;
		}
	}

	/**
	 * 角色开火逻辑
	 */
	private final void roleFire(){
		// The beam skips the cooldown. The timer is reset before the free-slot count, so when
		// every slot is busy the turn passes without a shot.
		if(fireTimeElapsed < coolDown & (iBulletType != ROLE_SPULSE)){//cooldown of role fire
			return;
		}else{
			fireTimeElapsed = 0;
		}
		int bulletCount = 0;
		for (int i = 0; i < gc.roleBullets.length; i++) {
			if (!gc.roleBullets[i].isVisible()) {
				++bulletCount;
			}
		}
		switch(iBulletType){
			case BOY_BULLET:
				if(bulletCount > 0){
					roleCreateLaser(this.getX(), this.getY(), this.getWidth(), this.getHeight());
				}
				break;
			case ROLE_SPULSE:
				if(bulletCount >= 1){
					roleCreateSpulse(this.getX(), this.getY(), this.getWidth(), this.getHeight());
				}	
				break;
		}
		return;
	}

	/**
	 * 敌人开火逻辑
	 */
	final void enemyFire() {
		// Skips while cooling down or while the shooter is still right of the screen. Unlike
		// roleFire, the timer is reset only when a shot actually goes out.
		if ((fireTimeElapsed < coolDown) | (getX() > Tools.WIDTH)) {//cooldown of enemy fire
			return;
		}
		int bulletCount = 0;
		for (int i = 0; i < gc.enemyBullets.length; i++) {
			if (!gc.enemyBullets[i].isVisible()) {
				++bulletCount;
			}
		}
		switch(iBulletType) {
			case BOY_BULLET:
				if (bulletCount > 0) {
					enemyCreateLaser(getX(), getY(), getWidth(), getHeight());
					fireTimeElapsed = 0;
				}
				break;
			case LOTSOF:
				if(bulletCount >= 5) {
					fireTimeElapsed = 0;
				}
				break;
			case BOSS_SPULSE:
				if(gc.isBossDied) {
					return;
				}
				// Requires at least 9 free slots, then fills three of them: the beam and two
				// shots.
				if (bulletCount >= 9) {
					bossCreateSpulse(this.getX(), this.getY(), this.getWidth(), this.getHeight());
					enemybossLaser1(this.getX(), this.getY(), this.getWidth(), this.getHeight());
					enemybossLaser2(this.getX(), this.getY(), this.getWidth(), this.getHeight());
					fireTimeElapsed = 0;
				}
				break;
		}
	}

	/**
	 * Takes the first free slot; update repositions the beam against the player on every tick
	 * afterwards.
	 */
	private void roleCreateSpulse(int x, int y, int width, int height) {
		for (int i = 0; i < gc.roleBullets.length; i++) {
			if(!gc.roleBullets[i].isVisible()){
				isAutoFire=false;
				gc.roleBullets[i].setImage(gc.rolePulseImg, 138, 7);
				gc.roleBullets[i].create();
				gc.roleBullets[i].iBulletType = Actor.ROLE_SPULSE;
				gc.roleBullets[i].iSuperCount = 2;
				gc.roleBullets[i].iState = Actor.STAY;
				gc.roleBullets[i].iDirection = Actor.LEFT;
				gc.roleBullets[i].setPosition(x + gc.role.getWidth(), y + 20);
				break;
			}
		}
	}
	   
	private void bossCreateSpulse(int x, int y, int width, int height) {
		for (int i = 0; i < gc.enemyBullets.length; i++) {
			if(!gc.enemyBullets[i].isVisible()){
				gc.enemyBullets[i].setImage(gc.bossPulseImg, 176, 27);
				gc.enemyBullets[i].create();
				gc.enemyBullets[i].iBulletType = Actor.BOSS_SPULSE;
				gc.enemyBullets[i].iSuperCount = 2;
				gc.enemyBullets[i].iState = Actor.STAY;
				gc.enemyBullets[i].iDirection = Actor.LEFT;
				// Puts the 176-wide beam left of the boss, using the slot's leftover iSpeed. It
				// sits 2/5 of the height gap down, with integer division: height 60 and beam
				// height 27 give 33 / 5 * 2 = 12.
				gc.enemyBullets[i].setPosition(x - gc.enemyBullets[i].iSpeed - 176, y + (height - gc.enemyBullets[i].getHeight()) / 5 * 2);
				break;
			}
		}
	}

	
	private void enemybossLaser1(int x, int y, int width, int height) {
	  	for (int i = 0; i < gc.enemyBullets.length; i++) {
			if(!gc.enemyBullets[i].isVisible()){
				gc.enemyBullets[i].create();
				gc.enemyBullets[i].setImage(gc.enemyBulletImg, 5, 5);
				gc.enemyBullets[i].setFrame(3);
				gc.enemyBullets[i].iBulletType = Actor.ENEMY_BULLET;
				gc.enemyBullets[i].iSuperCount = 2;
				gc.enemyBullets[i].iState = Actor.RUN;
				gc.enemyBullets[i].iDirection = Actor.LEFT;
				gc.enemyBullets[i].iSpeed = 4;
				// For any gc.iBossNumber other than 1 to 3, the slot keeps its previous position.
				switch(gc.iBossNumber){
					case 1:
					case 2:
						gc.enemyBullets[i].setPosition(x, y + (getHeight() - gc.enemyBullets[i].getHeight()) / 2 - 8);
						break;
					case 3:
						gc.enemyBullets[i].setPosition(x, y + (getHeight() - gc.enemyBullets[i].getHeight()) / 2 - 24);
						break;
				}
				break;
			}
		}
	}

	/**
	 * The second boss shot starts further right than the first, by 45 px for bosses 1 and 2 or 30
	 * px for boss 3, and at a lower offset.
	 */
	private void enemybossLaser2(int x, int y, int width, int height) {
	  	for (int i = 0; i < gc.enemyBullets.length; i++) {
			if(!gc.enemyBullets[i].isVisible()){
				gc.enemyBullets[i].create();
				gc.enemyBullets[i].setImage(gc.enemyBulletImg, 5, 5);
				gc.enemyBullets[i].setFrame(3);
				gc.enemyBullets[i].iBulletType = Actor.ENEMY_BULLET;
				gc.enemyBullets[i].iSuperCount = 2;
				gc.enemyBullets[i].iState = Actor.RUN;
				gc.enemyBullets[i].iDirection = Actor.LEFT;
				gc.enemyBullets[i].iSpeed = 4;
				switch(gc.iBossNumber){
					case 1:
					case 2:
						gc.enemyBullets[i].setPosition(x + 45, y + (getHeight() - gc.enemyBullets[i].getHeight()) / 2 + 7);
						break;
					case 3:
						gc.enemyBullets[i].setPosition(x + 30, y + (getHeight() - gc.enemyBullets[i].getHeight()) / 2 + 2);
						break;
				}
				break;
			}
		}
	}
	
	/**
	 * The frame follows the shooter's type, and an unlisted type keeps whatever frame the slot
	 * last had. The shot is centred vertically: a 30-tall enemy and a 5-tall shot give (30 - 5) /
	 * 2 = 12.
	 */
	private void enemyCreateLaser(int x, int y, int width, int height) {
		for (int i = 0; i < gc.enemyBullets.length; i++) {
			if(!gc.enemyBullets[i].isVisible()) {
				gc.enemyBullets[i].create();
				gc.enemyBullets[i].setImage(gc.enemyBulletImg, 5, 5);
				if (this.iEnemyType == ENEMY_BIG) {
					gc.enemyBullets[i].setFrame(0);//enemy type=1 correspond enemyBulletImg's position=0
				} else if (this.iEnemyType == ENEMY_MID) {
					gc.enemyBullets[i].setFrame(1);
				} else if (this.iEnemyType == ENEMY_SMALL) {
					gc.enemyBullets[i].setFrame(2);
				} else if (this.iEnemyType == ENEMY_BOSSBIG) {
					gc.enemyBullets[i].setFrame(3);
				} else if (this.iEnemyType == ENEMY_SMALL_MOVECROW) {
					gc.enemyBullets[i].setFrame(3);
				}
				gc.enemyBullets[i].iBulletType = ENEMY_BULLET;
				gc.enemyBullets[i].iSuperCount = 2;
				gc.enemyBullets[i].iState = RUN;
				gc.enemyBullets[i].iDirection = LEFT;
 				gc.enemyBullets[i].iSpeed = 4;
				gc.enemyBullets[i].setPosition(x, y + (getHeight() - gc.enemyBullets[i].getHeight()) / 2);
				break;
			}
		}
	}
	
	private void roleCreateLaser(int x, int y, int width, int height) {
		for (int i = 0; i < gc.roleBullets.length; i++) {
			if(!gc.roleBullets[i].isVisible()) {
				gc.roleBullets[i].create();
				gc.roleBullets[i].iBulletType = Actor.BOY_BULLET;
				gc.roleBullets[i].setImage(gc.laserImg, 8, 5);
				// Laser colour steps with gc.iCurEnemys in bands of 4: 0-3 give frame 0, 4-7 frame
				// 1, 8-11 frame 2, and 12 or more frame 3.
				if (gc.iCurEnemys < 4 * 1) {
					gc.roleBullets[i].setFrame(0);
				} else	if (gc.iCurEnemys < 4 * 2) {
					gc.roleBullets[i].setFrame(1);
				} else	if (gc.iCurEnemys < 4 * 3) {
					gc.roleBullets[i].setFrame(2);
				} else {
					gc.roleBullets[i].setFrame(3);
				}
				gc.roleBullets[i].iSuperCount = 2;
				gc.roleBullets[i].iState = Actor.RUN;
				gc.roleBullets[i].iDirection = Actor.RIGHT;
				gc.roleBullets[i].iSpeed = 16;
				// Starts one speed step behind the player's right edge, so the first move places
				// it at that edge; it sits 2 px above vertical centre.
				gc.roleBullets[i].setPosition(x + width - gc.roleBullets[i].iSpeed, y + (height - gc.roleBullets[i].getHeight()) / 2 - 2);
				break;
			}
		}
	}
	
	/**
	 * Takes min x, min y, max x, max y, in that order, for the top-left corner.
	 */
	public void setBounds(int x0, int y0, int x1, int y1) {
		bounds = new int[4];
		bounds[0] = x0;
		bounds[1] = y0;
		bounds[2] = x1;
		bounds[3] = y1;
	}

	public void freeMove(int x, int y) {}

	/**
	 * Writes only the position, as two ints; read must consume them in the same order. Errors are
	 * printed and not rethrown.
	 */
	public void save(DataOutputStream ds) {
		try {
			ds.writeInt(this.getX());
			ds.writeInt(this.getY());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a failed read the unread coordinates stay 0, and the sprite is still moved there.
	 */
	public void read(DataInputStream ds) {
		int x = 0;
		int y = 0;
		try {
			x = ds.readInt();
			y = ds.readInt();
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.setPosition(x, y);
	}
	
	public void setSpeed(int iSpeed) {
		this.iSpeed = iSpeed;
	}
	
	
	public void setLifeValue(int iLifeValue) {
		this.iLifeValue = iLifeValue;
	}

	public void setDirection(byte iDirection) {
		this.iDirection = iDirection;
	}
}
