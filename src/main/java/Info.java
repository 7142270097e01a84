/*
 * Drives the full-screen message modes of the game canvas: a scrolling preface, the opening
 * mission dialog, a save notice, a loading bar, and the game-over and game-complete screens.
 * loadInfo picks the mode and fills notifyInfo. The canvas then calls paint each frame and
 * keyPressed on input, and both switch on byteMessType. Dialog text appears one character at a
 * time: iCurIndex drives it through drawString and nextRow, and d_index drives the per-pilot WORDS
 * script through inputHandle, takePage and paintInfo. State is shared with MyGameCanvas through
 * its public flags, such as isShowMessage, isFinishedShowMessage and isWarStart, which the dialog
 * methods set when a dialog ends.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Info {

	// 文字帧数
	private static final int WORD_FRAMES = 3;

	/**
	 * Mode codes stored in byteMessType. For codes that have no case in loadInfo, such as
	 * GAME_OVER, loadInfo only resets index and iCurIndex.
	 */
	public static final byte PREFACE = 1;
	public static final byte START_GAME = 2;
	public static final byte SAVE_INFO = 3;
	public static final byte GAME_LOADING = 4;
	public static final byte GAME_OVER = 5;
	public static final byte GAME_TONG = 6;
	public static final byte START_MISSION_ONE = 7;

	/**
	 * Current mode. paint switches it from PREFACE to GAME_LOADING once the text has scrolled
	 * away, and keyPressed does the same on the left soft key.
	 */
	private byte byteMessType;
	/**
	 * Selects the group of notifyInfo shown in dialog mode. nextRow advances it and clamps it to
	 * the last group.
	 */
	private int index;
	/**
	 * Text groups for the current mode. PREFACE draws every line of one group, while the dialog
	 * modes read only element 0 of each group.
	 */
	private String[][] notifyInfo;
	/**
	 * 字体对象
	 */
	private Font f = Tools.DEF_F;

	/**
	 * lcdUI画布
	 */
	private MyGameCanvas gc;

	/**
	 * 左边框架图片
	 */
	private Image dialogLeft, avatarBackLeft, wordBackLeft;

	/* avatar */

	private Image avatar;

	private Image loadImg, overImg, tongImg;

	/**
	 * Frame counter for the loadInfo dialog. drawString adds one per call, and nextRow compares it
	 * with three frames per character of the current entry.
	 */
	public int iCurIndex;

	public boolean isNextRow;
	/**
	 * paint reads notifyInfo[byteInfoIndex] in PREFACE. This class never assigns it, so it keeps
	 * its default 0.
	 */
	private byte byteInfoIndex;

	/**
	 * 序幕文字的纵坐标, 头像背景与文字背景的挪动值
	 */
	private int y, delYAvatarBackLeft, delYWordBackLeft;

	/**
	 * 是否按下了 确认键
	 */
	private boolean isPressedFireKey;

	private byte toll_gate = 0;
	/** 对话文字显示进度 */
	private int d_index;
	/** 绘图循环次数变量 */
	private int loop;
	/** 角色对话 条数 */
	private int len ;
	/** 每屏幕绘制 字符数量*/  
	private int charNum =7;
	/** 对话页数 */
	private int pageLength;
	/** 绘图页数 */
	private int page;
	/** 绘图要显示的文字 */
	private String word = null;
	/** 对话id */
	int dialog_id ;
	/** 小游戏难易度模式 */
	private int level;
	/** 要显示的头像 */
	private int img_id;
	// 头像每帧的宽和高
	private static final int AVATAR_W = 34, AVATAR_H = 37;
	//头像的X坐标
	private int[] avatar_x ={0,34,68,102,136};
	//头像的y坐标
	private int[] avatar_y ={0,0,0,0,0};
	//头像的目标x坐标
	private int[] target_x ={13,13,13,13,13};  
	//头像的目标y坐标
	private int[] target_y ={120,120,120,120,120};
	// 每条对白的首字符是头像编号

	private static final String[][][] WORDS = {
			{
					{
							"3狄姆！(自由远征军多那尔)",
							"4长官什么事？",
							"3你跟丽娜说参军是男人的事情？",
							"4是的，长官！",
							"3很好，不过你也太男人主义了吧！",
							"4可是长官……",
							"3不要可是，我们边走边说吧！毕业典礼要开始了！",
							"0警报响器！",
							"3亲爱的同学们，安静下！今天是个特别的日子，转眼三年就过去了，你们都长大了，变成了保卫我们家园的战士。在这段日子里，我很高兴看到你们的成长。如果我还有什么要说的，那就是：巨舰附近发现大量步行者和星际战机，今天毕业课的内容就是消灭敌机！！" },
					{ "1狄姆，昨天你表现不错嘛", "4就那么几个小兵，还不是轻松搞定啊",
							"1别太骄傲了，今天你已经正式成为军人了",
							"4我等今天不知道等了多久了。对了，你有什么事情吗？",
							"1我就喜欢跟聪明人说话，那个丽娜……",
							"4别说了，我已经决定了，你说什么都没用了！",
							"1你怎么这么说啊，我现在不是以朋友的身份跟你商量，而是以长官的身份跟你说下我们的决定。",
							"4……",
							"1不要无语，丽娜接到命令已经到“混沌星区”去找“昆延”的踪迹了。喂！你听我说完啊！" },
					{ "4丽娜，你怎么跑到这里来了！", "5我来完成任务！",
							"4可是你也不能自己一个人就过来了啊！", "5昆延呢？", "4走了！",
							"5你好棒啊，那太阳石你拿到了吧！", "4恩，拿到了，给你！",
							"1丽娜，任务已经完成，立刻回来把任务物品带回！",
							"5是，长官！", "5狄姆，我先回去了！", "4靠，怎么说走就走啊！等等我！" } },
			{
					{"1丽娜，毕业典礼就要开始了，你还在跟他唠叨什么？",
							"5达茜，我真的很难抉择，狄姆不想让我去参加军队，他说战争是男人与男人之间的事情，您说我该怎么办呢？",
							"1我必须提醒你，丽娜，从你进钢铁巨舰训练基地的第一天起我就在告诉你找到自己的目标，可你到现在还没有自己人生的目标，要我怎么说你啊？",
							"5达茜，您不知道，我真的是很难选择。",
							"1胡说，只要你知道你们来这里训练就是为了维护正义就可以了",
							"1快跟我去参加毕业典礼!",
							"1你入学时是我推荐的，今天无论如何你都要参加毕业典礼。",
							"0警报响器！",
							"3亲爱的同学们，安静下！今天是个特别的日子，转眼三年就过去了，你们都长大了，变成了保卫我们家园的战士。在这段日子里，我很高兴看到你们的成长。如果我还有什么要说的，那就是：巨舰附近发现大量步行者和星际战机，今天毕业课的内容就是消灭敌机！！" },
					{ "3丽娜！( 自由远征军多那尔)", "5是，长官！",
							"3我们在“混沌星区”发现“昆延”的踪迹，他身上有我们原来丢失的“太阳石”，你去准备下，3点钟出发去把太阳石抢回来！",
							"5是，长官。", "5……", "3怎么？还有什么事情吗？",
							"5狄姆那边怎么办？",
							"3现在这是命令，军令高于一切！狄姆那边达茜去跟他了",
							"5是，谢谢长官！" },
					{ "5狄姆，你没事吧！",
							"4还好，脑袋有点晕，不小心被陨石给砸到了",
							"5没事就好",
							"4丽娜，太阳石你拿回来了吗？",
							"5恩，拿回来了，昆延好象很好说话似的！",
							"5……",
							"3丽娜，任务已经完成，立刻回来把任务物品带回！",
							"5是，长官！", "5狄姆，我先回去了！",
							"4靠，怎么说走就走啊！等等我！" } } };

	/**
	 * Each image is loaded only while its field is null, so repeated calls reuse what is already
	 * loaded.
	 */
	public final void loadImages() {
		if (avatar == null) {
			avatar = Tools.getImg("/images/avatar.png"); // 头像集合图片的加载
		}
		if (dialogLeft == null) {
			dialogLeft = Tools.getImg("/images/dialogLeft.png"); // 信息框左边(头像部分)图片的加载
		}

		if (avatarBackLeft == null) {
			avatarBackLeft = Tools.getImg("/images/avatarBackLeft.png"); // 左边头像背影图片的加载
		}

		if (wordBackLeft == null) {
			wordBackLeft = Tools.getImg("/images/wordBackLeft.png"); // 左边信息背景图片的加载
		}
		if (loadImg == null) {
			loadImg = Tools.getImg("/images/BossBlood.png");
		}

		if (overImg == null) {
			overImg = Tools.getImg("/images/GameOver.png");
		}

		if (tongImg == null) {
			tongImg = Tools.getImg("/images/over.png");
		}
	}

	/**
	 * Releases menu images and the canvas preface through gc, so it needs the canvas stored by the
	 * constructor.
	 */
	public final void freeImages() {

		gc.menu.freeMenuImages();
		gc.preface = null;

	}

	public Info(MyGameCanvas gc) {
		// loadImages does not touch gc, so it can run before the field is set. freeImages and the
		// other methods need gc.
		loadImages();
		this.gc = gc;
	}

	public final void loadInfo(byte byteMessType) {
		this.byteMessType = byteMessType;

		switch (this.byteMessType) {
		// 序幕表现
		case PREFACE:
			// The preface text starts at the bottom edge of the screen, and paint lifts it one
			// pixel per frame.
			this.y = Tools.HEIGHT;
			notifyInfo = new String[][] { { "宇宙历零年，对于人",
					"类而言，或许是一个", "幸福时代的开端。", "席卷整个星域的战争",
					"风暴已经远去。再没", "有什么能够阻止全人",
					"类团结在同一面旗帜", "下，地球联盟的成立",
					"便是最好的证明。" } };
			break;
		// Menu choice 0 or 1 becomes level 0 or 1 and resets the menu index. Any other choice
		// gives level 2 and leaves the menu index as it is.
		case START_GAME:
			// 取得游戏难度等级
			if (gc.menu.index == 0) {
				level = 0;
				gc.menu.index = 0;
			} else if (gc.menu.index == 1) {
				level = 1;
				gc.menu.index = 0;
			} else {
				level = 2;
			}

			// Each known boss number installs one dialog group whose text starts with a
			// two-character marker that drawString skips. Any other number keeps the previous
			// notifyInfo.
			switch (gc.iBossNumber) {
			case 1:
				notifyInfo = new String[][] { { "D2狄姆！你跟丽娜说参军是男人的事情，是的，长官！很好，不过你也太男人主义了吧！可是长官..不要可是，我们边走边说吧！毕业典礼要开始了！警报响器！亲爱的同学们，安静下！今天是个特别的日子，转眼三年就过去了，你们都长大了，变成了保卫我们家园的战士。在这段日子里，我很高兴看到你们的成长。如果我还有什么要说的，那就是：巨舰附近发现大量步行者和星际战机，今天毕业课的内容就是消灭敌机!" },

				};
				index = 0;
				iCurIndex = 1;
				break;
			case 2:
				notifyInfo = new String[][] { { "D2报告长官,什么事情,D2狄姆?敌军的一架指挥机,被我们击伤逃跑干的好小伙子!长官,我们要不要继续追击?好的,在保证人员安全的情况下,允许追击!是,队长!" },

				};
				index = 0;
				iCurIndex = 1;
				break;
			case 3:
				notifyInfo = new String[][] { { "D2报告长官,什么事情,D2狄姆?敌军的一架指挥机,被我们击伤逃跑干的好小伙子!长官,我们要不要继续追击?好的,在保证人员安全的情况下,允许追击!是,队长!" },

				};
				index = 0;
				iCurIndex = 1;
				break;
			default:
				index = 0;
				iCurIndex = 1;
				break;
			}
			// Returns early because every boss case has already reset index and iCurIndex.
			return;

		case SAVE_INFO:
			notifyInfo = new String[][] { { "D9提示：保存游戏成功。" } };
			break;
		case GAME_LOADING:
			break;

		}
		index = 0;
		iCurIndex = 1;
	}

	public void setShowMessage() {
		// keyPressed(Tools.KEY_LS) runs first. In START_GAME this takes the branch that loads the
		// map and level 1.
		keyPressed(Tools.KEY_LS);
		gc.byteStage = MyGameCanvas.PLAY;
		gc.isShowMessage = false;
		gc.showMessage(Info.START_GAME);
	}

	/**
	 * Called every frame. PREFACE and GAME_LOADING also change state here, through the scroll
	 * position and the actor-image loading.
	 */
	public final void paint(Graphics g) {
		switch (byteMessType) {
		case PREFACE:
			g.setColor(0xffffff);
			g.drawString("略", 2, 193, Graphics.TOP | Graphics.LEFT);
			Tools.drawString(g, notifyInfo[byteInfoIndex], 0,
					notifyInfo[byteInfoIndex].length, y);
			y--;

			// With 9 lines of font height h, the switch to GAME_LOADING comes once y drops below
			// 88 - 9h, that is, once the last line has risen above y 88.
			if (y + notifyInfo[byteInfoIndex].length * f.getHeight() < 88) {
				byteMessType = GAME_LOADING;
			}

			break;
		case START_GAME:
			g.setColor(0x000000);
			g.fillRect(0, 0, Tools.WIDTH, Tools.HEIGHT);

			// Once keyPressed or inputHandle marks the dialog finished, the frame collapses
			// instead of showing text.
			if (gc.isFinishedShowMessage) {
				drawInfoFinished(g);
			} else {
				drawInfo(g, notifyInfo);
			}
			break;
		case GAME_LOADING:
			gc.loadActorImages();
			g.setColor(0x000000);
			g.fillRect(0, 0, Tools.WIDTH, Tools.HEIGHT);
			// Bar width is (resload_progress + 1) * 125 / 80. Progress 0 gives 1 pixel, 39 gives
			// 62 and 79 gives the full 125.
			Tools.drawClip(g, loadImg, 25, 158, 0, 0, ((gc.resload_progress + 1) * 125 / 80),
					4);

			break;
		case GAME_OVER:
			g.setColor(0xffffff);
			g.fillRect(0, 0, Tools.WIDTH, Tools.HEIGHT);
			g.drawImage(overImg, (Tools.WIDTH - overImg.getWidth()) / 2,
					(Tools.HEIGHT - overImg.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x000000);
			g.drawString("继续游戏", 2, 188, Graphics.TOP | Graphics.LEFT);
			g.drawString("退出游戏", 131, 188, Graphics.TOP | Graphics.LEFT);

			break;
		case GAME_TONG:
			g.setColor(0xffffff);
			g.fillRect(0, 0, Tools.WIDTH, Tools.HEIGHT);
			g.drawImage(tongImg, (Tools.WIDTH - tongImg.getWidth()) / 2,
					(Tools.HEIGHT - tongImg.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
			g.setColor(0x000000);
			g.drawString("退出游戏", 131, 188, Graphics.TOP | Graphics.LEFT);

			break;
		}
	}

	/**
	 * 
	 * 信息绘制的方法
	 * 
	 * @param g
	 *            画笔对象
	 * @param notifyInfo
	 *            文字数组
	 * @param index
	 *            从第几条信息开始绘制
	 * @param to
	 *            绘制到第几条信息
	 * @param baseLine
	 *            绘制文字的起始y坐标
	 * @param f
	 *            字体对象
	 * @param color
	 *            绘制的颜色
	 * @param progress
	 *            当前已绘制的帧数
	 */
	public final void drawString(Graphics g, String[] notifyInfo, int index,
			int to, int baseLine, Font f, int color, int progress) {
		// The counter advances before drawing, so nextRow may move to the next entry within the
		// same call.
		iCurIndex += 1;
		nextRow();

		int headLen = 62;
		g.setColor(color);
		g.setFont(f);
		// 每次循环绘制一条完整的信息
		for (int i = index; i < to && i < notifyInfo.length; i++) {
			// 已显示的字数
			int curCount = (progress / 3);
			// 行数量
			int allLoop = (curCount / Tools.WORDS_PERROW) + 1; // Tools.WORDS_PERROW 表每行字数
			// curCount characters are shown. For example, if Tools.WORDS_PERROW were 8, progress
			// 30 gives curCount 10 and allLoop 2, and only row j = 1 is drawn, with ii = 2.
			for (int j = 0; j < allLoop; j++) {
				int ii = Tools.WORDS_PERROW;
				if (j == allLoop - 1) {

					ii = curCount % Tools.WORDS_PERROW; // 表示每行的多余字数
				}
				// 只绘制最后一行
				if (allLoop - j < 2) {
					// The end index adds 2 for the two-character marker. In the example above it
					// is 2 + 8 + 2 = 12, clamped to the string length.
					int endI = ii + j * Tools.WORDS_PERROW + 2; // 本行结束位置
					if (endI > notifyInfo[i].length()) {

						endI = notifyInfo[i].length();
					}

					int startCur = j * Tools.WORDS_PERROW;
					// 带 "D" 标记的信息跳过前两个字符
					if (notifyInfo[i].indexOf("D") != -1) {
						// Any "D" in the string, not only a leading one, shifts the start by two
						// characters.
						startCur = 2 + j * Tools.WORDS_PERROW;
					}
					// Capping startCur at endI keeps the substring range from being reversed.
					if (startCur > endI) {
						startCur = endI;
					}
					// MIDP treats anchor 0 as TOP | LEFT, so the row's top-left corner sits at
					// (62, baseLine).
					g.drawString(notifyInfo[i].substring(startCur, endI),
							headLen, baseLine, 0);

				}

			}

		}

	}

	private final void drawInfo(Graphics g, String[][] notifyInfo) {

		// An entry without a "D" marker draws nothing, not even the frame.
		if (notifyInfo[index][0].indexOf("D") == -1) {
			return;
		}

		g.drawImage(dialogLeft, 1, Tools.HEIGHT - dialogLeft.getHeight(),
				0);

		// The avatar backing grows upward from y 168 by cutting a strip of height
		// delYAvatarBackLeft that ends at source row 56. The text backing grows downward from y
		// 173.
		Tools.drawClip(g, avatarBackLeft, 8, 168 - delYAvatarBackLeft, 0, 56
				- delYAvatarBackLeft, 48, delYAvatarBackLeft);
		Tools.drawClip(g, wordBackLeft, 55, 173, 0, 0, 118, delYWordBackLeft);

		// Text starts only when both backings reach full size. Growing by 3 per frame, the avatar
		// needs 19 frames (54, then 57 clamped to 56) and the text 11 (33 clamped to 32), so
		// paintInfo first runs on the 20th call.
		if (delYAvatarBackLeft == 56 && delYWordBackLeft == 32) {
			paintInfo(g);
		} else {
			if ((delYAvatarBackLeft += 3) >= 56) {
				delYAvatarBackLeft = 56;
			}
			if ((delYWordBackLeft += 3) >= 32) {
				delYWordBackLeft = 32;
			}

		}

	}

	private final void drawInfoFinished(Graphics g) {

		g.drawImage(dialogLeft, 1, Tools.HEIGHT - dialogLeft.getHeight(),
				0);

		Tools.drawClip(g, avatarBackLeft, 8, 168 - delYAvatarBackLeft, 0, 56
				- delYAvatarBackLeft, 48, delYAvatarBackLeft);
		Tools.drawClip(g, wordBackLeft, 55, 173, 0, 0, 118, delYWordBackLeft);

		// Shrinks by 3 per frame to 0. When both are closed, the message is hidden and the battle
		// flag is set, which ends the dialog for the canvas.
		if (delYAvatarBackLeft == 0 && delYWordBackLeft == 0) {
			gc.isShowMessage = false;
			gc.isWarStart = true;
			return;
		} else {
			if ((delYAvatarBackLeft -= 3) <= 0) {
				delYAvatarBackLeft = 0;
			}
			if ((delYWordBackLeft -= 3) <= 0) {
				delYWordBackLeft = 0;
			}
		}

	}

	public void nextRow() {

		// Advances after three frames per character, so a 10-character entry moves on when
		// iCurIndex reaches 31. Past the last entry, index is clamped and iCurIndex is pinned at
		// full length, so the last text stays on screen.
		if (iCurIndex > notifyInfo[index][0].length() * Info.WORD_FRAMES) {

			index++;
			iCurIndex = 0;
			if (index > notifyInfo.length - 1) {
				index = notifyInfo.length - 1;
				// 文字出现停留
				iCurIndex = notifyInfo[index][0].length() * Info.WORD_FRAMES;
			}
			return;
		}

	}

	public final boolean keyPressed(int key) {
		// Set on every key, whatever the mode.
		this.isNextRow = true;
		switch (byteMessType) {
		case PREFACE:
			if (key == Tools.KEY_LS) {
				byteMessType = GAME_LOADING;
				return true;
			}
			break;
		case START_GAME:

			// While iCurIndex is below the current entry's length and the key is not the left soft
			// key, only 5 or fire is accepted. Any other case leaves the dialog and loads level 1.
			if (iCurIndex < notifyInfo[index][0].length()
					&& key != Tools.KEY_LS) {

				if (key == Canvas.KEY_NUM5
						|| key == Canvas.FIRE) {
					isPressedFireKey = true;
					return true;
				}
			} else {
				// Ends the dialog: loads the map, actors and level 1, then flags the dialog
				// finished so paint switches to drawInfoFinished.
				freeImages();
				gc.loadMapImage();
				gc.loadActorImages();
				gc.loadLevel(1);
				gc.isFinishedShowMessage = true;
				return false;
			}
			break;
		case SAVE_INFO:
			// Any key in the save notice returns control through gc.flow.
			gc.flow("保存进度返回");
			break;
		case GAME_LOADING:
			break;
		case GAME_OVER:
			if (key == Tools.KEY_LS) {
				// The left soft key only hides the message. The right soft key asks the canvas for
				// the next stage and then sets exit.
				gc.isShowMessage = false;
			} else if (key == Tools.KEY_RS) {
				// 退出游戏
				gc.judgeNextStage();
				gc.exit = true;
			}
			break;
		case GAME_TONG:
			if (key == Tools.KEY_RS) {
				// 退出游戏
				gc.judgeNextStage();
				gc.exit = true;
			}
			break;
		}
		return false;
	}

	// dialog_id 对话编号
	// level 关卡等级
	public void inputHandle(int keys, int pilot) {
		int flag = 0;
		// level is recomputed from the boss number on every call, which overrides the difficulty
		// that loadInfo set.
		level = gc.iBossNumber-1;
		// WORDS is indexed [pilot][level][dialog_id]. Each pilot holds three dialogs, so
		// gc.iBossNumber must be 1 to 3.
		len =WORDS[pilot][level].length;
		// The first character of every WORDS line is a single avatar digit and the rest is the
		// spoken text. 0 draws no avatar. 1 to 5 select entries 0 to 4 of the avatar arrays.
		img_id = Integer.parseInt((WORDS[pilot][level][dialog_id].substring(0, 1)));
		// takePage splits each line into pages of charNum characters. For example, 16 characters
		// give pageLength 3, with pages covering 0-6, 7-13 and 14-15.
		word = takePage((WORDS[pilot][level][dialog_id].substring(1,
				WORDS[pilot][level][dialog_id].length())));

		try {
			// Keys act only once the current page is fully revealed and down is held. Otherwise
			// the press is ignored.
			if (d_index == word.length()) {
				if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
					// With pageLength 3, pages 0 and 1 step to the next page. On page 2, down
					// moves to the next line and clears pageLength so takePage counts the new
					// line.
					if (page + 1 < pageLength) {
						page++;
						d_index = 0; // 开始播放新的一页
					} else { // 如果已经看完当前对话,打开下一对话
						if (dialog_id < len - 1) {
							dialog_id++;
							page = 0;
							d_index = 0;
							pageLength = 0;
						} else {
							// 结束当前对话

							d_index = 0;
							// After the last line the dialog hands over to the level. dialog_id
							// and page keep their last values until resetTalk.
							freeImages();
							gc.loadMapImage();
							gc.loadActorImages();
							gc.loadLevel(1);
							gc.isFinishedShowMessage = true;
							gc.isShowMessage = false;
							gc.isWarStart = true;
						}

					}
				}
			}

		} catch (Exception e) {
			System.out.println("update error:" + e + " debug:" + flag);
		}
	}

	public void resetTalk() {
		// This resets the dialog to its first line and first page. It clears pageLength so
		// takePage recounts the pages.
		dialog_id = 0;
		page = 0;
		d_index = 0;
		pageLength = 0;
	}

	/**
	 * Runs on every inputHandle call and returns the page selected by page. It gives the same text
	 * until page or pageLength changes.
	 */
	public String takePage(String str_word) {

		String str = null;
		int flag = 0;
		try {

			// Lines shorter than charNum are returned whole and leave pageLength at 0. The next
			// down press then moves straight to the next line.
			if (str_word.length() < charNum) {
				str = str_word;
			} else {
				flag = 1;
				// pageLength is computed once per line and cached. inputHandle and resetTalk clear
				// it to force a recount.
				if (pageLength == 0) {
				// 计算页数
					if (str_word.length() % charNum == 0) {
						// Exact multiples fill every page: 14 characters give 2 pages and 15 give
						// 3.
						pageLength = str_word.length() / charNum;
					} else {
						pageLength = str_word.length() / charNum + 1;

					}
				}
				flag = 2;
				int count = str_word.length();
				// The last page runs to the end of the line, and earlier pages take exactly
				// charNum characters. For example, page 1 of a 15-character line covers 7 to 13.
				if (page + 1 > pageLength) {
					flag = 3;
					str = str_word.substring(page * charNum, count);

				} else if (page + 1 == pageLength) {

					flag = 4;
					str = str_word.substring(page * charNum, count);
				} else if (page + 1 < pageLength) {

					flag = 5;
					str = str_word.substring(page * charNum, page * charNum
							+ charNum);
				}

			}

		} catch (Exception e) {
			System.out.println("str_word error:" + e + "debug" + flag);
		}

		return str;
	}

	protected void paintInfo(Graphics g) {
		int flag = 0;
		try {
			flag = 1;
			if (word != null) {
				// 每4帧多显示一个字
				if (loop % 4 == 0 && d_index < word.length()) {
					// loop starts at 0, so the first character appears at once. loop then counts 1
					// to 4, and the next character appears when it reaches 4, giving one character
					// per 4 frames. loop keeps counting after the page is full.
					d_index++;
					loop = 0;
				}
				loop++;

				flag = 2;
				g.setColor(0xffffff);
				g.drawString("略", 1, 193,
						Graphics.TOP | Graphics.LEFT);
				g.drawString(word.substring(0, d_index), 60, 183,
						Graphics.TOP | Graphics.LEFT);
				// img_id 0 draws no avatar. Ids 1 to 5 cut a 34x37 frame at x = 34 * (img_id - 1)
				// and draw it at (13, 120).
				if (img_id !=0) {
					Tools.drawClip(g, avatar, target_x[img_id-1], target_y[img_id-1], avatar_x[img_id-1], avatar_y[img_id-1],
							AVATAR_W, AVATAR_H);
				}

			}

		} catch (Exception e) {
			System.out.println("drwa test String error:" + e + " debug:" + flag);
		}
	}

}
