/*
 * Runs a side-scrolling shooter on a full-screen MIDP GameCanvas. process() loops, calling
 * update(), then render() into the canvas buffer, then flushGraphics() once more than 50 ms have
 * passed, and byteStage picks the logo, menu, preface or play branch in each. All sprites are
 * Actor objects kept in fixed-size pools (enemies, both bullet kinds, kill explosions, hit sparks,
 * one health prop), built once by loadAllLayer, appended to one LayerManager and reused by
 * toggling visibility. loadActorImages must be called repeatedly until resload_progress reaches
 * 80, because loadAllLayer runs at step 70 and needs the images loaded by the earlier steps. In
 * play, updateEnemys and setCurLotsEnemys lay out waves, checkRoleBullets and enemyLostBloods
 * resolve hits, and a boss kill starts the timed handleBossDied sequence, which rebuilds the
 * layers for the next stage.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;

public class MyGameCanvas extends GameCanvas
{

    /**
     * The field initialiser takes the Graphics of the buffer that exists before full-screen mode,
     * so the constructor fetches it again.
     */
    private Graphics gameGraphics = getGraphics();

    public Menu menu;
    public Info info;

    /**
     * Wave counter: enemysUpdate increments it when a wave ends, wave 12 places the boss, and
     * handleBossDied resets it to 0.
     */
    public int iCurEnemys = 1;
    private static final int LOTSOF_ENEMY_LIFEVALUE = 4; //乱数敌机的生命值
    /**
     * Milliseconds each explosion, spark or prop frame stays up; each sprite adds elapsed time to
     * its own selfTimeElapsed until it reaches this.
     */
    private static final int ANI_DURATION = 100;// 动画间隔

    private static final int iRoleImgWidth = 28;// 游戏精灵图片宽度

    private static final int iRoleImgHeight = 29;// 游戏精灵图片高度

    private static final int LEVEL1_FIRST_ENEMYS = 2;//第一关出现的敌机数量

    public static final int HUD_HEIGHT = 21; //状态栏高度

    /**
     * All fifteen level constants are only case labels in updateEnemys, where every level shares
     * the same wave layouts.
     */
    public static final byte LEVEL_1 = 1;
    public static final byte LEVEL_2 = 2;
    public static final byte LEVEL_3 = 3;
    public static final byte LEVEL_4 = 4;
    public static final byte LEVEL_5 = 5;
    public static final byte LEVEL_15 = 15;
    public static final byte LEVEL_14 = 14;
    public static final byte LEVEL_13 = 13;
    public static final byte LEVEL_12 = 12;
    public static final byte LEVEL_11 = 11;
    public static final byte LEVEL_10 = 10;
    public static final byte LEVEL_9 = 9;
    public static final byte LEVEL_8 = 8;
    public static final byte LEVEL_7 = 7;
    public static final byte LEVEL_6 = 6;

    /**
     * Feeds enemy strength (setCurLotsEnemys gives life iLevel to iLevel+3) and the value passed
     * as wave size, Tools.randData(iLevel, iLevel + 2).
     */
    public byte iLevel = 1;

    /**
     * process() only runs a frame once more than 50 ms have passed since the last one, which caps
     * it near 20 fps; handleBossDied also steps its timer by this amount per call.
     */
    private static final int FRAME_MILLIS = 50; // 每帧渲染延迟时间, 50 millis == 20 fps

    public static final int STAND_FRAME_MILLIS = 50; // 标准延迟时间

    /**
     * Values of byteStage; update, render, inputHandle and keyPressed each switch on them, and a
     * stage with no case there does nothing.
     */
    public final static byte MENU = 1;

    public final static byte PREFACE = 2;

    public final static byte PLAY = 3;

    public final static byte LOGO = 4;

    /**
     * When 1, enterMenu, enterGame and loadLevel start music; any other value keeps them silent.
     */
    public int music_index = 1;

    public byte byteStage;

    /**
     * Set by loadLevel: 90 / 10 gives a max life of 9, the same cap updateHPProp applies, and 56
     * is the cap drawEnergy applies.
     */
    public int iMaxLifeValue;
    public int iMaxEnergyValue;
    public int changEnergy;

    public int iScore;

    private int iMaxRoleBullets = 8;

    private int iMaxEnemyBullets = 30;

    /**
     * Size of the enemy pool; setCurLotsEnemys puts each attribute row into one hidden slot, so at
     * most nine enemies are on screen.
     */
    int iMaxLotsEnemys = 9; // 乱数敌机序列里的敌机数量,大中小

    private int iMaxExplodes = 8;  //击毁爆炸的数量

    private int iMaxDamages = 8; //伤害爆炸点数量

    private int iMaxProp = 1; //生命道具数量

    public Actor role;
    /**
     * Instance initialisers run in textual order, so the size fields above must stay declared
     * before these arrays or the arrays would be built with length 0.
     */
    public Actor lotsEnemys[] = new Actor[iMaxLotsEnemys];
    public Actor[] roleBullets = new Actor[iMaxRoleBullets];
    public Actor[] enemyBullets = new Actor[iMaxEnemyBullets];
    public Actor[] diedExplode40_40 = new Actor[iMaxExplodes];
    public Actor[] damageExplode16_16 = new Actor[iMaxDamages];
    public Actor[] prop = new Actor[iMaxProp];
    public GameObject middleView1;
    public GameObject nearView1, nearView2;
    private LayerManager layers;

    /**
     * start, menuPress and background load their MIDI files in initSound; explode, shot and fail
     * load on demand in playSound.
     */
    private Sound start, menuPress, explode, background, shot, fail;

    private boolean bSound = true;
    private Image roleState;
    private Image roleIconSmall;
    private Image roleImg;
    private Image enemyImgBig24_27; //大敌机
    private Image enemyImgMid24_21; //中敌机
    private Image enemyImgSmall22_16; //小敌机
    private Image bossSmallImg63_66,bossBigImg87_66;// BOSS敌机
    private Image bossBigImg90_86; //BOSS大敌机
    private Image diedExplodesImg; //击毁爆炸
    private Image damageExplodesImg;  //伤害爆炸
    public Image laserImg; // 激光图片
    Image enemyBulletImg; // 敌机子弹图片
    Image hpPropImg; //血槽恢复道具
    Image rolePulseImg; //主角出场脉冲
    public Image bossPulseImg; //BOSS出场脉冲
    private Image girlBullet;
    public Image preface;//故事背景图片
    private Image nearViewsImg;
    private Image midViewsImg;
    private Image emImg;
    private Image hpImg;
    private Image numImg;
    private Image prizeImg;
    /**
     * update() moves and collides sprites, and render() paints the layers and HUD, only while this
     * is true.
     */
    public boolean isWarStart; //true,开始战斗
    public boolean isFinishedShowMessage; //一段信息播放完毕后，进行敌机生成和战斗
    /**
     * togame sets it from the menu choice; initRole compares it with Actor.BOY to pick the
     * animation frames.
     */
    private byte iRoleSex = 1; // 1=男，2=女
    int iBossNumber = 1; //第几个Boss了
    /**
     * Grows by each frame's elapsed time during battle; past 6000 ms enemysUpdate forces the next
     * wave even if enemies remain.
     */
    private long waveTimeElapsed; // 刷新敌机序列的时间间隔
    private int index = 0;
    /**
     * Character index returned by menu.inputHandle (0 or 1); togame adds 1 to get iRoleSex.
     */
    int isex = 0;

    /**
     * Step of loadActorImages, counting 0, 10, ... 80; it is reset to 0 when loading finishes.
     */
    public int resload_progress; // 资源装载

    /**
     * process() spins without updating while run is false and returns once exit is set by exitApp.
     */
    public boolean run = true;

    public boolean exit = false;

    /**
     * While true, update() freezes play and render() overlays info; showMessage sets it.
     */
    boolean isShowMessage; //是否停止游戏，显示信息

    /**
     * Makes a wave layout happen once: updateEnemys clears it after placing a wave, and
     * enemysUpdate sets it again when the wave counter advances below 16.
     */
    private boolean isInitCurEnemys = true;

    private int bossDiedTimer = 0; //boss死亡过程的计时器
    boolean isBossDied; //用于播放boss死亡的动画
    /**
     * Pool slot of the boss, set when the boss is placed or killed; handleBossDied moves and
     * explodes the actor in this slot.
     */
    int iBossIndex;

    /**
     * Counts drawEnergy calls, so energy refills with rendered frames, not with time.
     */
    private int iAddEnergyCount; //增加能量的步数


    /**
     * Drawing happens in render() on gameGraphics and reaches the screen through flushGraphics(),
     * so this only delegates.
     */
    public void paint(Graphics g)
    {
        super.paint(g);
    }


    public MyGameCanvas()
    {
        // true suppresses normal key events for game keys; movement and fire are read by polling
        // getKeyStates in inputHandle and update.
        super(true);
        // Recorded in the error message: 0 means the failure came during sound, menu or info
        // setup, 1 means during image loading or later.
        int step = 0;
        try {
            setFullScreenMode(true);// 设置全屏
            gameGraphics = getGraphics();// 全屏后画布换了新的缓冲区,重新取画笔

            initSound();
            menu = new Menu(this);
            info = new Info(this);

            step = 1;
            loadMapImage();
            playSound("start");// 请求播放音乐

            menu.loadLogoImages();
            // The game always starts on the logo stage; menu.updateLogo and menu.renderLogos drive
            // it from here.
            byteStage = LOGO;// 先播放开机logo
        } catch (Exception ex) {
            System.out.println("my came canvas error:" + ex + step);
        }
    }

    /**
     * 返回主菜单
     */
    public final void initMenu()
    {
        byteStage = MENU;
        flow("主菜单");
    }

    private final void update(long time)
    {
        // Keys are polled before any stage logic so input takes effect in this same frame.
        inputHandle();

        switch (byteStage) {
            case MENU:
                menu.update(time);
                break;
            case LOGO:
                menu.updateLogo();
                break;
            case PREFACE:
                break;
            case PLAY:
                if (!isShowMessage)
                {    //可以播放
                    if (isWarStart)
                    {
                        // Elapsed time counts toward the wave timeout only while the battle runs
                        // and no message is shown.
                        waveTimeElapsed += time;
                        // index cycles 0..8, advancing once per frame while fire is held.
                        if ((getKeyStates() & FIRE_PRESSED) != 0)
                        {
                            index++;
                            if (index > 8)
                            {
                                index = 0;
                            }
                        }

                        // Bullet hits are checked before anything moves, so they are judged on the
                        // positions left by the previous frame.
                        checkRoleBullets();

                        role.update(time);

                        updateEnemys(time);

                        updateRoleBullets(time);
                        updateEnemysBullets(time);


                        updateHPProp(time);
                        updateDamages(time);
                        updateExplodes(time);
                        //检测碰撞
                        checkRoleCollidesWithEnemy();
                    }
                    // The scenery keeps scrolling whenever no message is shown, even before the
                    // battle starts.
                    updateNearViews();
                    updateMiddleViews();
                }
                break;

        }
    }

    public void render(Graphics g)
    {
        try {
            // The screen is cleared to black every frame because the stage drawings need not cover
            // the whole screen.
            g.setColor(0x000000);
            g.fillRect(0, 0, Tools.WIDTH, Tools.HEIGHT);

            switch (byteStage) {
                case MENU:
                    menu.render(g);
                    break;
                case LOGO:
                    menu.renderLogos(g);
                    break;
                case PREFACE:
                    // Anchor 0 is treated as TOP|LEFT, so the image's top-left corner sits at the
                    // screen origin.
                    g.drawImage(preface, 0, 0, 0);
                    if (isShowMessage) {
                        info.paint(g);
                    }
                    break;
                case PLAY:
                    if (isWarStart) {
                        // LayerManager paints its lowest-index layer on top; loadAllLayer appends
                        // effects first and scenery last, so explosions cover enemies and scenery
                        // stays behind.
                        layers.paint(g, 0, 0);
                        drawFrontElement(g);
                    }
                    if (isShowMessage) {
                        info.paint(g);
                    }
                    break;
            }
        } catch (Exception ex) {
            // A drawing exception is only printed; the frame is still flushed by process() with
            // whatever was drawn before the failure.
            System.out.println("draw error;" + ex);

        }
    }

    /**
     * 分步加载游戏精灵图片
     */
    public final void loadActorImages()
    {
        // Each call loads the chunk for the current step and then adds 10, so calls at 0 through
        // 70 load images and the ninth call, at 80, switches to the preface; null checks make a
        // repeated step skip images already loaded.
        switch (this.resload_progress) //负载进度
        {
            case 0:
                if (roleImg == null) //主角
                {
                    roleImg = Tools.getImg("/images/role.png");
                    role = new Actor(roleImg, iRoleImgWidth, iRoleImgHeight, this);
                }
                if (enemyImgBig24_27 == null) //大敌机
                {
                    enemyImgBig24_27 = Tools.getImg("/images/enemyBig5.png");
                }
                break;
            case 10:
                if (enemyImgMid24_21 == null) //中敌机
                {
                    enemyImgMid24_21 = Tools.getImg("/images/enemyMid5.png");
                }
                if (enemyImgSmall22_16 == null)  //小敌机
                {
                    enemyImgSmall22_16 = Tools.getImg("/images/enemySmall9.png");
                }
                break;
            case 20:
                // Bosses 1 and 2 share the big image; boss 3 loads the small one and drops the big
                // reference, matching the image choice in setCurLotsEnemys.
                switch (iBossNumber) {
                    case 1:
                    case 2:
                        if (bossBigImg87_66 == null) {
                            bossBigImg87_66 = Tools.getImg("/images/bossBig87_66.png");
                        }
                        break;
                    case 3:
                        if (bossSmallImg63_66 == null) {
                            bossSmallImg63_66 = Tools.getImg("/images/bossSmall63_66.png");
                            bossBigImg87_66 = null;//释放前面BOSS的图片资源
                        }
                        break;
                }
                break;
            case 30:
                if (diedExplodesImg == null) { //敌机死亡爆炸
                    diedExplodesImg = Tools.getImg("/images/diedExplode40_40.png");
                }
                if (damageExplodesImg == null) {  //伤害爆炸
                    damageExplodesImg = Tools.getImg("/images/damagExplode16_16.png");
                }
                break;
            case 40:
                if (laserImg == null) { //子弹
                    laserImg = Tools.getImg("/images/laser.png");
                }
                if (enemyBulletImg == null) { //敌机子弹
                    enemyBulletImg = Tools.getImg("/images/enemyBullet.png");
                }
                break;
            case 50:
                if (hpPropImg == null) { //血槽恢复 道具
                    hpPropImg = Tools.getImg("/images/hpProp.png");
                }
                if (girlBullet == null) { //女主角子弹
                    girlBullet = Tools.getImg("/images/girlBullet.png");
                }
                break;
            case 60:
                if (bossPulseImg == null) { //boss出场脉冲
                    bossPulseImg = Tools.getImg("/images/bossPulse.png");
                }
                if (rolePulseImg == null) { //role出场脉冲
                    rolePulseImg = Tools.getImg("/images/rolePulse.png");
                }
                break;
            case 70:
                if (nearViewsImg == null) {
                    nearViewsImg = Tools.getImg("/images/nearViews.png");  //近景
                }
                if (midViewsImg == null) {
                    midViewsImg = Tools.getImg("/images/scene.png");  //中景
                }
                // Must come after all earlier steps because building the pools reads the widths
                // and heights of the images loaded there.
                loadAllLayer();
                break;
            default:
                break;
        }
        // Progress 80 has no case above, so this call only changes stage and shows the preface
        // message.
        if (this.resload_progress == 80) //进度达到80，加载完成，跳到故事背景情节。否则继续加载
        {
            byteStage = PREFACE;
            info.setShowMessage();
            this.resload_progress = 0;
        } else {
            this.resload_progress += 10;
        }
    }

    /* 存储游戏当前进度 */
    public final void save(DataOutputStream dos)
    {
        try {
            // Writes life then score; read() must read in this same order, since the stream has no
            // field tags.
            dos.writeInt(role.iLifeValue);
            dos.writeInt(iScore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 读取游戏当前进度 */
    public final void read(DataInputStream dis)
    {
        try {
            // If the second readInt fails, life is already overwritten while the score keeps its
            // old value; the exception is only printed.
            role.iLifeValue = dis.readInt();
            iScore = dis.readInt();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 创建音频资源
     */
    private void initSound()
    {
        // Only three clips load their files here; the others are created empty and loaded the
        // first time playSound asks for them.
        start = new Sound();
        start.iniSound("/sound/WorldStart.mid");

        menuPress = new Sound();
        menuPress.iniSound("/sound/press.mid");

        explode = new Sound();
        background = new Sound();
        background.iniSound("/sound/background.mid");
        shot = new Sound();
        fail = new Sound();
    }

    /**
     * 停止并关闭音频
     *
     * @param name 音频文件名称
     */
    public void stopAndCloseSplashMedia(String name)
    {
        // Only names ending in "start" do anything; the null check keeps a call made before
        // initSound from throwing.
        if (name.endsWith("start")) {
            if (null == start) {
                return;
            }
            start.stop();
            start.close();
        }
    }

    /**
     * 播放音频
     *
     * @param name
     */
    public final void playSound(String name)
    {
        // Names are matched by suffix in this order, so any name ending in "start" plays the start
        // clip; an unmatched name plays nothing.
        if (!bSound) {
            return;
        }

        if (name.endsWith("start")) {
            // The start clip gets loop count 1 and background gets -1, and the explode, shot and
            // fail clips load their file only when isStarted() is false.
            start.setLoopCount(1);
            start.start();
        } else if (name.endsWith("menuPress")) {
            menuPress.start();
        } else if (name.endsWith("explode")) {
            if (!explode.isStarted()) {
                explode.iniSound("/sound/explode.mid");
            }
            explode.start();
        } else if (name.endsWith("shot")) {
            if (!shot.isStarted()) {
                shot.iniSound("/sound/shot.mid");
            }
            shot.start();
        } else if (name.endsWith("fail")) {
            if (!fail.isStarted()) {
                fail.iniSound("/sound/fail.mid");
            }
            fail.start();
        } else if (name.endsWith("background")) {
            background.setLoopCount(-1);
            background.start();
        }
    }

    /**
     * 停止音频
     */
    public final void stopSound()
    {
        // Only the start and background clips are stopped, and nothing is stopped when bSound is
        // already false.
        if (!bSound) {
            return;
        }

        start.stop();
        background.stop();
    }

    /**
     * 按菜单设置恢复声音开关
     */
    private void resumeSound()
    {
        bSound = menu.isSound();
    }

    /**
     * 加载游戏地图图片
     */
    public void loadMapImage()
    {
        // Loads the preface and HUD images; each null check makes a second call load nothing.
        if (preface == null) {
            preface = Tools.getImg("/images/preface.png");
        }
        if (roleState == null) {
            roleState = Tools.getImg("/images/roleState.png");
        }
        if (roleIconSmall == null) {
            roleIconSmall = Tools.getImg("/images/roleIconSmall.png");

        }
        if (emImg == null) {
            emImg = Tools.getImg("/images/emImg.png");
        }
        if (hpImg == null) {
            hpImg = Tools.getImg("/images/hpImg.png");
        }
        if (numImg == null) {
            numImg = Tools.getImg("/images/Num.png");
        }
        if (prizeImg == null) {
            prizeImg = Tools.getImg("/images/prize.png");
        }
    }

    public void freeMapImage()
    {

    }


    /**
     * 开始新游戏
     *
     * @param isFromFile 是否从文件记录里加载进度
     */
    public void newGame(boolean isFromFile)
    {
        // A saved game loads straight into battle, while a new game goes to the preface stage with
        // the preface text shown first.
        if (isFromFile) {
            //有记录，读取记录
            SaveGameRms read = new SaveGameRms();
            read.loadGame(this);

            byteStage = PLAY;
        } else {
            byteStage = PREFACE;
            showMessage(Info.PREFACE);
        }
    }

    /**
     * 加载相应关卡的参数
     *
     * @param iLevel
     */
    public final void loadLevel(int iLevel)
    {
        if (role == null) {
            //不用加载
        }
        // Only level 1 is handled; it resets score and the role, so any other level number changes
        // nothing here.
        switch (iLevel) {
            case 1:
                iMaxLifeValue = 90 / 10;
                iMaxEnergyValue = 56;
                iScore = 0;
                role.newBorn(role.iActorType);
                // boss死亡时停了背景音乐,新一关开始时重新播放
                if (music_index == 1) {
                    playSound("background");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载游戏中图片
     */
    private void loadPlayImages()
    {

    }

    /**
     * 释放游戏中图片
     */
    public final void freePlayImages()
    {

    }

    /**
     * 创建图层并初始化所有精灵
     */
    private void loadAllLayer()
    {

        // A new LayerManager is made each time, so calling this again, as handleBossDied does,
        // replaces every pool and drops the old layers.
        layers = new LayerManager();
        initExplodes();
        initDamages();
        initRoleBullets();
        initEnemyBullets();

        initProp(); //道具
        initRole();
        initEnemys();

        initScene(); //中近景
    }

    private void initScene()
    {
        // Frames are a quarter of the image width, so the middle view has four frames; it starts
        // just off the right edge at a random height between 30 and 118.
        middleView1 = new Actor(midViewsImg, midViewsImg.getWidth() >> 2,
         midViewsImg.getHeight(), this); // 初始化中景图

        middleView1.setPosition(Tools.WIDTH, Tools.randData(30, 118));
        layers.append(middleView1);

        nearView1 = new Actor(nearViewsImg, nearViewsImg.getWidth(),
         nearViewsImg.getHeight(), this); // 初始化近景背景图 1
        // The near view sits on the bottom edge; the second copy is placed one screen width to its
        // right so the two tile the screen while scrolling.
        nearView1.setPosition(0, Tools.HEIGHT - nearViewsImg.getHeight()); // 从这里开始
        layers.append(nearView1);

        nearView2 = new Actor(nearViewsImg, nearViewsImg.getWidth(), nearViewsImg.getHeight(), this); // 初始化近景 背景图 2
        nearView2.setPosition(nearView1.getX() + Tools.WIDTH, Tools.HEIGHT - nearViewsImg.getHeight());
        layers.append(nearView2);
    }

    private void initEnemys()
    {

        for (int i = 0; i < iMaxLotsEnemys; ++i) {
            // Every slot starts hidden with the small-enemy image; setCurLotsEnemys swaps in the
            // real image and size when it uses the slot.
            lotsEnemys[i] = new Actor(enemyImgSmall22_16, 22, 16, this);
            lotsEnemys[i].iActorType = Actor.ENEMY; //敌机
            lotsEnemys[i].setVisible(false);
            layers.append(lotsEnemys[i]);

        }
    }

    /**
     * 加载游戏精灵
     */
    private final void initRole()
    {
        // Boys animate on frames 0 and 1, girls on frames 2 and 3 of the same role image.
        int[] seq = new int[2]; //动画序列
        role.iActorType = Actor.ROLE; //主角
        if (iRoleSex == Actor.BOY) {
            role.iSex = Actor.BOY;
            seq[0] = 0;
            seq[1] = 1;
        } else {
            role.iSex = Actor.GIRL;
            seq[0] = 2;
            seq[1] = 3;
        }
        role.setFrameSequence(seq);
        layers.append(role);
    }

    /**
     * 初始化敌机死亡爆炸
     */
    private final void initExplodes()
    {
        for (int i = 0; i < iMaxExplodes; ++i) {
            // The frame width is the image width divided by 9, giving a nine-frame explosion.
            diedExplode40_40[i] = new Actor(diedExplodesImg, diedExplodesImg.getWidth() / 9, diedExplodesImg.getHeight(), this);
            diedExplode40_40[i].setVisible(false);
            layers.append(diedExplode40_40[i]);
        }
    }

    /**
     * 生成一个敌机爆炸
     *
     * @param x 爆炸x坐标
     * @param y 爆炸y坐标
     */
    final void createOneExplode(int x, int y)
    {
        // Takes the first hidden slot and rewinds it to frame 0; with all eight in use, the
        // explosion is silently dropped.
        int i = 0;
        while (i < iMaxExplodes) {
            if (!diedExplode40_40[i].isVisible()) {
                diedExplode40_40[i].setPosition(x, y);
                diedExplode40_40[i].setVisible(true);
                diedExplode40_40[i].setFrame(0);
                break;
            }
            ++i;
        }
    }

    /**
     * 更新敌机死亡爆炸效果
     *
     * @param time 时间跨度
     */
    private final void updateExplodes(long time)
    {

        // A sprite is hidden once it is on its last frame, so the last frame shows for one update
        // after nextFrame reaches it.
        for (int i = 0; i < iMaxExplodes; ++i) {
            if (diedExplode40_40[i].isVisible()) {
                // 如果爆炸效果最后一帧则删除掉这一爆炸效果
                if (diedExplode40_40[i].getFrame() == diedExplode40_40[i].getFrameSequenceLength() - 1) {
                    diedExplode40_40[i].setVisible(false);
                    continue;
                }
                // The timer resets to 0 instead of subtracting 100, so overshoot is lost; at 50 ms
                // frames this advances one frame every second update.
                this.diedExplode40_40[i].selfTimeElapsed += time;
                if (this.diedExplode40_40[i].selfTimeElapsed >= ANI_DURATION) {
                    diedExplode40_40[i].nextFrame();
                    this.diedExplode40_40[i].selfTimeElapsed = 0;
                }

            }

        }

    }

    /**
     * 初始化道具
     */
    private final void initProp()
    {
        for (int i = 0; i < iMaxProp; ++i) {
            // Props are 20 by 20 frames of the health prop image and are tagged Actor.PROP.
            prop[i] = new Actor(hpPropImg, 20, 20, this);
            this.prop[i].setVisible(false);
            prop[i].iActorType = Actor.PROP; //道具
            layers.append(prop[i]);
        }
    }

    /**
     * 生成道具
     */
    private final void createOneHPProp(int x, int y)
    {
        // The pool holds one prop, so while a prop is visible every other drop request is skipped.
        for (int i = 0; i < iMaxProp; ++i) {
            if (prop[i].isVisible()) {
                continue;
            }
            // 将不可见的道具放在指定位置
            prop[i].setPosition(x, y);
            prop[i].setVisible(true);
            prop[i].setFrame(0);
            prop[i].setSpeed(2);
            break;
        }
    }

    private final void updateHPProp(long time)
    {
        // The loop stops after the first prop that leaves the screen or is picked up, which with
        // one prop ends the pass.
        for (int i = 0; i < iMaxProp; ++i) {
            if (prop[i].isVisible()) {
                //道具出屏或被主角吃到，则变为不可见
                if (prop[i].isOutOfScreen(prop[i].getX(), prop[i].getY())) {
                    prop[i].setVisible(false);
                    break;
                } else if (prop[i].collidesWith(role, false)) {

                    // A pickup adds 3 life capped at 9: at life 7 the value goes to 10 and is cut
                    // back to 9.
                    role.iLifeValue += 3;
                    if (role.iLifeValue > 9) {
                        role.iLifeValue = 9;
                    }
                    prop[i].setVisible(false);
                    break;
                }

                this.prop[i].selfTimeElapsed += time;
                if (this.prop[i].selfTimeElapsed >= ANI_DURATION) {
                    prop[i].nextFrame();
                    this.prop[i].selfTimeElapsed = 0;
                }
                prop[i].update(time);
            }
        }
    }

    /**
     * 初始化攻击伤害爆炸效果
     */
    private final void initDamages()
    {
        for (int i = 0; i < iMaxDamages; ++i) {
            // Hit sparks are 16 by 16 frames; their size is used to centre sparks and drops on the
            // bullet.
            damageExplode16_16[i] = new Actor(damageExplodesImg, 16, 16, this);
            damageExplode16_16[i].setVisible(false);
            layers.append(damageExplode16_16[i]);
        }
    }

    /**
     * 生成攻击伤害效果
     *
     * @param x 爆炸x坐标
     * @param y 爆炸y坐标
     */
    final void createOneDamage(int x, int y)
    {
        // Same first-free-slot rule as createOneExplode; with eight sparks showing, a new hit
        // shows no spark.
        int i = 0;
        while (i < iMaxDamages) {
            if (!damageExplode16_16[i].isVisible()) {
                damageExplode16_16[i].setPosition(x, y);
                damageExplode16_16[i].setVisible(true);//显示
                damageExplode16_16[i].setFrame(0);

                break;
            }
            ++i;
        }
    }

    /**
     * 更新攻击伤害效果
     *
     * @param time 时间跨度
     */
    private final void updateDamages(long time)
    {
        for (int i = 0; i < iMaxDamages; ++i) {
            if (damageExplode16_16[i].isVisible()) {
                // 如果爆炸效果最后一帧则删除掉这一爆炸效果
                if (damageExplode16_16[i].getFrame() == damageExplode16_16[i].getFrameSequenceLength() - 1) {
                    damageExplode16_16[i].setVisible(false);
                    continue;
                }
                damageExplode16_16[i].selfTimeElapsed += time;
                if (this.damageExplode16_16[i].selfTimeElapsed >= ANI_DURATION) {
                    damageExplode16_16[i].nextFrame();
                    this.damageExplode16_16[i].selfTimeElapsed = 0;
                }
            }
        }
    }

    /**
     * 初始化敌机发射的子弹(激光)
     */
    private final void initEnemyBullets()
    {
        for (int i = 0; i < iMaxEnemyBullets; ++i) {
            // Enemy bullets are cut from the laser image in 8 by 5 frames and start hidden.
            enemyBullets[i] = new Actor(laserImg, 8, 5, this);
            enemyBullets[i].iActorType = Actor.BULLET; //子弹
            enemyBullets[i].setVisible(false);
            layers.append(enemyBullets[i]);
        }
    }

    /**
     * 初始化精灵发射激光
     */
    private void initRoleBullets()
    {

        for (int i = 0; i < iMaxRoleBullets; ++i) {
            // Role bullets use 10 by 5 laser frames and start as the basic boy bullet type.
            roleBullets[i] = new Actor(laserImg, 10, 5, this);
            roleBullets[i].iActorType = Actor.BULLET; //子弹
            roleBullets[i].iBulletType = Actor.BOY_BULLET;
            roleBullets[i].setVisible(false);
            layers.append(roleBullets[i]);
        }
    }

    /**
     * 动作触发
     */
    public final void flow(String cmd)
    {

        // Commands are compared as exact strings; an unknown command does nothing.
        if (cmd.equals("主菜单")) {
            enterMenu();
        } else if (cmd.equals("新游戏")) {
            togame();
        } else if (cmd.equals("继续游戏")) {

            enterGame();
        } else if (cmd.equals("载入进度")) {

            newGame(true);// 读取进度 载入战斗

            enterGame();
        } else if (cmd.equals("退出游戏")) {
            exitApp();
        }
    }

    /**
     * 新游戏
     */
    private void togame()
    {
        // Menu index 0 becomes 1 (boy) and 1 becomes 2 (girl), the values initRole checks.
        iRoleSex = (byte) (isex + 1);// 选择界面的角色 0,1 对应 1=男,2=女

        newGame(false);

        enterGame();
    }

    public void enterMenu()
    {

        // Menu sound is turned off and both clips stopped first; music restarts below only when
        // music_index is 1, after bSound is copied from the menu setting.
        freePlayImages();
        menu.loadMenuImages();
        menu.setSound(false);

        stopSound();

        byteStage = MENU;

        if (music_index == 1) {
            menu.setSound(true);
            resumeSound();
            playSound("start");
        }
    }

    public void enterGame()
    {
        // Menu images are freed before play starts, and background music starts only when
        // music_index is 1.
        menu.freeMenuImages();
        loadPlayImages();
        if (music_index == 1) {
            playSound("background");
        }
    }

    public boolean process()
    {
        // time_last holds the clock at the last frame; update gets the real gap, so a 70 ms gap
        // passes 70 rather than 50.
        long time_last = 0; // 最后一帧的时间戳
        long time_new;

        while (exit == false) {

            if (run == false) {
                continue;
            }

            time_new = System.currentTimeMillis(); // 现在的时间戳

            if (time_new > time_last + FRAME_MILLIS) // 达到延迟的时间,则进行一次渲染并保存时间戳
            {
                update(time_new - time_last); // 上次update到现在的时间差
                render(gameGraphics);
                flushGraphics(); // 刷新屏幕.在所有绘制工作完成后调用
                time_last = time_new; // 保存本帧结束的时间
            }
        }

        return exit;
    }

    public final void exitApp()
    {
        // process() sees this on its next loop check and returns true.
        exit = true;
    }

    public void updateEnemys(long time)
    {
        try {
            Thread.sleep(100); // 将线程暂停一段时间
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // All fifteen levels share one layout; an iLevel outside 1..15 places no wave and only
        // updates the current enemies.
        switch (iLevel) {
            case LEVEL_1: // 设置各关的敌机及BOSS
            case LEVEL_2:
            case LEVEL_3:
            case LEVEL_4:
            case LEVEL_5:
            case LEVEL_6:
            case LEVEL_7:
            case LEVEL_8:
            case LEVEL_9:
            case LEVEL_10:
            case LEVEL_11:
            case LEVEL_12:
            case LEVEL_13:
            case LEVEL_14:
            case LEVEL_15:
                // Wave 12 places one boss: type ENEMY_BOSSBIG with life 100, entering at x=176, y=89.
                // Every other wave lays out four rows with types from Tools.randData(1, 4).
                switch (iCurEnemys) {
                    case 12: //boss来了
                        if (isInitCurEnemys) {
                            // Rows are {type, life, direction, x, y}; the boss row starts at the
                            // right edge, and setCurLotsEnemys reads the life column only for the
                            // boss.
                            short sa[][] = new short[][]{
                               {Actor.ENEMY_BOSSBIG, 100, 0, Tools.WIDTH, 89}
                               };
                            setCurLotsEnemys(1, sa);
                            isInitCurEnemys = false;
                        }
                        enemysUpdate(time); //敌机更新
                        return;
                    default: // 小怪逻辑
                        if (isInitCurEnemys) {
                            // Four rows give up to four enemies; the fourth starts 40 px further
                            // right on the same row as the third, so it follows the third in line.
                            short sa[][] = new short[][]{
                               {(short) Tools.randData(1, 4), 4, 0, Tools.WIDTH, 51},
                               {(short) Tools.randData(1, 4), 4, 1, Tools.WIDTH, 125},
                               {(short) Tools.randData(1, 4), 4, 2, Tools.WIDTH, 89},
                               {(short) Tools.randData(1, 4), 4, 2, Tools.WIDTH + 40, 89}
                               };
                            setCurLotsEnemys(Tools.randData(iLevel, iLevel + 2), sa);
                            isInitCurEnemys = false;
                        }
                        enemysUpdate(time);
                        return;
                }
            default:
                break;
        }
        enemysUpdate(time);
    }

    /**
     * 敌机更新
     *
     * @param time
     */
    private void enemysUpdate(long time)
    {

        // Counts visible enemies that are neither big nor mid; when none are left, or 6000 ms have
        // passed, the wave counter advances.
        int iHaveOtherEnemy = 0;
        for (int i = 0; i < lotsEnemys.length; ++i) {
            if (lotsEnemys[i].isVisible())
            {
                lotsEnemys[i].update(time); //更新敌机
                // The boss counts here, so while it lives only the 6000 ms timeout ends its wave.
                if (lotsEnemys[i].iEnemyType != Actor.ENEMY_BIG & lotsEnemys[i].iEnemyType != Actor.ENEMY_MID) {
                    iHaveOtherEnemy++;
                }
            }
        }
        if (iHaveOtherEnemy == 0 | waveTimeElapsed > 6000) {
            iCurEnemys++;

            // From 16 on no new layout is flagged, so later waves place nothing.
            if (iCurEnemys < 16) {
                isInitCurEnemys = true;
            }

            waveTimeElapsed = 0;
        }

        // Runs on every call while the boss death is in progress, with its own timer.
        if (isBossDied) {  //boss死亡
            handleBossDied();
        }
    }


    /**
     * 上场敌机布局
     *
     * @param enemysNum     上场敌机数量
     * @param actorsAttribs enemyType = attribs[][0]; lifeValue = attribs[][1];
     *                      direction = attribs[][2]; iInitX = attribs[][3]; iInitY =
     *                      attribs[][4];
     */
    private void setCurLotsEnemys(int enemysNum, short[][] actorsAttribs)
    {
        // Each row takes the first hidden slot, and setting j to 100 ends the slot search, so one
        // row places one enemy; with no hidden slot the row is dropped.
        for (int i = 0; i < actorsAttribs.length; ++i) {
            for (int j = 0; j < lotsEnemys.length; ++j) {
                if (!lotsEnemys[j].isVisible()) {
                    this.lotsEnemys[j].setDirection(Actor.LEFT);

                    lotsEnemys[j].iEnemyType = actorsAttribs[i][0]; //敌机的类型 1大、2中、3小
                    lotsEnemys[j].setPosition(actorsAttribs[i][3],
                     actorsAttribs[i][4]);
                    lotsEnemys[j].setSpeed(Tools.randData(1, 2));
                    lotsEnemys[j].setVisible(true);
                    lotsEnemys[j].isTimeFinish = false;
                    lotsEnemys[j].selfTimeElapsed = 0; // 敌机发射子弹的时间间隔计时器
                    //判断图片的类型：boss敌机，中敌机和小敌机
                    lotsEnemys[j].coolDown = 2500; //敌机射击子弹的间隔时间
                    switch (actorsAttribs[i][0]) {
                        case Actor.ENEMY_BIG: //大敌机
                            lotsEnemys[j].isAutoFire = true;
                            lotsEnemys[j].coolDown = 2500;

                            lotsEnemys[j].setImage(enemyImgBig24_27, 24, 27);
                            lotsEnemys[j].setLifeValue(iLevel+3);
                            lotsEnemys[j].setFrame(Tools.randData(0, 3));
                            break;
                        case Actor.ENEMY_MID: //中敌机
                            lotsEnemys[j].setImage(enemyImgMid24_21, 24, 21);
                            lotsEnemys[j].setLifeValue(iLevel+1);
                            lotsEnemys[j].setFrame(Tools.randData(0, 4));
                            break;
                        case Actor.ENEMY_SMALL: //小敌机
                            lotsEnemys[j].setImage(enemyImgSmall22_16, 22, 16);
                            lotsEnemys[j].setLifeValue(iLevel+2);
                            lotsEnemys[j].setFrame(Tools.randData(0, 8));
                            break;
                        case Actor.ENEMY_SMALL_MOVECROW: //小敌机
                            lotsEnemys[j].setImage(enemyImgSmall22_16, 22, 16);
                            // Moving-crow enemies start diagonal toward the middle: one in the
                            // lower half goes up-left, one in the upper half goes down-left.
                            if(lotsEnemys[j].getY()>Tools.HEIGHT/2){
                                lotsEnemys[j].iDirection = Actor.LEFT_UP;
                            }else{
                                lotsEnemys[j].iDirection = Actor.LEFT_DOWN;
                            }

                            lotsEnemys[j].setLifeValue(iLevel);
                            lotsEnemys[j].setFrame(Tools.randData(0, 8));
                            break;
                        case Actor.ENEMY_BOSSBIG: //boss
                            iBossIndex = j;
                            lotsEnemys[j].isAutoFire = true;
                            lotsEnemys[j].iBulletType = Actor.BOSS_SPULSE;
                            lotsEnemys[j].coolDown = 2000; //boss子弹时间间隔
                            switch (iBossNumber) {
                                case 1: //第一个boss
                                case 2: //第二个boss,和第一个用同样的图片
                                    lotsEnemys[j].setImage(bossBigImg87_66, 87, 66);
                                    break;
                                case 3: //第三个boss
                                    lotsEnemys[j].setImage(bossSmallImg63_66, 63, 66);
                                    break;
                            }
                            // The bounds that follow shrink by two thirds of the boss size: for
                            // the 87 by 66 image, 87/3*2 = 58 and 66/3*2 = 44, giving Tools.WIDTH
                            // - 58 and Tools.HEIGHT - 44.
                            lotsEnemys[j].setSpeed(2);

                            // boss敌机设定可移动域
                            lotsEnemys[j].setBounds(58,
                             1, Tools.WIDTH - lotsEnemys[j].getWidth() / 3 * 2,
                             Tools.HEIGHT - lotsEnemys[j].getHeight() / 3 * 2);

                            lotsEnemys[j].setLifeValue(actorsAttribs[i][1]);
                            break;
                    }
                    j = 100; // 每组属性只放一架敌机
                }
            }
        }
    }

    /**
     * 更新上场精灵子弹(激光)
     *
     * @param time
     */
    private void updateRoleBullets(long time)
    {
        // Only visible role bullets are moved, while every enemy bullet is updated below whether
        // shown or not.
        for (int i = 0; i < iMaxRoleBullets; ++i) {
            if (this.roleBullets[i].isVisible()) {
                roleBullets[i].update(time);
            }
        }
    }

    /**
     * 更新上场敌机产生的子弹(激光)
     *
     * @param time
     */
    private void updateEnemysBullets(long time)
    {
        for (int i = 0; i < iMaxEnemyBullets; ++i) {
            enemyBullets[i].update(time);
        }
    }

    /**
     * 更新游戏近景图
     */
    private void updateNearViews()
    {
        // The near view moves 4 px left each update; once past one screen width left it snaps back
        // to 0, and the second copy is kept exactly one width to its right.
        int x = nearView1.getX() - 4;

        if (x < -Tools.WIDTH) {
            x = 0;
        }
        nearView1.setPosition(x, nearView1.getY());
        nearView2.setPosition(nearView1.getX() + Tools.WIDTH, Tools.HEIGHT - nearViewsImg.getHeight());
    }
    /**
     * 更新中景
     */
    private void updateMiddleViews()
    {
        // The middle view drifts 1 px per update; once fully off the left edge it moves to its
        // next frame and re-enters at the right at a new random height.
        int x =  middleView1.getX()-1;
        middleView1.setPosition(x, middleView1.getY());
        if(x+middleView1.getWidth() < 0){
            middleView1.nextFrame();
            middleView1.setPosition(Tools.WIDTH, Tools.randData(30, 118));
        }
    }

    /**
     * 显示信息
     *
     * @param infoType 信息类型
     */
    public final void showMessage(byte infoType)
    {
        // A request made while a message is already shown is ignored, so the first message wins.
        if (!isShowMessage) {
            isShowMessage = true;
            info.loadInfo(infoType);
        }
    }

    /**
     * 检测精灵与敌机碰撞
     */
    private void checkRoleCollidesWithEnemy()
    {
        for (int i = 0; i < iMaxLotsEnemys; ++i) {
            // iSuperCount guards against repeated hits: a hit sets it to 10, and no further damage
            // lands while it is above 0. Because & does not short-circuit, collidesWith still runs
            // either way.
            if (lotsEnemys[i].isVisible() && lotsEnemys[i].collidesWith(role, false) & role.iSuperCount <= 0) {
                role.iSuperCount = 10;
                role.roleLostBloods();
            }

        }
    }

    /**
     * 检测精灵子弹与敌机碰撞
     */
    private void checkRoleBullets()
    {
        for (int i = 0; i < iMaxLotsEnemys; ++i) {
            // Enemies still beyond the right edge, such as one placed at Tools.WIDTH + 40, cannot
            // be hit yet.
            if (lotsEnemys[i].isVisible() & lotsEnemys[i].getX() < Tools.WIDTH) {
                for (int j = 0; j < iMaxRoleBullets; ++j) {
                    if (roleBullets[j].isVisible()) {
                        if (lotsEnemys[i].iEnemyType == Actor.ENEMY_BOSSBIG) {//boss分两块区域检测碰撞
                            // The boss is tested twice with different rectangles: a hit on the
                            // first (26, 0, 61, 66) costs life, while a hit on the second (0, 21,
                            // 17, 14) only destroys the bullet and shows a spark.
                            lotsEnemys[i].defineCollisionRectangle(26, 0, 61 , 66 );
                            if (roleBullets[j].collidesWith(lotsEnemys[i], false)) {
                                enemyLostBloods(i, j); //敌机血量减少
                                // The pulse beam is not destroyed on a hit and keeps going.
                                if (roleBullets[j].iBulletType != Actor.ROLE_SPULSE) {
                                    roleBullets[j].destroy(); //销毁子弹
                                }
                            }
                            lotsEnemys[i].defineCollisionRectangle(0, 21, 17, 14);
                            if (roleBullets[j].collidesWith(lotsEnemys[i], false)) {
                                if (roleBullets[j].iBulletType != Actor.ROLE_SPULSE) {
                                    roleBullets[j].destroy();
                                }
                                // The spark is centred on the bullet: x + (bullet width - spark
                                // width) >> 1, so a 10 px bullet with a 16 px spark gives x - 3.
                                createOneDamage(roleBullets[j].getX() + ((roleBullets[j].getWidth() - damageExplode16_16[0].getWidth()) >> 1),
                                 roleBullets[j].getY() + ((roleBullets[j].getHeight() - damageExplode16_16[0].getHeight()) >> 1));
                            }
                        } else {
                            if (roleBullets[j].collidesWith(lotsEnemys[i], false)) {
                                enemyLostBloods(i, j);
                                if (roleBullets[j].iBulletType != Actor.ROLE_SPULSE) {
                                    roleBullets[j].destroy(); //销毁子弹
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 敌机血槽减少
     *
     * @param i 敌机下标
     * @param j 子弹下标
     */
    private void enemyLostBloods(int i, int j)
    {
        // Every hit scores 9 and pushes the enemy 2 px right, whether or not it dies.
        iScore += 9;
        lotsEnemys[i].iLifeValue--;
        lotsEnemys[i].setPosition(lotsEnemys[i].getX()+2,lotsEnemys[i].getY());
        if (lotsEnemys[i].iLifeValue <= 0) {
            // A boss at zero life only sets the death flag and returns; handleBossDied then does
            // the explosions, scoring is skipped and the boss stays visible.
            if (lotsEnemys[i].iEnemyType == Actor.ENEMY_BOSSBIG | lotsEnemys[i].iEnemyType == Actor.ENEMY_BOSSMALL) {
                isBossDied = true;
                iBossIndex = i;
                return;
            }
            updateScore(lotsEnemys[i].iEnemyType); //根据敌机类型，增加不同的分值
            lotsEnemys[i].setVisible(false);
            // Small enemies never drop a health prop.
            if (lotsEnemys[i].iEnemyType != Actor.ENEMY_SMALL) {
                // The prop appears where the bullet hit, centred with the spark size as for
                // sparks.
                createOneHPProp(roleBullets[j].getX() + ((roleBullets[j].getWidth() - damageExplode16_16[0].getWidth()) >> 1),
                 roleBullets[j].getY() + ((roleBullets[j].getHeight() - damageExplode16_16[0].getHeight()) >> 1));
            }
            // The explosion is centred on the enemy: a 24 by 27 enemy with a 40 by 40 explosion
            // gives offsets (24 - 40) >> 1 = -8 and (27 - 40) >> 1 = -7.
            createOneExplode(lotsEnemys[i].getX() + ((lotsEnemys[i].getWidth() - diedExplode40_40[0].getWidth()) >> 1),
             lotsEnemys[i].getY() + ((lotsEnemys[i].getHeight() - diedExplode40_40[0].getHeight()) >> 1));
        } else {
            createOneDamage(roleBullets[j].getX() + ((roleBullets[j].getWidth() - damageExplode16_16[0].getWidth()) >> 1),
             roleBullets[j].getY() + ((roleBullets[j].getHeight() - damageExplode16_16[0].getHeight()) >> 1));
        }
    }

    /**
     * boss死亡动画效果
     */
    private void handleBossDied()
    {
        // The timer steps 50 per call whatever the real frame time, so 3000 ms of timer means 60
        // calls.
        bossDiedTimer += FRAME_MILLIS;

        // For the first 3000 ms the boss only explodes; from 3000 to 5000 it drifts right by its
        // speed each call, and after that the stage is reset.
        if (bossDiedTimer >= 3000 & bossDiedTimer <= 5000) { //飞出屏幕
            if (lotsEnemys[iBossIndex].iDirection != Actor.RIGHT) {
                lotsEnemys[iBossIndex].setPosition(lotsEnemys[iBossIndex].getX() + lotsEnemys[iBossIndex].iSpeed,
                 lotsEnemys[iBossIndex].getY());
            }
            lotsEnemys[iBossIndex].destroy();
        } else if (bossDiedTimer > 5000) {
            bossDiedTimer = 0;
            isBossDied = false;
            // After this reset a call sees bossDiedTimer 0 and isBossDied false, so the sequence
            // runs once per boss kill.
            stopSound();
            // The third boss ends the game with message 6. Earlier bosses bump iBossNumber, which
            // also selects the boss image in loadActorImages and setCurLotsEnemys.
            switch (iBossNumber) {
                case 3:
                    showMessage(Info.GAME_TONG); //展示游戏结束信息
                    break;
                default:
                    ++iBossNumber;
                    showMessage(Info.GAME_LOADING);//播放下一段故事
                    break;
            }

            role.iBulletType = Actor.BOY_BULLET;

            // The layers and every pool are rebuilt, so the boss slot below refers to a new actor,
            // which create() revives.
            layers = null;

            loadAllLayer();

            lotsEnemys[iBossIndex].create();// BOSS复活

            iCurEnemys = 0;
            isFinishedShowMessage = false;
            info.resetTalk();
        }
        // Each call requests eight explosions at random points inside the boss box; only slots
        // that are hidden at that moment take one.
        for (int j = 0; j < iMaxExplodes; ++j) {
            createOneExplode(Tools.randData(lotsEnemys[iBossIndex].getX(), lotsEnemys[iBossIndex].getX()
             + lotsEnemys[iBossIndex].getWidth()), Tools.randData(lotsEnemys[iBossIndex].getY(),
             lotsEnemys[iBossIndex].getY() + lotsEnemys[iBossIndex].getHeight()));
        }
    }

    public final void saveGame()
    {
        // Persistence goes through SaveGameRms, which fills its record from this canvas.
        SaveGameRms save = new SaveGameRms();
        save.saveGame(this);
    }

    /**
     * 判断是否进入下一阶段，
     */
    final void judgeNextStage()
    {
        // Entry 4 is the lowest score on the board; beating it stores the score under a fixed
        // name, and otherwise the game returns to the main menu.
        Rms rms = new Rms();
        // 得分超过积分榜最后一名则存入积分榜
        if (rms.getValue()[4].score < iScore) {
            saveScore(new Score("无名氏", iScore));
        } else {
            flow("主菜单");
        }
    }

    /**
     * 将得分情况存入Rms,只需判断最后一名
     */
    private final void saveScore(Score temp)
    {
        // The table is read again and only entry 4 is replaced; the entries are not sorted here.
        Rms rms = new Rms();
        Score[] vl = rms.getValue();
        if (vl[4].score < temp.score) {
            vl[4].score = temp.score;
            vl[4].name = temp.name;
            rms.setValue(vl);
        }
    }

    /**
     * 游戏的输入控制
     */
    private final void inputHandle()
    {
        // The menu returns the chosen character index each frame; in play the message box gets
        // keys while shown, and the role gets them every frame.
        int key = getKeyStates();
        switch (byteStage) {
            case MENU:
                isex = menu.inputHandle(key);
                break;
            case PLAY:
                if (isShowMessage) {
                    info.inputHandle(key, isex);
                }
                role.inputHandle(key);
                break;
        }
    }

    public void keyPressed(int arg0)
    {//arg0传进来的键值
        // Key codes arrive here as events and are converted first, so the menu and info see game
        // actions for arrows and raw codes for digits and soft keys.
        arg0 = convertKey(arg0);

        switch (byteStage) {
            case MENU:
                menu.menu_key(arg0);
                break;

            case PREFACE:
                if (isShowMessage) {
                    info.keyPressed(arg0);
                }
                break;

            case PLAY:
                if (isShowMessage) {
                    info.keyPressed(arg0);
                }
                switch (arg0) {
                    case GAME_B:
                        break;
                }
                break;
        }
    }

    public void keyReleased(int arg0)
    {
    }

    /**
     * 将键码转为方向键码
     */
    private final int convertKey(int key)
    {
        // Digits, both soft keys, # and * keep their raw code; everything else becomes a game
        // action such as UP or FIRE through getGameAction.
        if ((key >= KEY_NUM0 && key <= KEY_NUM9) || key == Tools.KEY_LS || key == Tools.KEY_RS
         || key == KEY_POUND || key == KEY_STAR) { //数字键、左右软键、#和*保留原键码
            return (key);
        } else {
            return getGameAction(key);
        }
    }

    public final void drawFrontElement(Graphics g)
    {
        // The status bar image is drawn first at the top-left, and the bars and numbers below are
        // drawn over it.
        g.drawImage(roleState, 0, 0, 0); //状态栏
        // 绘制血槽
        drawHealth(g);

        drawEnergy(g);

        drawScore(g);

        drawLifes(g);
    }

    private void drawLifes(Graphics g)
    {
        // Icons are 12 px wide, so source x 12 is the second icon; source x 10 * 7 = 70 is the
        // glyph after the ten 7 px digits, and a single digit follows it at x 104.
        Tools.drawClip(g, prizeImg, 86, 4, 12, 0, 12, 12); //生命图标
        Tools.drawClip(g, numImg, 98, 4, 10 * 7, 0, 7, 12);// 数字图中的符号
        drawNumber(g, role.iLifes, 1, 98 + 6, 4);
    }

    private void drawScore(Graphics g)
    {
        // Source x 3 * 12 = 36 is the fourth icon; the score is shown as five digits starting at x
        // 133.
        Tools.drawClip(g, prizeImg, 112, 4, 3 * 12, 0, 12, 12); //得分图标
        Tools.drawClip(g, numImg, 125, 4, 10 * 7, 0, 7, 12);// 数字图中的符号
        drawNumber(g, iScore, 5, 133, 4);
    }

    private void drawEnergy(Graphics g)
    {
        // 每10帧恢复一点能量，最多56
        if (++iAddEnergyCount % 10 == 0) {
            if (++role.energy > 56) role.energy = 56;
        }
        // The bar's width in pixels equals the energy value, so it ranges from 0 to 56 px and is 4
        // px high.
        Tools.drawClip(g, emImg, 17, 11, 0, 0, role.energy, 4);
    }

    private void drawHealth(Graphics g)
    {
        // Each life point is 7 px of bar, so a full life of 9 draws 63 px.
        Tools.drawClip(g, hpImg, 19, 3, 0, 0, 7* role.iLifeValue, 4);
    }

    /**
     * drawNumber
     *
     * @param g      screen graphics
     * @param number
     * @param slots
     * @param x      坐标x
     * @param y      坐标y
     */
    private void drawNumber(Graphics g, int number, int slots, int x, int y)
    {
        // Digits are stored lowest first and drawn highest first, 7 px apart and zero-padded; 1234
        // in five slots shows 01234, and digits beyond the slots are lost, so 123456 shows 23456.
        int[] digits = new int[slots];
        int s = number;
        int i = digits.length - 1;
        for (; i >= 0; i--) {
            digits[i] = 0;
        }
        i = 0;
        while (s != 0 && i < digits.length) {
            digits[i++] = s % 10;
            s /= 10;
        }

        for (i = digits.length - 1; i >= 0; --i) {
            drawDigits(g, x + 7 * (digits.length - 1 - i), y, digits[i]);
        }
    }

    /**
     * 绘制数字
     *
     * @param g      画笔
     * @param x      坐标x
     * @param y      坐标y
     * @param number 数字
     */
    private final void drawDigits(Graphics g, int x, int y, int number)
    {
        // Digit n is the 7 by 12 glyph at source x n * 7 in the number strip.
        Tools.drawClip(g, numImg, x, y, number * 7, 0, 7, 12);
    }



    /**
     * 更新分数
     *
     * @param iEnemyType 敌机类型
     */
    private void updateScore(int iEnemyType)
    {
        // Kill bonus on top of the 9 per hit: a small enemy at level 1 has life 3, so it gives 3 *
        // 9 + 40 = 67.
        switch (iEnemyType) {
            case Actor.ENEMY_BIG: //大敌机
                iScore += 100;
                break;
            case Actor.ENEMY_MID: //中敌机
                iScore += 60;
                break;
            case Actor.ENEMY_SMALL: //小敌机
                iScore += 40;
                break;
            case Actor.ENEMY_SMALL_MOVECROW: //小敌机
                iScore += 40;
                break;
            case Actor.ENEMY_BOSSBIG: //boss
                iScore += 1000;
                break;
            case Actor.ENEMY_BOSSMALL: //boss
                iScore += 1000;
                break;
        }
    }
}
