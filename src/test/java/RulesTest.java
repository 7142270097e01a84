/*
 * Checks rules that need the canvas but no scene: the high-score store, paging of text, the random
 * range and the off-screen test for actors. The emulator is started through Phone.start, but no
 * stage is waited for.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class RulesTest
{
    static MyGameCanvas gc;

    @BeforeClass
    public static void startGame() throws Exception
    {
        gc = Phone.start();
    }

    @Test
    public void rmsKeepsFiveScoresBestFirstForANewRms()
    {
        // A new Rms with nothing stored reads back five zero scores.
        assertArrayEquals( new int[5], Phone.table() );
        Phone.table( 500, 400, 300, 200, 100 );
        Score[] table = new Rms().getValue();
        // The lowest entry is replaced by 450, and the store gives it back in second place with
        // its name.
        table[4] = new Score( "new", 450 );
        new Rms().setValue( table );
        assertArrayEquals( new int[] { 500, 450, 400, 300, 200 }, Phone.table() );
        assertEquals( "new", new Rms().getValue()[1].name );
    }

    @Test
    public void takePageCutsALineIntoPagesOfSevenCharacters()
    {
        // Ten characters give the first seven; seven or fewer come back whole.
        assertEquals( "一二三四五六七", new Info( gc ).takePage( "一二三四五六七八九十" ) );
        assertEquals( "一二三四五六七", new Info( gc ).takePage( "一二三四五六七" ) );
        assertEquals( "一二三", new Info( gc ).takePage( "一二三" ) );
    }

    @Test
    public void randDataStaysWithinItsInclusiveRange()
    {
        boolean low = false, high = false;
        // 2000 draws from 3 to 7 must stay in range and hit both ends, which shows both bounds are
        // inclusive.
        for ( int i = 0; i < 2000; i++ )
        {
            int r = Tools.randData( 3, 7 );
            assertTrue( r >= 3 && r <= 7 );
            low |= r == 3;
            high |= r == 7;
        }
        assertTrue( low && high );
    }

    @Test
    public void actorIsOutOfScreenOnlyWhenWhollyPastAnEdge()
    {
        // A 20 x 10 actor on the 176 x 208 screen: at x = -20 its right edge touches 0 and it
        // still counts as on screen, while at -21 it is wholly past; the other edges work the same
        // with 176, 10 and 208.
        Actor actor = new Actor( Image.createImage( 20, 10 ), 20, 10, gc );
        assertFalse( actor.isOutOfScreen( -20, 0 ) );
        assertTrue( actor.isOutOfScreen( -21, 0 ) );
        assertFalse( actor.isOutOfScreen( 176, 0 ) );
        assertTrue( actor.isOutOfScreen( 177, 0 ) );
        assertFalse( actor.isOutOfScreen( 0, -10 ) );
        assertTrue( actor.isOutOfScreen( 0, -11 ) );
        assertFalse( actor.isOutOfScreen( 0, 208 ) );
        assertTrue( actor.isOutOfScreen( 0, 209 ) );
    }
}
