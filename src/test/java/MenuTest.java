/*
 * Walks the title menu's screens on one canvas shared by every test: pilot selection, settings,
 * help, high scores and sounds. row() presses DOWN until a row is selected. Each test ends with
 * the right soft key back on the main menu, so the next test starts from a known screen. Screens
 * are checked through menu.current, pixels from Phone.screen, and the drawString calls caught by a
 * Graphics subclass.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest
{
    static MyGameCanvas gc;

    @BeforeClass
    public static void startGame() throws Exception
    {
        gc = Phone.menu();
    }

    /** Moves down the title menu to a row. */
    static void row( int row )
    {
        // DOWN is pressed only while the row is not yet reached; without a save the load row 1 is
        // skipped, so asking for it would run into the 60-second timeout.
        Phone.waitFor( "row " + row, () -> {
            if ( gc.menu.iSelect == row )
            {
                return true;
            }
            Phone.game( Canvas.DOWN );
            return false;
        } );
    }

    /** Whether the help text has a line drawn in the band of a page's last three rows. */
    static boolean lowerLinesDrawn()
    {
        int[] screen = Phone.screen();
        // Indices run from pixel (0, 120) to just before row 176, a band 176 wide and 56 high.
        for ( int i = 120 * 176; i < 176 * 176; i++ )
        {
            if ( screen[i] != 0 )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * The first string the menu draws on its screen. Text is read from the calls rather than the
     * pixels: without a CJK font the JVM draws every Chinese glyph as the same box.
     */
    static String firstString()
    {
        StringBuilder drawn = new StringBuilder();
        gc.menu.render( new Graphics()
        {
            public void setColor( int rgb ) {}

            public void fillRect( int x, int y, int w, int h ) {}

            public void drawImage( Image img, int x, int y, int anchor ) {}

            public void drawString( String str, int x, int y, int anchor )
            {
                // Only the first string is kept; every later call appends an empty string.
                drawn.append( drawn.length() == 0 ? str : "" );
            }
        } );
        return drawn.toString();
    }

    @Test
    public void pilotScreensGoBackWithTheRightSoftKey()
    {
        // FIRE on row 0 opens pilot selection (screen 5), RIGHT picks the right-hand pilot, and
        // the left soft key goes on to screen 6.
        row( 0 );
        Phone.game( Canvas.FIRE );
        Phone.game( Canvas.RIGHT );
        Phone.key( Phone.LS );
        assertEquals( 6, gc.menu.current );
        // The right soft key is pressed until screen 5 is back, where the pilot index has been
        // reset to 0.
        Phone.waitFor( "back to the pilots", () -> { Phone.key( Phone.RS ); return gc.menu.current == 5; } );
        assertEquals( 0, gc.menu.index );
        Phone.key( Phone.RS );
        assertEquals( Menu.MAIN_MENU_SCREEN, gc.menu.current );
    }

    @Test
    public void settingsLeftSoftKeyTurnsTheMusicOffAndOn()
    {
        row( 2 );
        Phone.key( Phone.LS );
        assertEquals( 2, gc.menu.current );
        // music_index 1 is music on, and each left soft key press flips it.
        assertEquals( 1, gc.music_index );
        assertEquals( "音乐设置：[开]", firstString() );
        Phone.key( Phone.LS );
        assertEquals( 0, gc.music_index );
        assertFalse( gc.menu.isSound() );
        assertEquals( "音乐设置：[关]", firstString() );
        Phone.key( Phone.LS );
        assertEquals( 1, gc.music_index );
        assertEquals( "音乐设置：[开]", firstString() );
        Phone.key( Phone.RS );
        assertEquals( Menu.MAIN_MENU_SCREEN, gc.menu.current );
    }

    @Test
    public void helpPagesDownToItsLastPageAndNoFurther()
    {
        row( 3 );
        Phone.game( Canvas.FIRE );
        assertEquals( 3, gc.menu.current );
        assertTrue( lowerLinesDrawn() );
        // six pages of nine lines, the last with six
        Phone.hold( Canvas.DOWN, 3000 );
        Phone.sleep( 200 );
        assertFalse( lowerLinesDrawn() );
        // A short UP turns back one page, which is full again.
        Phone.hold( Canvas.UP, 250 );
        Phone.sleep( 200 );
        assertTrue( lowerLinesDrawn() );
        Phone.key( Phone.RS );
        assertEquals( Menu.MAIN_MENU_SCREEN, gc.menu.current );
    }

    @Test
    public void highScoresShowAndGoBack()
    {
        row( 5 );
        Phone.game( Canvas.FIRE );
        assertEquals( 1, gc.menu.current );
        Phone.key( Phone.RS );
        assertEquals( Menu.MAIN_MENU_SCREEN, gc.menu.current );
    }

    @Test
    public void tunesPlayAndStopWithTheGameGoingOn()
    {
        row( 0 );
        Phone.scene( () -> {
            // Every tune is played back to back in one scene and then stopped; the test passes if
            // nothing throws and the menu still answers DOWN.
            for ( String tune : new String[] { "start", "menuPress", "explode", "shot", "fail", "background" } )
            {
                gc.playSound( tune );
            }
            gc.stopSound();
        } );
        Phone.game( Canvas.DOWN );
        assertEquals( 2, gc.menu.iSelect );
    }
}
