/*
 * Goes from the title menu into battle with the right-hand pilot: pilot selection, prologue,
 * resource loading and four briefing pages. It checks the stage, the loaded actors and the pilot's
 * sprite at each step.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class NewGameTest
{
    @Test
    public void rightHandPilotGoesThroughPrologueLoadingAndBriefingIntoBattle() throws Exception
    {
        MyGameCanvas gc = Phone.menu();
        Phone.game( Canvas.FIRE );
        assertEquals( 5, gc.menu.current );
        Phone.game( Canvas.RIGHT );
        // RIGHT and LEFT move the pilot index between 0 and 1.
        assertEquals( 1, gc.menu.index );
        Phone.game( Canvas.LEFT );
        assertEquals( 0, gc.menu.index );
        Phone.game( Canvas.RIGHT );
        Phone.key( Phone.LS );
        assertEquals( 6, gc.menu.current );
        // The left soft key is pressed until the stage leaves MENU, since screen 6 may need more
        // than one press.
        Phone.waitFor( "new game", () -> { Phone.key( Phone.LS ); return gc.byteStage != MyGameCanvas.MENU; } );

        assertEquals( MyGameCanvas.PREFACE, gc.byteStage );
        assertTrue( gc.isShowMessage );
        Phone.key( Phone.LS );
        Phone.waitFor( "loading done", () -> gc.byteStage == MyGameCanvas.PLAY );
        // A progress of 0 with the actors built shows that loading has finished.
        assertEquals( 0, gc.resload_progress );
        assertTrue( gc.nearView1 != null && gc.lotsEnemys[8] != null && gc.prop[0] != null );

        // the right-hand pilot's first line has 23 characters: four pages of 7
        for ( int page = 1; page <= 4; page++ )
        {
            assertEquals( 0, gc.info.dialog_id );
            Phone.sleep( 2500 );
            Phone.game( Canvas.DOWN );
        }
        assertEquals( 1, gc.info.dialog_id );
        assertFalse( gc.isWarStart );

        Phone.key( Phone.LS );
        Phone.waitFor( "battle", () -> gc.isWarStart && !gc.isShowMessage );
        assertEquals( 3, gc.role.iLifes );
        assertEquals( 9, gc.role.iLifeValue );
        assertEquals( 2, gc.role.iSex );
        assertArrayEquals( new int[] { 2, 3 }, Phone.frames( gc.role ) );
    }
}
