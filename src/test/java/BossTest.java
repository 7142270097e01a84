/*
 * Fights three bosses in a row in one battle. Each death must move on to the next stage, and the
 * third must end the game without putting 500 into a table of higher scores. boss() clears the
 * field and sets the wave counter to 11 so that wave 12 brings a LEVEL_11 enemy. kill() leaves the
 * boss one point with the role lined up on it, then waits for the death to start and end.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BossTest
{
    static MyGameCanvas gc;

    /** Clears the field before wave 12 and waits for the boss it brings. */
    static Actor boss()
    {
        Phone.scene( () -> {
            Phone.hideEnemies();
            gc.iCurEnemys = 11;
            // 99 lives keep the role alive while it waits under fire.
            gc.role.iLifes = 99;
            gc.role.setPosition( 10, 180 );
        } );
        // A one-element array lets the lambda hand the boss back, since lambdas can only read
        // effectively final locals.
        Actor[] boss = new Actor[1];
        Phone.waitFor( "the boss", () -> {
            for ( int i = 0; i < gc.lotsEnemys.length; i++ )
            {
                if ( gc.lotsEnemys[i].isVisible() && gc.lotsEnemys[i].iEnemyType == MyGameCanvas.LEVEL_11 )
                {
                    boss[0] = gc.lotsEnemys[i];
                }
            }
            return boss[0] != null;
        } );
        Phone.scene( () -> {
            assertEquals( 12, gc.iCurEnemys );
            assertEquals( 100, boss[0].iLifeValue );
        } );
        return boss[0];
    }

    /** Brings the boss to its last life point in the role's line of fire, then waits for its end. */
    static void kill( Actor boss )
    {
        // 176 is the screen width, so the boss must have come in past the right edge before the
        // role is lined up.
        Phone.waitFor( "the boss on screen", () -> boss.getX() < 176 );
        Phone.scene( () -> {
            boss.setLifeValue( 1 );
            gc.role.setPosition( 10, boss.getY() + 20 );
        } );
        Phone.waitFor( "the boss's death", () -> gc.isBossDied );
        Phone.waitFor( "the death played out", () -> !gc.isBossDied );
    }

    @Test
    public void eachBossDeathLoadsTheNextStageAndTheThirdEndsTheGame() throws Exception
    {
        gc = Phone.battle( 0 );
        Actor boss = boss();
        Phone.waitFor( "the boss's beam", () -> Phone.anyShot( gc.enemyBullets, 4 ) );
        kill( boss );
        assertEquals( 2, gc.iBossNumber );
        Phone.waitFor( "the next briefing", () -> gc.byteStage == MyGameCanvas.PLAY && gc.isShowMessage
            && gc.resload_progress == 0 );
        Phone.waitFor( "battle", () -> { Phone.key( Phone.LS ); return !gc.isShowMessage; } );

        kill( boss() );
        assertEquals( 3, gc.iBossNumber );
        Phone.waitFor( "battle", () -> { Phone.key( Phone.LS ); return !gc.isShowMessage; } );

        kill( boss() );
        Phone.waitFor( "game complete", () -> gc.isShowMessage );
        // 0x007800 at the centre of the 176 x 208 screen is the game-complete message;
        // GameOverTest sees 0x780000 there.
        assertEquals( 0x007800, Phone.pixel( 88, 104 ) );
        Phone.table( 5000, 4000, 3000, 2000, 1000 );
        gc.iScore = 500;
        Phone.key( Phone.RS );
        Phone.waitFor( "the loop to end", () -> !Phone.loopRunning() );
        // 500 is below every stored score, so the table must come back unchanged.
        assertArrayEquals( new int[] { 5000, 4000, 3000, 2000, 1000 }, Phone.table() );
    }
}
