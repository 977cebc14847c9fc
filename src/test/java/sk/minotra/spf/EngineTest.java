/*
 * Exercises the engine's Android host through calls a game makes, all against the one game
 * GameHost starts to the menu. The HTTP case runs a local server with normal, missing and slow
 * paths plus a closed port, and polls the connection status; the drawing cases draw into small
 * off-screen Images and read pixels back; the audio case inspects the MediaPlayer shadow behind an
 * AudioPlayer; the dialog case types into the shadowed AlertDialog; the file case writes, reads
 * and deletes a private file. Private fields are reached through GameHost.field.
 */
package sk.minotra.spf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import inlogic.android.app.InlogicSimpleActivity;

import java.io.DataInputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import simple.audio.AudioPlayer;
import simple.audio.AudioSystem;
import simple.core.Application;
import simple.core.Device;
import simple.input.Multitouch;
import simple.input.Pointer;
import simple.networking.ConnectionHTTP;
import simple.output.File;
import simple.output.FileSystem;
import simple.scene.Scene;
import simple.scene.Sprite;
import simple.video.Graphics;
import simple.video.Image;

/** Engine calls a game makes on the running host: HTTP GET, drawing, scenes, volume and mute, text entry, touches, files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EngineTest {

    // one running game for all the cases here
    static GameHost host;

    @Before
    public void startOnce() {
        if (host == null) {
            host = GameHost.startToMenu();
        }
        // Robolectric resets its media shadows after each test
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    boolean waitDone(ConnectionHTTP connection) {
        // Polls until the request leaves the working state, for at most 10 seconds; false means it
        // never finished.
        return host.waitFor(() -> connection.lastOperationStatus() != ConnectionHTTP.OSTATUS_WORKING, 10000);
    }

    @Test
    public void httpGetAnswersWithCodeBodyAndStatus() throws Exception {
        // Port 0 lets the system pick a free port, read back below for the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            if (exchange.getRequestURI().getPath().equals("/slow")) {
                try {
                    // Outlasts the 500 ms timeout set below, so that request must fail before it
                    // answers.
                    Thread.sleep(3000);
                } catch (InterruptedException ex) {
                }
            }
            // Any path but /missing answers 200 with HELLO; /missing answers 404 with a body.
            boolean bFound = !exchange.getRequestURI().getPath().equals("/missing");
            byte[] ab = (bFound ? "HELLO" : "NOT HERE").getBytes("UTF-8");
            exchange.sendResponseHeaders(bFound ? 200 : 404, ab.length);
            exchange.getResponseBody().write(ab);
            exchange.close();
        });
        server.start();
        String strBase = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            ConnectionHTTP connection = new ConnectionHTTP();
            connection.get(strBase + "/hello");
            assertTrue(waitDone(connection));
            assertEquals(ConnectionHTTP.OSTATUS_SUCCESS, connection.lastOperationStatus());
            assertEquals(200, connection.lastOperationResponseCode());
            assertEquals("HELLO", connection.getResponse());

            connection.get(strBase + "/missing");
            assertTrue(waitDone(connection));
            // A 404 counts as a failed operation, yet its code is still reported.
            assertEquals(ConnectionHTTP.OSTATUS_FAILURE, connection.lastOperationStatus());
            assertEquals(404, connection.lastOperationResponseCode());

            connection.setTimeout(500);
            assertEquals(500, connection.getTimeout());
            long lStart = System.currentTimeMillis();
            connection.get(strBase + "/slow");
            assertTrue(waitDone(connection));
            assertEquals(ConnectionHTTP.OSTATUS_FAILURE, connection.lastOperationStatus());
            // The 2500 ms bound, under the 3000 ms sleep, shows the timeout ended the wait rather
            // than the reply.
            assertTrue(System.currentTimeMillis() - lStart < 2500);
        } finally {
            server.stop(0);
        }

        int iClosedPort;
        // Binding to port 0 and closing at once leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            iClosedPort = socket.getLocalPort();
        }
        ConnectionHTTP refused = new ConnectionHTTP();
        refused.get("http://127.0.0.1:" + iClosedPort + "/");
        assertTrue(waitDone(refused));
        assertEquals(ConnectionHTTP.OSTATUS_FAILURE, refused.lastOperationStatus());
    }

    @Test
    public void scaledDrawsLandWhereTheScalePutsThem() {
        int[] aiRed = new int[] {Color.RED, Color.RED, Color.RED, Color.RED};
        Image image = new Image(aiRed, 2, 2);
        Image target = new Image(20, 20);
        Graphics g = target.getGraphics();

        image.drawScaledAtPoint(g, 10, 10, 0, 0, 3000, 3000, false, false);
        // At 3000, a scale of three as the asserts show, the 2x2 image covers 10 to 15, so 15,15
        // is red and 16,16 is not; OR-ing 0xFF000000 makes the colour checks ignore alpha.
        assertEquals(Color.RED, target.getPixelColor(15, 15) | 0xFF000000);
        assertFalse(Color.RED == (target.getPixelColor(16, 16) | 0xFF000000));

        // This form takes a target size: 8 by 4 pixels from 0,0, so 7,3 is the last red pixel
        // while 7,4 and 8,0 lie outside.
        image.drawScaledAtPoint(g, 0, 0, 8, 4);
        assertEquals(Color.RED, target.getPixelColor(7, 3) | 0xFF000000);
        assertFalse(Color.RED == (target.getPixelColor(7, 4) | 0xFF000000));
        assertFalse(Color.RED == (target.getPixelColor(8, 0) | 0xFF000000));
    }

    @Test
    public void volumeAndMuteReachTheMediaPlayer() {
        AudioSystem audio = Application.getSingleton().getDevice().getAudioSystem();
        AudioPlayer player = audio.getAudioPlayer("/menu.mp3");
        ShadowMediaPlayer shadow = shadowOf((MediaPlayer)GameHost.field(player, "pPlayer"));

        // A volume of 51 reaches the player as 51/255 = 0.2.
        player.setVolume(51);
        assertEquals(51, player.getVolume());
        assertEquals(0.2f, shadow.getLeftVolume(), 0.001f);
        // Muting zeroes the player's volume at once, and a player started while muted stays at 0.
        audio.muteAll();
        assertEquals(0f, shadow.getLeftVolume(), 0.001f);
        player.play(1);
        assertEquals(0f, shadow.getRightVolume(), 0.001f);
        audio.unmuteAll();
        // Unmuting restores the volume set before muting, 0.2, not full volume.
        assertEquals(0.2f, shadow.getRightVolume(), 0.001f);
        // a device refuses to start a stopped player that is not prepared again
        shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        player.stop();
        player.play(0);
        assertTrue(player.isPlaying());
        player.stop();
    }

    @Test
    public void textEntryDialogFiltersAndCallsBack() {
        List<String> calls = new ArrayList<String>();
        InlogicSimpleActivity.DialogConfirmCallback callback = new InlogicSimpleActivity.DialogConfirmCallback() {
            public void dialogConfirmed() {
                calls.add("ok " + InlogicSimpleActivity.strDialogEditedText);
            }

            public void dialogCancelled() {
                calls.add("cancel");
            }
        };
        // Only A, B and C are accepted, at most 4 characters; both are static and stay set for the
        // second dialog.
        InlogicSimpleActivity.strAcceptedChars = "ABC";
        InlogicSimpleActivity.iDialogMaxEditTextLen = 4;
        InlogicSimpleActivity.openDialog_textEntry("NAME", "AB", callback);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("NAME", shadowOf(dialog).getTitle().toString());
        EditText edit = dialog.findViewById(sk.minotra.j2ab.R.id.editText);
        assertEquals("AB", edit.getText().toString());
        // X and a are refused, C and A fit, and B would make five characters, so the text ends as
        // ABCA.
        for (String strKey : new String[] {"X", "C", "a", "A", "B"}) {
            edit.getText().append(strKey);
        }
        assertEquals("ABCA", edit.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets posted work run before the calls list is checked.
        host.idle(50);
        assertEquals("[ok ABCA]", calls.toString());

        InlogicSimpleActivity.openDialog_textEntry("TEAM", "CC", callback);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("TEAM", shadowOf(dialog).getTitle().toString());
        assertEquals("CC", ((EditText)dialog.findViewById(sk.minotra.j2ab.R.id.editText)).getText().toString());
        // Cancel calls only dialogCancelled, so the list gains one entry.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.idle(50);
        assertEquals("[ok ABCA, cancel]", calls.toString());
    }

    @Test
    public void filesRoundTripInThePrivateStore() throws Exception {
        FileSystem files = Application.getSingleton().getDevice().getFileSystem();
        // Deleting first means no file left from an earlier run.
        files.deleteFileAtPath("engine_test");
        File file = files.createFileAtPath("engine_test");
        assertNotNull(file);
        file.writeInt(1234);
        file.writeBool(true);
        file.close();
        assertTrue(files.fileExistsAtPath("engine_test"));
        // createFileAtPath gives null for a file that already exists.
        assertNull(files.createFileAtPath("engine_test"));

        File read = files.openFileAtPathForReadingOnly("engine_test");
        assertEquals(1234, read.readInt());
        assertTrue(read.readBool());
        read.close();
        // opened for reading and writing, the stored data stays
        File both = files.openFileAtPath("engine_test");
        assertEquals(1234, both.readInt());
        both.close();
        assertTrue(files.deleteFileAtPath("engine_test"));
        assertFalse(files.fileExistsAtPath("engine_test"));
        // A missing file opens as null rather than throwing.
        assertNull(files.openFileAtPathForReadingOnly("engine_test"));

        // an asset stays an asset with a current directory set
        files.setCurrentDirectory("saves_");
        try {
            File asset = files.openFileAtPath("/assets/application.properties");
            // The expected value is read from the same asset on the test classpath, so the test
            // does not depend on its content.
            DataInputStream expected = new DataInputStream(EngineTest.class.getResourceAsStream("/assets/application.properties"));
            assertEquals(expected.readInt(), asset.readInt());
            asset.close();
        } finally {
            // Reset in finally so later cases use the default directory.
            files.setCurrentDirectory("");
        }
    }

    @Test
    public void slicesDrawOnlyTheirRegion() {
        // a one-row sheet: a red frame, then a blue one
        Image sheet = new Image(new int[] {Color.RED, Color.RED, Color.BLUE, Color.BLUE, Color.RED, Color.RED, Color.BLUE, Color.BLUE}, 4, 2);
        // A 2x2 slice at 0,0 of the sheet, covering only the red frame.
        Image slice = new Image(sheet, 0, 0, 2, 2);
        Image target = new Image(8, 8);
        Graphics g = target.getGraphics();
        slice.drawAtPoint(g, 0, 0);
        // Drawn flipped: a mirrored red frame is still red, and column 2 stays empty only if the
        // flip keeps within the slice.
        slice.drawAtPoint(g, 0, 2, 0, 0, true, false);
        sheet.drawScaledRegionAtPoint(g, 0, 4, 0, 0, 2, 2, 1000, 1000);
        // Rows 0, 2 and 4 hold the three draws; in each, column 1 is red and column 2, where the
        // blue frame would land, stays transparent.
        for (int iY = 0; iY < 6; iY += 2) {
            assertEquals(Color.RED, target.getPixelColor(1, iY) | 0xFF000000);
            assertEquals(0, Color.alpha(target.getPixelColor(2, iY)));
        }
    }

    @Test
    public void bothFlipsMirrorTheRegionInPlace() {
        Image image = new Image(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.WHITE}, 2, 2);
        Image target = new Image(12, 12);
        Graphics g = target.getGraphics();
        // All three draws flip both axes, two of them at scale two, so the bottom-right white
        // lands in each top-left corner and the top-left red in each bottom-right: 0,0 to 3,3, 6,0
        // to 7,1 and 0,6 to 3,9.
        image.drawScaledRegionAtPoint(g, 0, 0, 0, 0, 2, 2, 0, 0, 2000, 2000, true, true);
        image.drawRotatedRegionAtPoint(g, 6, 0, 0, 0, 2, 2, 0, 0, 0f, true, true);
        image.drawScaledAndRotatedRegionAtPoint(g, 0, 6, 0, 0, 2, 2, 0, 0, 2000, 2000, 0f, true, true);
        int[][] aiCorners = {{0, 0, 3, 3}, {6, 0, 7, 1}, {0, 6, 3, 9}};
        for (int[] ai : aiCorners) {
            assertEquals(Color.WHITE, target.getPixelColor(ai[0], ai[1]) | 0xFF000000);
            assertEquals(Color.RED, target.getPixelColor(ai[2], ai[3]) | 0xFF000000);
        }
        // 4,4 lies just past the 4x4 area of the first draw, so nothing spilled.
        assertEquals(0, Color.alpha(target.getPixelColor(4, 4)));
    }

    @Test
    public void clipResetsWhereTheCanvasOnlyIntersects() throws Exception {
        // The static compatibility level inside Canvas is forced to 28 by reflection for this case
        // and put back in finally.
        java.lang.reflect.Field version = android.graphics.Canvas.class.getDeclaredField("sCompatibilityVersion");
        version.setAccessible(true);
        int iVersion = version.getInt(null);
        version.setInt(null, 28);
        try {
            Image target = new Image(4, 4);
            Graphics g = target.getGraphics();
            // After clipping to one pixel, the fill reaches 3,3 only if setClipRegion replaces the
            // clip instead of intersecting it.
            g.clipRegion(0, 0, 1, 1);
            g.setClipRegion(0, 0, 4, 4);
            g.setColor(0xFF0000);
            g.fillRect(0, 0, 4, 4);
            assertEquals(Color.RED, target.getPixelColor(3, 3) | 0xFF000000);
        } finally {
            version.setInt(null, iVersion);
        }
    }

    @Test
    public void sceneOffsetsVisibilityAndRepeatedObjects() {
        Scene scene = new Scene();
        scene.setPosition(3, 3);
        Sprite sprite = new Sprite(new Image(new int[] {Color.RED}, 1, 1), 1, 1);
        sprite.setPosition(1, 1);
        scene.addObject(1, sprite);
        Image target = new Image(8, 8);
        scene.paint(target.getGraphics());
        // Scene position 3,3 plus sprite position 1,1 puts the pixel at 4,4.
        assertEquals(Color.RED, target.getPixelColor(4, 4) | 0xFF000000);
        assertEquals(0, Color.alpha(target.getPixelColor(7, 7)));

        Image hidden = new Image(8, 8);
        scene.setVisible(false);
        scene.paint(hidden.getGraphics());
        // A hidden scene paints nothing.
        assertEquals(0, Color.alpha(hidden.getPixelColor(4, 4)));

        // added twice, removed once, then another added
        scene.addObject(2, sprite);
        scene.removeObject(sprite);
        scene.addObject(0, new Sprite(new Image(new int[] {Color.RED}, 1, 1), 1, 1));
        // The sprite added twice is still in the scene after one removal, so each add counts on
        // its own.
        assertTrue(scene.containObject(sprite));
    }

    @Test
    public void touchesQueueTheirOwnStates() {
        Multitouch touch = new Multitouch(Device.getSingleton());
        touch.addPointer(0, 5, 6);
        touch.removePointer(0);
        touch.addPointer(1, 5, 6);
        touch.dragPointer(1, 7, 8);
        @SuppressWarnings("unchecked")
        Vector<Pointer> queue = (Vector<Pointer>)GameHost.field(touch, "vecPointerEvents");
        int[] aiActions = {Multitouch.ACTION_POINTER_PRESSED, Multitouch.ACTION_POINTER_RELEASED, Multitouch.ACTION_POINTER_PRESSED, Multitouch.ACTION_POINTER_DRAGGED};
        for (int i = 0; i < aiActions.length; i++) {
            assertEquals(aiActions[i], queue.get(i).iAction);
        }
        // The second press keeps its x of 5 after the drag to 7, so queued events do not share
        // state with later ones.
        assertEquals(5, queue.get(2).iPositionX);
    }
}
