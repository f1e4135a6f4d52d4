/*
 * Drives MainActivity under Robolectric on a 360 by 800 dp screen and checks its lights, controls
 * and window only through its views. Each test starts from a fresh activity built in launch(). The
 * tap, back and idle helpers advance the main looper so that posted work runs. lights() turns the
 * two light views into a short code for the assertions to compare. The looper clock moves only
 * when idled, so the tests can check a pattern's tick one millisecond before it is due and again
 * exactly on time.
 */
package com.garviro.poliscakarlambasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {
    /**
     * Kept so tests can drive configuration changes, recreation and lifecycle steps; activity is
     * reassigned whenever a new instance replaces the old one.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() runs create, start and resume and the first layout, so views already have sizes
        // when tests read getHeight, getBottom or getTop.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * The generic return lets callers assign to the view type they need without a cast; a wrong
     * type fails with ClassCastException at that assignment.
     */
    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private void tap(int id) {
        view(id).performClick();
        // idle() runs the tasks already due without moving the clock, so work the click posts with
        // no delay is done before the next assertion, while timed ticks stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        // Moves the clock forward by ms and runs every task that falls due in that span; for
        // example, idle(499) after a start leaves a 500 ms tick pending, and idle(1) then fires
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private String text() {
        return ((Button) view(R.id.toggleButton)).getText().toString();
    }

    private int controls() {
        return view(R.id.controlsContainer).getVisibility();
    }

    /** Blue light then red light: x gone, - off, b/r blue/red, B/R their bright tones, else the RGB in hex. */
    private String lights() {
        return light(R.id.blueLight) + light(R.id.redLight);
    }

    private String light(int id) {
        View light = view(id);
        // Any state other than VISIBLE, whether GONE or INVISIBLE, reads as "x".
        if (light.getVisibility() != View.VISIBLE) return "x";
        int colour = ((ColorDrawable) light.getBackground()).getColor();
        // The list position picks the character at the same index of "-bBrR": black at 0 gives
        // "-", and the 30,144,255 blue at 2 gives "B". An unlisted colour prints as six hex digits
        // with its alpha masked off, so Color.rgb(0, 0, 50) becomes "000032".
        int at = List.of(Color.BLACK, Color.rgb(0, 0, 255), Color.rgb(30, 144, 255), Color.rgb(255, 0, 0),
                Color.rgb(255, 69, 0)).indexOf(colour);
        return at < 0 ? String.format("%06X", colour & 0xFFFFFF) : "-bBrR".substring(at, at + 1);
    }

    private void back() {
        // Sends a full press, down and then up, and then idles so that anything the press posts
        // has run before the caller asserts.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchOpensFullScreenWithBlackLightsAboveTheControls() {
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("--", lights());
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) view(R.id.lightsContainer)).getOrientation());
        RadioGroup modes = view(R.id.modeRadioGroup);
        assertEquals(12, modes.getChildCount());
        assertEquals(R.id.modeDuzenli, modes.getCheckedRadioButtonId());
        assertEquals("BAŞLAT", text());
        assertEquals(View.VISIBLE, controls());
        assertTrue(view(R.id.adView).isShown());
        assertTrue(view(R.id.lightsContainer).getHeight() > 0);
        // Equal edges mean the controls start exactly where the lights end, with nothing laid out
        // between them.
        assertEquals(view(R.id.lightsContainer).getBottom(), view(R.id.controlsContainer).getTop());
    }

    @Test
    public void toggleStartsAndStopsThePattern() {
        tap(R.id.toggleButton);
        assertEquals("DURDUR", text());
        assertEquals(View.GONE, controls());
        assertEquals("b-", lights());
        // The height is compared only after a 16 ms idle, which lets posted layout work run once
        // the controls are gone.
        idle(16);
        assertEquals(view(R.id.main).getHeight(), view(R.id.lightsContainer).getHeight());

        tap(R.id.toggleButton);
        assertEquals("BAŞLAT", text());
        assertEquals(View.VISIBLE, controls());
        assertEquals("--", lights());
        // A full second of idling after the stop proves that no pending tick lights them again.
        idle(1000);
        assertEquals("--", lights());
        assertEquals(view(R.id.lightsContainer).getBottom(), view(R.id.controlsContainer).getTop());
    }

    /** Starts the mode on a new launch and checks its lights tick by tick, then that stopping darkens both. */
    private void expect(int mode, int tick, String... ticks) {
        // Each call replaces controller and activity, so every mode starts from the launch state
        // with the default mode selected.
        launch();
        tap(mode);
        tap(R.id.toggleButton);
        assertEquals(ticks[0], lights());
        for (int i = 1; i < ticks.length; i++) {
            // Tick i falls due i times tick ms after the start. For a 500 ms tick, the lights must
            // still show the old code at 499 ms and the new one at 500 ms.
            idle(tick - 1);
            assertEquals("before tick " + i, ticks[i - 1], lights());
            idle(1);
            assertEquals("tick " + i, ticks[i], lights());
        }
        tap(R.id.toggleButton);
        assertEquals("--", lights());
    }

    @Test
    public void eachPatternHasItsColoursAndTick() {
        expect(R.id.modeDuzenli, 500, "b-", "-r", "b-");
        expect(R.id.modeHizli, 200, "b-", "-r", "b-");
        expect(R.id.modeSirayla, 500, "b-", "-r", "br", "--", "b-");
        expect(R.id.modeTamMavi, 700, "bx", "-x", "bx");
        expect(R.id.modeTamKirmizi, 700, "xr", "x-", "xr");
        expect(R.id.modeTamEkranYanipSonme, 700, "bx", "xr", "bx");
        expect(R.id.modeLed, 100, "B-", "b-", "--", "-R", "-r", "--", "br", "--", "br", "--",
                "B-", "-R", "b-", "-r", "--", "B-");
        expect(R.id.modeLedDalgali, 80, "000032FF1E1E", "000064FF4646", "000096FF6464", "0000C8FF9696",
                "bFFC8C8", "1E1EFF320000", "4646FF640000", "6464FF960000", "9696FFC80000", "C8C8FFr",
                "000032FF1E1E");
        // At 40 ms a tick, blue holds for three ticks (120 ms) and red for six (240 ms) before
        // blue returns.
        expect(R.id.modeLedYarisma, 40, "B-", "B-", "B-", "-R", "-R", "-R", "-R", "-R", "-R",
                "B-", "B-", "B-", "B-");
        expect(R.id.modeLedKalin, 50, ("B- -R br b- -- -- -- -r b- -r br -- B- -R -- b- -- -- br -r "
                + "b- -r -- -- B- -R br b- -- -- -- -r b- -r br -- B-").split(" "));
    }

    @Test
    public void karmaLightsEachColourOnOrOffAtRandom() {
        tap(R.id.modeKarma);
        tap(R.id.toggleButton);
        StringBuilder seen = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            String lights = lights();
            // Each of the 40 samples, taken 200 ms apart, must be plain blue or off, followed by
            // plain red or off.
            assertTrue(lights, lights.matches("[b-][r-]"));
            seen.append(lights);
            idle(200);
        }
        // Blue, red and off must each appear at least once, so a pattern stuck in one state fails.
        for (String each : new String[] {"b", "r", "-"}) assertTrue(seen.toString().contains(each));
    }

    @Test
    public void changingModeWhileRunningRestartsWithOneLoop() {
        tap(R.id.toggleButton);
        // Switches partway through the first 500 ms tick; the new mode's lights show at once and
        // then change every 200 ms from the switch.
        idle(300);
        tap(R.id.modeHizli);
        assertEquals("-r", lights());
        idle(200);
        assertEquals("b-", lights());
        idle(200);
        assertEquals("-r", lights());
        tap(R.id.modeTamMavi);
        assertEquals("bx", lights());
        // The checks at 699 ms and 700 ms show that the 700 ms tick of the newly chosen mode
        // counts from the moment of the switch.
        idle(699);
        assertEquals("bx", lights());
        idle(1);
        assertEquals("-x", lights());
    }

    @Test
    public void randomModeDrawsAPatternAtStartAndAgainEveryThreeTicks() throws Exception {
        List<Integer> bounds = new ArrayList<>();
        // Calls to nextInt receive these values in order; a fifth call would throw
        // NoSuchElementException, so the test also fixes how many draws take place.
        Iterator<Integer> draws = List.of(4, 4, 1, 9).iterator();
        Field random = MainActivity.class.getDeclaredField("random");
        random.setAccessible(true);
        random.set(activity, new Random() {
            @Override
            public int nextInt(int bound) {
                bounds.add(bound);
                return draws.next();
            }
        });
        tap(R.id.modeRastgele);
        tap(R.id.toggleButton);
        assertEquals("bx", lights());
        idle(700);
        assertEquals("-x", lights());
        idle(700);
        assertEquals("--", lights());
        // At 2100 ms, after three 700 ms ticks, three more draws follow with bounds 11, 3 and 11,
        // and the pattern picked by 9 shows "B-".
        idle(700);
        assertEquals("B-", lights());
        // The same pattern drawn again is drawn once more unless a one-in-three draw keeps it.
        assertEquals(List.of(11, 11, 3, 11), bounds);
        assertTrue(((RadioButton) view(R.id.modeRastgele)).isChecked());
    }

    @Test
    public void tappingTheLightsWhileRunningHidesOrShowsTheControls() {
        // While stopped, tapping the lights leaves the controls shown.
        tap(R.id.lightsContainer);
        assertEquals(View.VISIBLE, controls());
        tap(R.id.toggleButton);
        assertEquals(View.GONE, controls());
        tap(R.id.lightsContainer);
        assertEquals(View.VISIBLE, controls());
        tap(R.id.lightsContainer);
        assertEquals(View.GONE, controls());
        assertEquals("DURDUR", text());
    }

    @Test
    public void backShowsTheControlsThenStopsThenFinishes() {
        tap(R.id.toggleButton);
        // The first back while running only reveals the controls; the flashing goes on, as the
        // "-r" at 500 ms shows.
        back();
        assertEquals(View.VISIBLE, controls());
        idle(500);
        assertEquals("-r", lights());
        back();
        assertEquals("BAŞLAT", text());
        assertEquals("--", lights());
        assertFalse(activity.isFinishing());
        // Only the third back, made while already stopped, finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lightsStackInLandscapeAndSitSideBySideInPortrait() {
        LinearLayout lights = view(R.id.lightsContainer);
        // assertSame shows the activity takes the change in place without being rebuilt, so the
        // same lights view has to switch its own orientation.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertSame(activity, controller.get());
        assertEquals(LinearLayout.VERTICAL, lights.getOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(LinearLayout.HORIZONTAL, lights.getOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        // recreate() builds a new activity, so the view is looked up again on that instance rather
        // than reusing the old reference.
        activity = controller.recreate().get();
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) view(R.id.lightsContainer)).getOrientation());
    }

    private static long interstitialsShown() {
        // Counts the log lines tagged InterstitialAd whose message contains "shown", the line
        // InterstitialAd.show writes the first time it is called.
        return ShadowLog.getLogsForTag("InterstitialAd").stream().filter(log -> log.msg.contains("shown")).count();
    }

    @Test
    public void everySecondModeChangeShowsTheInterstitialAndDestroyStopsTheFlashing() {
        // The first mode change shows no interstitial, the second shows one, and the fourth shows
        // another, so one appears on every second change.
        tap(R.id.modeHizli);
        assertEquals(0, interstitialsShown());
        tap(R.id.modeSirayla);
        assertEquals(1, interstitialsShown());
        tap(R.id.modeKarma);
        tap(R.id.modeLed);
        assertEquals(2, interstitialsShown());
        tap(R.id.toggleButton);
        // Takes the activity through the full lifecycle to destroy while it is flashing; the
        // lights are dark afterwards and stay dark for a further second.
        controller.pause().resume().pause().stop().destroy();
        assertEquals("--", lights());
        idle(1000);
        assertEquals("--", lights());
    }
}
