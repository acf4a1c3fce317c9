/*
 * Runs the home screen under Robolectric and checks, through its views, the intents it starts and
 * its dialogs. The network tiles each open the network screen with that tile's number, tiles show
 * a pressed color, the share tile offers the store link, and back asks before finishing.
 */
package com.elbebex.allmobilenetworkpackages;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
    /**
     * JUnit builds a new test instance for each test method, so every test gets its own Main,
     * taken through its full setup lifecycle.
     */
    private final Main main = Robolectric.buildActivity(Main.class).setup().get();

    @Test
    public void eachNetworkTileOpensItsNetworkScreen() {
        // Each pair is a tile's view id and the network number the started intent must carry under
        // SA_2506.NT.
        int[][] tiles = {{R.id.llMobilink, 1}, {R.id.llTelenor, 2}, {R.id.llUfone, 3},
                {R.id.llWarid, 4}, {R.id.llZong, 5}};
        for (int[] tile : tiles) {
            main.findViewById(tile[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the intent from its own click.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(SA_2506.class.getName(), started.getComponent().getClassName());
            assertEquals(tile[1], started.getIntExtra(SA_2506.NT, 0));
        }
    }

    @Test
    public void tilesShowTheirNetworkColourAndDarkenWhilePressed() {
        View tile = main.findViewById(R.id.llTelenor);
        assertEquals(main.getColor(R.color.telenor), ((ColorDrawable) tile.getBackground().getCurrent()).getColor());
        // Pressing the tile switches its StateListDrawable to the pressed entry, which is expected
        // to be background_color.
        tile.setPressed(true);
        assertEquals(main.getColor(R.color.background_color),
                ((ColorDrawable) tile.getBackground().getCurrent()).getColor());
    }

    @Test
    public void shareTileSharesTheStoreLink() {
        main.findViewById(R.id.llOther).performClick();
        // Only the package name is compared, because the app name in the text comes from
        // resources.
        assertTrue(Screens.sharedText(main).contains(
                "https://play.google.com/store/apps/details?id=com.elbebex.allmobilenetworkpackages"));
    }

    @Test
    public void backAsksBeforeExiting() {
        main.onBackPressed();
        // A negative answer must leave the activity running. The second back press opens a new
        // dialog for the positive answer.
        Screens.press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
