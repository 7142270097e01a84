/*
 * Brings the role to a fatal last hit twice in one battle: the left soft key restarts with full
 * health and scrolling, and the right soft key stores a qualifying score and ends the loop.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class GameOverTest
{
    static MyGameCanvas gc;

    /** An enemy on the role, which has its last life point left. */
    static void lastHit( int score )
    {
        Phone.scene( () -> {
            Phone.hideEnemies();
            gc.iCurEnemys = 1;
            gc.iScore = score;
            gc.role.iLifes = 1;
            gc.role.iLifeValue = 1;
            gc.role.iSuperCount = 0;
            gc.lotsEnemys[0].setSpeed( 0 );
            // An enemy on the role's own position, with iSuperCount at zero, collides on the next
            // frame.
            gc.lotsEnemys[0].setPosition( gc.role.getX(), gc.role.getY() );
            gc.lotsEnemys[0].setVisible( true );
        } );
        Phone.waitFor( "game over", () -> gc.isShowMessage );
        // 0x780000 at the centre marks game over, against 0x007800 for game complete in BossTest.
        assertEquals( 0x780000, Phone.pixel( 88, 104 ) );
        Phone.scene( () -> gc.lotsEnemys[0].setVisible( false ) );
    }

    @Test
    public void leftKeyPlaysOnAndRightKeyEntersTheScoreAndQuits() throws Exception
    {
        gc = Phone.battle( 0 );
        lastHit( 0 );
        Phone.key( Phone.LS );
        assertFalse( gc.isShowMessage );
        assertEquals( 3, gc.role.iLifes );
        assertEquals( 9, gc.role.iLifeValue );
        int near = gc.nearView1.getX();
        Phone.waitFor( "play going on", () -> gc.nearView1.getX() != near );

        Phone.table( 500, 400, 300, 200, 100 );
        lastHit( 250 );
        Phone.key( Phone.RS );
        Phone.waitFor( "the loop to end", () -> !Phone.loopRunning() );
        // 250 falls between 300 and 200, so it goes in fourth and 100 drops off the five-entry
        // table.
        assertArrayEquals( new int[] { 500, 400, 300, 250, 200 }, Phone.table() );
    }
}
