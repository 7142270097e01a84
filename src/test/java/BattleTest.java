/*
 * Plays one battle, started once for the class through Phone.battle with the left-hand pilot. It
 * checks the pilot frames, scrolling and waves, movement bounds, scoring, the health prop, the
 * fire toggle and save and load. All tests share the same canvas, so each one lays out its own
 * scene through clearField inside Phone.scene, which holds the canvas monitor so the loop runs no
 * frame while fields change. JUnit fixes no test order, so no test may rely on what another leaves
 * behind.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class BattleTest
{
    /**
     * Set once in startBattle and never reset, so state left by one test is seen by the next.
     */
    static MyGameCanvas gc;

    @BeforeClass
    public static void startBattle() throws Exception
    {
        // Pilot 0 is the left-hand pilot; Phone.battle keeps pressing the left soft key through
        // prologue and briefing until the war has started.
        gc = Phone.battle( 0 );
    }

    /**
     * Takes every enemy and shot off the screen, keeps the boss away and gives the role full
     * health.
     */
    static void clearField()
    {
        Phone.hideEnemies();
        for ( int i = 0; i < gc.enemyBullets.length; i++ )
        {
            gc.enemyBullets[i].setVisible( false );
        }
        gc.iCurEnemys = 1;
        // Three lives and nine life points are the values NewGameTest asserts at the start of a
        // battle, so the role is as fresh as after a new game.
        gc.role.iLifes = 3;
        gc.role.iLifeValue = 9;
    }

    /**
     * True as soon as one actor in the pool is visible; an empty array gives false.
     */
    static boolean anyVisible( Actor[] actors )
    {
        for ( int i = 0; i < actors.length; i++ )
        {
            if ( actors[i].isVisible() )
            {
                return true;
            }
        }
        return false;
    }

    @Test
    public void leftHandPilotFliesFramesZeroAndOne() throws Exception
    {
        // The left-hand pilot has iSex 1 and frames {0, 1}; NewGameTest sees 2 and {2, 3} for the
        // right-hand one.
        assertEquals( 1, gc.role.iSex );
        assertArrayEquals( new int[] { 0, 1 }, Phone.frames( gc.role ) );
    }

    @Test
    public void wavesComeInAndShootWhileTheViewsScroll()
    {
        // Both layers are sampled first, so the wait passes only once each has moved from its own
        // start.
        int near = gc.nearView1.getX(), middle = gc.middleView1.getX();
        Phone.waitFor( "the views scrolling", () -> gc.nearView1.getX() != near && gc.middleView1.getX() != middle );
        Phone.waitFor( "an enemy", () -> anyVisible( gc.lotsEnemys ) );
        for ( int i = 0; i < gc.lotsEnemys.length; i++ )
        {
            // The boss type is left out; every other visible enemy must be one of the four
            // ordinary kinds.
            if ( gc.lotsEnemys[i].isVisible() && gc.lotsEnemys[i].iEnemyType != MyGameCanvas.LEVEL_11 )
            {
                assertTrue( gc.lotsEnemys[i].iEnemyType >= 1 && gc.lotsEnemys[i].iEnemyType <= 4 );
            }
        }
        Phone.waitFor( "an enemy shot", () -> anyVisible( gc.enemyBullets ) );
        // the health bar is 7 px a life point
        Phone.scene( () -> {
            // The bar starts at x = 19: with 9 points it ends at 19 + 63 = 82, so pixel 81 in row
            // 4 is red and pixel 82 is not. Read inside a scene so the life value cannot change
            // before the paint.
            int end = 19 + 7 * gc.role.iLifeValue;
            assertEquals( 0xe61e1e, Phone.pixel( end - 1, 4 ) );
            assertNotEquals( 0xe61e1e, Phone.pixel( end, 4 ) );
        } );
    }

    @Test
    public void roleMovesWithTheArrowsInsideItsBounds()
    {
        Phone.scene( () -> {
            clearField();
            // The field is cleared and the role is put mid-screen, so no hit moves it during the
            // holds.
            gc.role.setPosition( 60, 100 );
        } );
        // hold has no 600 ms settle after release, so the position is read right away.
        Phone.hold( Canvas.RIGHT, 1000 );
        assertTrue( gc.role.getX() > 60 );
        Phone.hold( Canvas.UP, 6000 );
        // the top bound is the HUD's 21 px less half the role's height, give or take a step
        assertTrue( gc.role.getY() >= 21 - 14 - 4 && gc.role.getY() <= 21 - 14 + 4 );
    }

    @Test
    public void eachHitScoresNineAndAKillScoresByKindAndDropsAHealthProp()
    {
        // lotsEnemys[0] is reused as the target; with the role at x 10 and the enemy at x 80 on
        // the same y of 100, the role's shots run straight into it.
        Actor enemy = gc.lotsEnemys[0];
        Phone.scene( () -> {
            clearField();
            // The prop is hidden first, so its visibility after the kill can only come from the
            // drop.
            gc.prop[0].setVisible( false );
            gc.iScore = 0;
            gc.role.setPosition( 10, 100 );
            enemy.iEnemyType = 1;
            enemy.setLifeValue( 3 );
            // A still enemy that does not fire cannot leave the line of fire or hurt the role.
            enemy.setSpeed( 0 );
            enemy.isAutoFire = false;
            enemy.setPosition( 80, 100 );
            enemy.setVisible( true );
        } );
        Phone.waitFor( "a hit", () -> enemy.iLifeValue < 3 );
        Phone.scene( () -> {
            // If the kill came first the enemy is hidden and this check is skipped; otherwise, for
            // example, two hits leave 1 point and the score must be 18.
            if ( enemy.isVisible() )
            {
                assertEquals( 9 * ( 3 - enemy.iLifeValue ), gc.iScore );
            }
        } );
        Phone.waitFor( "the kill", () -> !enemy.isVisible() );
        // Three hits at 9 each plus 100 for killing a type 1 enemy: 27 + 100 = 127.
        assertEquals( 3 * 9 + 100, gc.iScore );
        assertTrue( gc.prop[0].isVisible() );
    }

    @Test
    public void healthPropAddsThreeUpToNine()
    {
        // Life 5 gives 8, under the cap; life 8 would give 11 and is capped at 9.
        for ( int life : new int[] { 5, 8 } )
        {
            Phone.scene( () -> {
                clearField();
                gc.role.iLifeValue = life;
                gc.role.setPosition( 40, 100 );
                // The prop sits on the role, so it is picked up without any movement.
                gc.prop[0].setPosition( 40, 100 );
                gc.prop[0].setVisible( true );
            } );
            Phone.waitFor( "the prop picked up", () -> !gc.prop[0].isVisible() );
            assertEquals( Math.min( life + 3, 9 ), gc.role.iLifeValue );
        }
    }

    @Test
    public void fireSwitchesToThePulseBeamWhichDrainsEnergyAndBack()
    {
        Phone.scene( () -> {
            clearField();
            gc.role.energy = 56;
        } );
        // tap presses and releases within one scene so the loop reads FIRE once; a press read on
        // two frames would toggle twice and end where it started.
        Phone.tap( Canvas.FIRE );
        assertFalse( gc.role.isAutoFire );
        assertEquals( 2, gc.role.iBulletType );
        // Bullet type 2 in the role's pool is the beam, and it must already be in flight after the
        // tap's 600 ms.
        assertTrue( Phone.anyShot( gc.roleBullets, 2 ) );
        assertTrue( gc.role.energy < 56 - 3 );

        Phone.tap( Canvas.FIRE );
        assertTrue( gc.role.isAutoFire );
        assertEquals( 1, gc.role.iBulletType );
        // Energy is read after switching back, so the wait shows it rising by at least 2 under
        // normal fire.
        int energy = gc.role.energy;
        Phone.waitFor( "the energy bar refilling", () -> gc.role.energy > energy + 1 );
    }

    @Test
    public void saveThenLoadBringsLifeAndScoreBack()
    {
        Phone.scene( () -> {
            clearField();
            gc.role.iLifeValue = 6;
            gc.iScore = 345;
            // The save, the overwrite and the load all run in one scene, so no frame changes life
            // or score in between.
            gc.saveGame();
            gc.role.iLifeValue = 2;
            gc.iScore = 777;
            gc.flow( "载入进度" );
            assertEquals( 6, gc.role.iLifeValue );
            assertEquals( 345, gc.iScore );
            assertEquals( MyGameCanvas.PLAY, gc.byteStage );
        } );
        // Phone starts the emulator with record stores in memory, so this save does not outlast
        // the JVM.
        assertTrue( new SaveGameRms().isExist() );
    }
}
