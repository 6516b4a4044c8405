/*
 * Tests RecordPlayingActivity on a small file named v.mp4 in the app's files folder. Before each
 * test, open registers media info with ShadowMediaPlayer for the content URI the activity is
 * expected to build from that path, then starts the activity with the path in the "videoPath"
 * extra. The tests cover the player's state across the lifecycle, the delete and info dialogs, and
 * sharing through a chooser.
 */
package com.drarovia.slreadtext;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.drarovia.slreadtext.Activity.RecordPlayingActivity;
import com.drarovia.slreadtext.Bean.SQL.HistoryBeanSqlUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordPlayingTest extends AppTestBase {

    /**
     * The URI the tests expect for a file in getFilesDir: the fileprovider authority plus
     * files/v.mp4; if the authority or provider paths change, this constant and the registered
     * media info must change with them.
     */
    private static final String URI = "content://com.drarovia.slreadtext.fileprovider/files/v.mp4";
    private String mPath;
    private ActivityController<RecordPlayingActivity> mController;
    private RecordPlayingActivity mActivity;

    @Before
    public void open() throws Exception {
        mPath = file("v.mp4");
        // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay, so the player can
        // prepare as soon as the looper idles.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URI), new ShadowMediaPlayer.MediaInfo(1000, 0));
        mController = start(RecordPlayingActivity.class, new Intent().putExtra("videoPath", mPath));
        mActivity = mController.get();
        // Idling runs the posted prepare and start work, so the first test already sees
        // STATE_PLAYING.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads whichever AlertDialog was shown last, so a button that shows no dialog of its own
     * would return an earlier message.
     */
    private CharSequence click(int button) {
        mActivity.findViewById(button).performClick();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    @Test
    public void playsTheFileThroughItsContentUriWithTheActivity() {
        VideoView player = mActivity.findViewById(R.id.video_player);
        assertEquals(mPath, ((TextView) mActivity.findViewById(R.id.id_path)).getText().toString());
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        // Pausing and resuming the activity must pause and restart the player, and destroying it
        // must bring the player back to STATE_IDLE.
        mController.pause();
        assertEquals(VideoView.STATE_PAUSED, player.getCurrentPlayState());
        mController.resume();
        assertEquals(VideoView.STATE_PLAYING, player.getCurrentPlayState());
        mActivity.onBackPressed();
        assertTrue(mActivity.isFinishing());
        mController.pause().stop().destroy();
        assertEquals(VideoView.STATE_IDLE, player.getCurrentPlayState());
    }

    @Test
    public void deleteAsksThenRemovesFileAndRowAndCloses() {
        // The row's id is its path, as for videos; the second row checks that deleting removes
        // only the row whose id matches.
        insert(mPath, "camera", mPath, "");
        insert("other", "camera", "other.mp4", "");
        assertEquals("您是否要删除该文件？", click(R.id.bt_del).toString());
        // Cancel keeps the file, both rows and the screen.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(mPath).exists() && !mActivity.isFinishing());
        assertEquals(2, HistoryBeanSqlUtil.getInstance().searchAllByType("camera").size());

        click(R.id.bt_del);
        // Confirm removes the file and only the row with id mPath, then finishes the activity.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(mPath).exists());
        assertEquals("other", HistoryBeanSqlUtil.getInstance().searchAllByType("camera").get(0).getHistoryID());
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAllByType("camera").size());
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void infoShowsThePathAndOnlyCloses() {
        assertEquals(mPath, click(R.id.bt_info).toString());
        assertEquals("文件路径", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The info dialog's positive button only closes it; the file stays and the screen stays
        // open.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(new File(mPath).exists() && !mActivity.isFinishing());
    }

    @Test
    public void shareSendsTheContentUri() {
        mActivity.findViewById(R.id.bt_share).performClick();
        Intent chooser = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("分享到", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("*/*", send.getType());
        assertEquals(Uri.parse(URI), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
