/*
 * A runner rather than a check: it launches the app as GameSide does, prints Robolectric's logs to
 * standard output, then replays a file of game calls and prints each call, every answer the app
 * sent, and every activity it started.
 */
package com.lanvarel.wszc;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** The start: runs MainActivity and plays the game's calls from -Dcalls=FILE, one "name message" a line. */
public class Play extends GameSide {
    @Before
    @Override
    public void launch() {
        // This is set before super.launch so that the setup logs print too.
        ShadowLog.stream = System.out;
        super.launch();
    }

    @Test
    public void play() throws Exception {
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            // A line with no space is a name with an empty message; otherwise the first space
            // splits name from message, so a message may itself hold spaces.
            int space = line.indexOf(' ');
            System.out.println("game> " + line);
            for (String sent : call(space < 0 ? line : line.substring(0, space), space < 0 ? "" : line.substring(space + 1))) {
                System.out.println("app>  " + sent);
            }
            // Drains the started activities one per loop until none are left, so none carry over
            // to the next line.
            for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
                System.out.println("app>  starts " + started);
            }
        }
    }
}
