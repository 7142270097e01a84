/*
 * Drives the game's front end as a screen state machine: a two-image logo sequence, an animated
 * main-menu splash, the menu list, a music setting screen, paged help and about text, a high-score
 * list, and a two-step character pick. The screen is held in current. Per-frame update advances
 * the animations and render draws the screen that current selects. Polled key bits go to
 * inputHandle and soft-key codes go to menu_key, and both move current through keyFire and direct
 * assignments. Menu images load in the constructor and are dropped only when a new game starts
 * through flow.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class Menu {

    /**
     * Once update has summed 2300 ms, isFinishedMedia becomes true, and main-menu input stays
     * blocked until both this time and the splash slide have finished.
     */
    private static final int SPLASH_MEDIA_TIMEMILLIS = 2300;
    /**
     * While the splash runs, delMainMenu grows by 16 per update, which scrolls the menu strip. It
     * wraps once it reaches 16 * 6 = 96.
     */
    private static final int ROLL_SPEED = 16;
    private static final int MAIN_MENU_ROWS = 6;
    /**
     * The splash halves slide 20 px per update outward and 40 px per update on the way back.
     * SECOND_MOVE_DIS (30) is the limit they clamp to, and 30 / 6 = 5 is the lift used on the sex
     * screen.
     */
    private static final int SINGLE_SPLASH_SPEED = 20;
    private static final int SECOND_MOVE_DIS = 30;
    private final int WIDTH = 176;
    private final int HEIGHT = 208;
    /**
     * These screen ids are the values of current. MAIN_MENU_SCREEN and MAIN_MENU_SELECT are also
     * compared against iSelect when the menu skips an entry.
     */
    public static final byte MAIN_MENU_SCREEN = 0;

    private static final int HIGH_SCORE_SCREEN = 1;
    private static final int MAIN_MENU_SELECT = 2;
    private static final int MAIN_MENU_HELP = 3;
    private static final int MAIN_MENU_ABOUT = 4;
    private static final int MAIN_MENU_SEX = 5;
    private static final int MAIN_MENU_ROLE = 6;

    /**
     * pageCount is 1-based and maxRow (set to 9 in the constructor) is the number of text lines
     * per help or about page. flash counts frames from 0 to 5 so the page arrow blinks.
     */
    private int pageCount = 1;
    private int maxRow;
    private int flash;
    /**
     * Set by updateMainMenuRole once the robot has finished sliding in. Until then menu_key
     * ignores soft keys on the role screen, and each handled key clears the flag again.
     */
    private boolean isKey;
    private static final int FLASH_SPEED = 5;

    private static final String[] STR_ABOUT = new String[]{"游戏关于：", "《机战》官方", "game.example "};
    private static final String[] STR_HELP = new String[]{
        "背景介绍：", "当你组建自己的炮兵", "团，用强大的火力覆", "盖战场……", "当你发射核武器，看", "着画面从瞬间的空虚",
        "到一版寂静……", "当你启动自己的航天", "母舰，向部下振臂高", "呼“我们的目标是星", "辰大海”……", "当你陷入敌阵，向总",
        "部通报自己的座标，", "然后在盈盈的泪光中", "看着自己与敌人同归", "于尽……", "来吧加入到《机战》",
        "的行列中，一起飞向", "浩瀚的宇宙！", "玩法介绍：", "生命初始为十滴血。", "角色被飞机撞击攻击",
        "一次损失两滴血，被", "炮弹攻击一次损失一", "滴血，当角色生命值",
        "为等于零时死亡。", "２、攻击方式：", "用枪攻击攻击力15；",
        "用刀攻击，角色使用", "一次刀后自动切换刀", "用枪状态。连按三次",
        "3键可以使用连续技", "能。", "３、移动：", "上升时每次移",
        "动半格；平移时每次", "移动2格。移动时不", "能攻击。", "４、绝招：脉冲攻击",
        "按键信息：", "上：2键　下：8键", "左：4键　右：6键",
        "子弹开关：1键； ", "发射绝招：","５键或确定键；", "道具说明：",
        "HP：显示主角生命。", "EN：脉冲波能量条","游戏中出现红色的H",
        "用于补血，蓝色的E","用于补能量"
    };
    /**
     * The mainMenu image is a vertical strip of 57x16 rows, and the visible row starts at 16 *
     * iSelect + delMainMenu.
     */
    private static final int MAIN_MENU_WIDTH = 57;
    private static final int MAIN_MENU_HEIGHT = 16;
    private static final int SPLASH_BACK_WIDTH = 176;
    private static final int SPLASH_BACK_HEIGHT = 208;
    public int current = MAIN_MENU_SCREEN;
    /**
     * The highlighted main-menu entry, from 0 to 6. keyFire maps it to a screen.
     */
    public int iSelect;
    private Image splashBack;
    private Image zero;
    private Image zeroBlack;
    private Image mainMenu;
    
    private Image mainMenuBack;
    private Image upPress;
    private Image downPress;
    private Image bgImg;
    private Image nvImg;
    private Image sexImg;
    private Image sbImg;
    private Image ssImg;
    private Image leadImg;
    private Image orgImg;
    private int lenL;// 左的拉动
    private int lenR;// 右的拉动
    public int index;// 判断是否切换了角色
    private static final int SPEED = 8;// 人物边走的速度
    private int roleX;// 人物当前的X坐标
    private int robotX;// OBT的X坐标

    /**
     * Indexed by 1 - gc.music_index, so music_index 1 shows the first label and 0 shows the
     * second.
     */
    private String music[] = new String[]{"[开]", "[关]"};
    private MyGameCanvas gc;
    /**
     * True when a saved game exists. When it is false, up and down navigation skips entry 1.
     */
    private boolean isLoad;
    private boolean bSound = true;
    private boolean isUpPress = false;
    private boolean isDownPress = false;
    /**
     * The splash halves start a full screen width off each side: zeroBlack at +176 and zero at
     * -176.
     */
    private int delZeroBlack = WIDTH;
    private int delZero = -WIDTH;
    private boolean isBackZeroSplash;
    private int delSplashBack = -WIDTH;
    private int delMainMenu;
    private boolean isFinishedSplash;
    /**
     * Both timers grow in update. selfTimeElapsed never resets, while inputTimer is zeroed by each
     * menu move or fire to space out input.
     */
    private long selfTimeElapsed;
    private boolean isFinishedMedia;
    private long inputTimer;
    /**
     * loop counts logo frames. pageSelect also uses it as its throttle counter.
     */
    private Image[] logoImg = new Image[2];
    private int LOGO_MAX = 30;
    private int logoIndex;
    private int loop;

    /**
     * Images must be loaded before any render call. The save check sets isLoad, which menu
     * navigation reads.
     */
    public Menu(MyGameCanvas gc) {
        this.gc = gc;
        loadMenuImages();
        readGameInfo();
        pageCount = 1;
        maxRow = 9;

    }

    final void readGameInfo() {
        isLoad = new SaveGameRms().isExist();
    }

    /**
     * 加载开机logo
     *
     */
    public final void loadLogoImages() {
        // Fills only empty slots with logo0.png and logo1.png, so repeated calls do not reload.
        for (int i = 0; i < logoImg.length; i++) {
            if (logoImg[i] == null) {
                logoImg[i] =Tools.getImg("/images/logo" + i + ".png");
            }
        }
    }

    /**
     * 释放Logo图片
     *
     */
    public final void freeLogoImages() {
        for (int i = 0; i < logoImg.length; i++) {
            logoImg[i] = null;
        }
    }

    /**
     * Logo 0 shows while loop is below 30 and logo 1 from 30 through 60. On the call where loop is
     * 61, the logo images are released, gc.initMenu is called and loop restarts. The final
     * increment leaves loop at 1.
     */
    public final void updateLogo() {
        if (loop >= LOGO_MAX && loop <= 2 * LOGO_MAX) {
            logoIndex = 1;
        } else if (loop >= 2 * LOGO_MAX) {
            /*开机画面循环完毕*/
            freeLogoImages();
            logoIndex = 0;
            gc.initMenu();
            loop = 0;
        }
        loop++;
    }

    public final void renderLogos(Graphics g) {
        g.setColor(0xffffff);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        // Centres the current logo: an image 100 px wide is drawn at x = (176 - 100) / 2 = 38.
        g.drawImage(logoImg[logoIndex], (WIDTH - logoImg[logoIndex].getWidth()) / 2, (HEIGHT - logoImg[logoIndex].getHeight()) / 2, 0);
    }

    /**
     * Each image is fetched only while its field is null, so this can be called again after
     * freeMenuImages to restore the missing images.
     */
    public final void loadMenuImages() {
        if (splashBack == null) {
            splashBack = Tools.getImg("/images/splashBack.png");
        }
        if (zeroBlack == null) {
            zeroBlack = Tools.getImg("/images/zeroBlack.png");
        }
        if (zero == null) {
            zero = Tools.getImg("/images/zero.png");
        }
        if (mainMenuBack == null) {
            mainMenuBack = Tools.getImg("/images/menuBack.png");
        }
        if (mainMenu == null) {
            mainMenu = Tools.getImg("/images/MainMenu.png");
        }
        if (upPress == null) {
            upPress = Tools.getImg("/images/upPress.png");
        }
        if (downPress == null) {
            downPress = Tools.getImg("/images/downPress.png");
        }
        if (bgImg == null) {
            bgImg = Tools.getImg("/images/background01.png");
        }
        if (nvImg == null) {
            nvImg = Tools.getImg("/images/nearViews.png");
        }
        if (sexImg == null) {
            sexImg = Tools.getImg("/images/sex.png");
        }
        if (sbImg == null) {
            sbImg = Tools.getImg("/images/select1.png");
        }
        if (ssImg == null) {
            ssImg = Tools.getImg("/images/sexSmall.png");
        }
        if (leadImg == null) {
            leadImg = Tools.getImg("/images/lead.png");
        }
        if (orgImg == null) {
            orgImg = Tools.getImg("/images/organism.png");
        }

    }

    /**
     * Drops every menu and logo image reference, so each must be reloaded before the matching draw
     * method runs again.
     */
    public final void freeMenuImages() {
        splashBack = null;
        bgImg = null;
        nvImg = null;
        sexImg = null;
        zeroBlack = null;
        sbImg = null;
        ssImg = null;
        leadImg = null;
        zero = null;
        orgImg = null;
        mainMenuBack = null;
        mainMenu = null;
        upPress = null;
        downPress = null;
        freeLogoImages();
    }

    private final void drawMainMenu(Graphics g) {
        g.drawImage(splashBack, 0, 0, 0);
        // The two splash images are offset by the animated deltas, so at 0 they sit at x 13 and x
        // 3.
        g.drawImage(zeroBlack, 13 + delZeroBlack, 3, 0);
        g.drawImage(zero, 3 + delZero, 27, 0);
        //绘制主菜单的选项
        Tools.drawClip(g, mainMenu, 36, 152, 0, MAIN_MENU_HEIGHT * iSelect + delMainMenu, MAIN_MENU_WIDTH, MAIN_MENU_HEIGHT);
        // The press flags are cleared by inputHandle on any frame with no key held, so an arrow
        // shows only while a key is down.
        if (isUpPress) {
            g.drawImage(upPress, 115, 142, 0);
        } else if (isDownPress) {
            g.drawImage(downPress, 130, 158, 0);
        }

    }

    public final void update(long deltaTimeMillis) {

        selfTimeElapsed += deltaTimeMillis;
        inputTimer += deltaTimeMillis;
        if (selfTimeElapsed >= SPLASH_MEDIA_TIMEMILLIS) {
            isFinishedMedia = true;
        }
        switch (current) {
            case MAIN_MENU_SCREEN:
                // Outward phase: zeroBlack counts 176, 156, ... -24, -44, and zero mirrors it. The
                // clamp applies only after overshooting, so the phase ends on the 11th update at
                // -44 and +44.
                if (isBackZeroSplash == false) {
                    delZeroBlack = delZeroBlack <= -SECOND_MOVE_DIS ? -SECOND_MOVE_DIS : delZeroBlack - SINGLE_SPLASH_SPEED;
                    delZero = delZero >= SECOND_MOVE_DIS ? SECOND_MOVE_DIS : delZero + SINGLE_SPLASH_SPEED;
                    if ((delZeroBlack <= -SECOND_MOVE_DIS) & (delZero >= SECOND_MOVE_DIS)) {
                        isBackZeroSplash = true;
                    }
                } else {
                    // Return phase from -44 and +44: zeroBlack goes -4, 36, 0 and zero goes 4, 0.
                    // The splash is finished on the third update, when both are 0.
                    delZeroBlack = delZeroBlack >= 0 ? 0 : delZeroBlack + 2 * SINGLE_SPLASH_SPEED;
                    delZero = delZero <= SECOND_MOVE_DIS ? 0 : delZero - 2 * SINGLE_SPLASH_SPEED;
                    if (delZeroBlack == 0 & delZero == 0) {
                        isFinishedSplash = true;
                    }
                }
                // While the splash or the 2300 ms media time is unfinished, the offset runs 0, 16,
                // ... 96, 0. Afterwards it is pinned to 0 so the window shows exactly row iSelect.
                delMainMenu = !isFinishedSplash | !isFinishedMedia ? delMainMenu >= MAIN_MENU_HEIGHT * MAIN_MENU_ROWS ? 0 : delMainMenu + ROLL_SPEED : 0;
                break;
            case MAIN_MENU_SEX:
                updateMainMenuSex();
                break;
            case MAIN_MENU_ROLE:
                updateMainMenuRole();
                break;
        }
    }

    // 主人物选择界面,对person的变量进行控制
    public final void updateMainMenuSex() {
        if (index == 0) {
            lenR = SECOND_MOVE_DIS / 6;
            lenL = 0;
        } else if (index == 1) {
            lenR = 0;
            lenL = SECOND_MOVE_DIS / 6;
        }

    }

    /*
     * 选择角色后所有的动作
     */
    public final void updateMainMenuRole() {
        //主角男的
        if (index == 0) {
            if (roleX <= WIDTH / 7) {
                roleX += SPEED;
            }
            if (robotX >= 0) {
                robotX -= SPEED;
            } else {
                isKey = true;
            }
        } else if (index == 1) {
            if (roleX >= WIDTH / 7) {
                roleX -= SPEED;
            }
            if (robotX <= 0) {
                robotX += SPEED;
            } else {
                isKey = true;
            }
        }
    }

    /**
     * There is no case for the logo; renderLogos is a separate entry point.
     */
    public final void render(Graphics g) {
        switch (current) {
            case MAIN_MENU_SCREEN:
                drawMainMenu(g);
                break;
            case HIGH_SCORE_SCREEN:
                highScore(g, 25, 30, 30);
                break;
            case MAIN_MENU_SELECT:
                drawMainMenuSelect(g);
                break;
            case MAIN_MENU_HELP:
                drawMainMenuHelpAndAbout(g, STR_HELP);
                break;
            case MAIN_MENU_ABOUT:
                drawMainMenuHelpAndAbout(g, STR_ABOUT);
                break;
            case MAIN_MENU_SEX:
                drawMainMenuSex(g);
                break;
            case MAIN_MENU_ROLE:
                drawMainMenuRole(g);
                break;
        }
    }

    /**
     * The sex sheet holds two 90x80 halves, one per character. The small marker frame is placed
     * according to index, and both 49x29 soft-key labels come from sbImg. Any exception is caught
     * and printed, so a failed draw only skips the rest of this frame.
     */
    private final void drawMainMenuSex(Graphics g) {
        try {
            g.setColor(0x000000);
            g.fillRect(0, 0, WIDTH, HEIGHT);
             g.drawImage(bgImg, 0, 0, Graphics.TOP | Graphics.LEFT);
            //绘制标题
            g.drawImage(zero, 0, 0, Graphics.TOP | Graphics.LEFT);
            g.drawImage(nvImg, 0, HEIGHT - nvImg.getHeight(), Graphics.TOP | Graphics.LEFT);
            Tools.drawClip(g, sexImg, 5, 105 + lenL, 0, 0, 90, 80);
            Tools.drawClip(g, sexImg, 90, 105 + lenR, 90, 0, 90, 80);
            if (index == 1) {
                Tools.drawClip(g, ssImg, 51, 147, 0, 0, 20, 20);
            } else if (index == 0) {
                Tools.drawClip(g, ssImg, 124, 124, 20, 0, 20, 20);
            }
            Tools.drawClip(g, sbImg, 126, HEIGHT - sbImg.getHeight(), 49, 0, 49, 29);
            Tools.drawClip(g, sbImg, 0, HEIGHT - sbImg.getHeight(), 0, 0, 49, 29);
        } catch (Exception e) {
            System.out.println("draw main menu sex error:" + e);
        }
    }

    private final void drawMainMenuRole(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.drawImage(bgImg, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(nvImg, 0, HEIGHT - nvImg.getHeight(), Graphics.TOP | Graphics.LEFT);
        if (index == 0) {
            // orgImg holds two 176x208 frames chosen by index and drawn at robotX. leadImg holds a
            // 123-wide frame at x 0 and a 140-wide frame at x 140.
            Tools.drawClip(g, orgImg, robotX, 0, 0, 0, WIDTH, HEIGHT);
            Tools.drawClip(g, leadImg, roleX, HEIGHT - leadImg.getHeight(), 0, 0, 123, 146);
        } else if (index == 1) {
            Tools.drawClip(g, orgImg, robotX, 0, WIDTH, 0, WIDTH, HEIGHT);
            Tools.drawClip(g, leadImg, roleX, HEIGHT - leadImg.getHeight(), 140, 0, 140, 146);
        }
        Tools.drawClip(g, sbImg, 126, HEIGHT - sbImg.getHeight(), 49, 0, 49, 29);
        Tools.drawClip(g, sbImg, 0, HEIGHT - sbImg.getHeight(), 0, 0, 49, 29);
    }

    /**
     * Shared by help and about: only the array and pageCount change what is drawn.
     */
    private final void drawMainMenuHelpAndAbout(Graphics g, String[] str) {
        g.setColor(0x000000);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        // MIDP setColor ignores the top byte of the colour value, so this draws white.
        g.setColor(0x0fffffff);
        for (int i = pageCount * maxRow - maxRow; i < (pageCount * maxRow > str.length ? str.length : pageCount * maxRow); i++) {
            g.drawString(str[i], WIDTH / 2, (i >= maxRow ? i - maxRow * (i / maxRow) : i) * 20, Graphics.TOP | Graphics.HCENTER);
        }
        //绘制箭头
        if (pageCount < (str.length % maxRow != 0 ? str.length / maxRow + 1 : str.length / maxRow)) {
            //用一个中间值flash控制箭头闪动
            if (flash == 0) {
                // Drawn only when flash is 0, which is one frame in every six.
                Tools.fillTriangle(g, 83, 200);
            }
            flash = flash != FLASH_SPEED ? flash + 1 : 0;
        }
        //绘制返回提示
        g.drawString("返回", 141, 188, Graphics.TOP | Graphics.LEFT);
    }

    private final void drawMainMenuSelect(Graphics g) {
        //绘制背景框
        g.setColor(0x000000);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.drawImage(bgImg, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.setColor(0x0ffffff);

        // gc.music_index decides the label, which is why keyFire syncs it from bSound before this
        // screen opens.
        g.drawString("音乐设置：" + music[1 - gc.music_index], 20, 20, Graphics.TOP | Graphics.LEFT);
        //绘制返回提示
        g.drawString("返回", 141, 173, Graphics.TOP | Graphics.LEFT);
        //绘制前进提示
        g.drawString("确定", 3, 173, Graphics.TOP | Graphics.LEFT);

    }

    /**
     * Only a new game frees the menu images before handing off. The other names are forwarded
     * unchanged, and unknown names do nothing.
     */
    public final void flow(String name) {
        if (name.equals("新游戏")) {
            freeMenuImages();
            gc.flow("新游戏");
        } else if (name.equals("继续游戏")) {
            gc.flow("继续游戏");
        } else if (name.equals("载入进度")) {
            gc.flow("载入进度");
        } else if (name.equals("退出游戏")) {
            gc.flow("退出游戏");
        }
    }

    private Score[] scores;
    /**
     * keyFire fills this just before switching to HIGH_SCORE_SCREEN.
     */
    private void readScore() {
        Rms rms = new Rms();
        scores = rms.getValue();
    }

    // 高分榜的展示
    private final void highScore(Graphics g, int x, int y, int lineHeight) {
        g.setColor(0x000000);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        g.setColor(0x0ffffff);
        // Row i is drawn at y + 30 * i, with its 1-based rank at x and its score right-aligned.
        for (int i = 0; i < scores.length; i++) {
            int scoreWidth = Tools.DEF_F.stringWidth(Integer.toString(scores[i].score));
            g.drawString("" + (i + 1), x, y + lineHeight * i, 0);
            // Right-aligned so that the right margin equals the left margin x: 176 - 25 - width.
            g.drawString(Integer.toString(scores[i].score), WIDTH - x - scoreWidth, y + lineHeight * i, 0);

        }
        g.drawString("返回", 141, 188, Graphics.TOP | Graphics.LEFT);
    }

    public boolean isSound() {
        return bSound;
    }

    public void setSound(boolean bSound) {
        this.bSound = bSound;
    }

    /**
     * Handles soft-key codes per screen. On the main menu the left soft key behaves like fire, and
     * elsewhere the right soft key returns to the menu.
     */
    public void menu_key(int keyCode) {

        switch (current) {
            default:
                break;
            case MAIN_MENU_SCREEN:
                if (keyCode == Tools.KEY_LS) {
                    keyFire();
                }
                break;

            case HIGH_SCORE_SCREEN:
                if (keyCode == Tools.KEY_RS) {
                    current = MAIN_MENU_SCREEN;
                }
                break;
            case MAIN_MENU_SELECT:
                if (keyCode == Tools.KEY_RS) {
                    current = MAIN_MENU_SCREEN;
                } else if (keyCode == Tools.KEY_LS) {
                    // The left soft key flips music_index and bSound together, so the flag and the
                    // label stay in agreement.
                    if (gc.music_index == 1) {
                        bSound = false;
                        gc.music_index = 0;
                    } else if (gc.music_index == 0) {
                        bSound = true;
                        gc.music_index = 1;
                    }
                }
                break;
            case MAIN_MENU_HELP:
                System.out.println("main menu help!!!!");
                if (keyCode == Tools.KEY_RS) {
                    // pageCount is reset here and by keyFire, so help and about always open on
                    // page 1.
                    pageCount = 1;
                    current = MAIN_MENU_SCREEN;
                }
                break;
            case MAIN_MENU_ABOUT:
                System.out.println("main menu about!!!!");
                if (keyCode == Tools.KEY_RS) {
                    current = MAIN_MENU_SCREEN;
                    pageCount = 1;
                }
                break;
            case MAIN_MENU_SEX: // 0是男主人物 1是女主人物
                switch (keyCode) {
                    // Going back resets the choice to character 0.
                    case Tools.KEY_RS: // 右软键对应的数字
                        current = MAIN_MENU_SCREEN;
                        index = 0;
                        break;
                    // Sets starting positions off screen: for index 0, lead -50 and robot 260; for
                    // index 1, lead 150 and robot -260. updateMainMenuRole then slides them in.
                    case Tools.KEY_LS: // 左软键对应的数字
                        current = MAIN_MENU_ROLE;
                        if (index == 0) {
                            roleX = -50;
                            robotX = 260;
                        } else if (index == 1) {
                            roleX = 150;
                            robotX = -260;
                        }
                        break;
                }
                break;

            case MAIN_MENU_ROLE:
                // Keys are ignored until the slide-in has finished. After that, any key consumes
                // isKey, even one that matches neither case.
                if (isKey) {
                    switch (keyCode) {
                        case Tools.KEY_RS:
                            current = MAIN_MENU_SEX;
                            index = 0;
                            break;
                        case Tools.KEY_LS:
                            flow("新游戏");
                            break;

                    }
                    isKey = false;
                }
                break;
        }
    }

    /**
     * Reads the polled key bits. It returns 0 while main-menu input is blocked and otherwise
     * returns the current character index.
     */
    public int inputHandle(int keys) {
        switch (current) {
            default:
                break;
            case MAIN_MENU_SCREEN:
                // Input is ignored until the splash and the media time have both finished, and
                // then until 500 ms have passed since the last move or fire.
                if (!isFinishedSplash | !isFinishedMedia) {
                    return 0;
                }
                if (inputTimer < 500) {
                    return 0;
                }
                if ((keys & GameCanvas.UP_PRESSED) != 0) {
                    isUpPress = true;
                    gc.playSound("menuPress");
                    // Up is (iSelect + 6) % 7, which steps back one and wraps 0 to 6. With no
                    // save, moving up from 2 goes to 0 so entry 1 is skipped.
                    iSelect = (iSelect == MAIN_MENU_SELECT && !isLoad) ? 0 : (iSelect + MAIN_MENU_ROWS) % (MAIN_MENU_ROWS + 1);
                    inputTimer = 0L;
                } else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
                    isDownPress = true;
                    gc.playSound("menuPress");
                    // Down is (iSelect + 1) % 7, which wraps 6 to 0. With no save, moving down
                    // from 0 goes to 2, skipping entry 1.
                    iSelect = (iSelect == MAIN_MENU_SCREEN  && !isLoad) ? MAIN_MENU_SELECT: (iSelect + 1) % (MAIN_MENU_ROWS + 1);
                    inputTimer = 0L;
                } else if ((keys & GameCanvas.FIRE_PRESSED) != 0) {
                    keyFire();
                } else {
                    isUpPress = false;
                    isDownPress = false;
                }
                break;
            case MAIN_MENU_HELP:
                pageSelect(keys, STR_HELP);
                break;
            case MAIN_MENU_ABOUT:
                pageSelect(keys, STR_ABOUT);
                break;

            //主人物选择角色
            case MAIN_MENU_SEX:
                // Right selects character 1 and left selects character 0. updateMainMenuSex turns
                // this into the lift offsets.
                if ((keys & GameCanvas.RIGHT_PRESSED) != 0) {
                    index = 1;
                } else if ((keys & GameCanvas.LEFT_PRESSED) != 0) {
                    index = 0;
                }
                break;


        }

        return index;

    }

    // 按页处理
    public void pageSelect(int keys, String str[]) {
        if (loop % 4 == 0) {
            if ((keys & GameCanvas.UP_PRESSED) != 0) {
                if (pageCount > 1) {
                    pageCount--;
                }
            } else if ((keys & GameCanvas.DOWN_PRESSED) != 0) {
                if (pageCount < (str.length % maxRow != 0 ? str.length / maxRow + 1 : str.length / maxRow)) {
                    pageCount++;
                }
            }
            loop = 0;
        }
        loop++;
    }

    /**
     * Zeroing inputTimer makes the main menu wait another 500 ms before accepting a move.
     */
    public void keyFire() {
        inputTimer = 0;
        switch (current) {
            case MAIN_MENU_SCREEN:
                switch (iSelect) {
                    case 0:
                        current = MAIN_MENU_SEX;
                        break;

                    case 2:
                        current = MAIN_MENU_SELECT;
                        // Copies the sound flag into gc.music_index so the setting screen shows
                        // the current state.
                        if (bSound) {
                            gc.music_index = 1;
                        } else {
                            gc.music_index = 0;
                        }
                        break;
                    case 3:
                        current = MAIN_MENU_HELP;
                        pageCount = 1;
                        break;
                    case 4:
                        current = MAIN_MENU_ABOUT;
                        pageCount = 1;
                        break;
                    case 5:
                        // Scores must be read before HIGH_SCORE_SCREEN renders, because highScore
                        // dereferences scores.
                        readScore();
                        current = HIGH_SCORE_SCREEN;
                        break;
                    case 6:
                        flow("退出游戏");
                        break;
                }
                break;

            case HIGH_SCORE_SCREEN:
                current = MAIN_MENU_SCREEN;
                break;




        }
    }
}
