/*
 * Drives MainActivity under Robolectric against the app's own history database, with rows written
 * by AppTestBase.insert. Each grid is found inside its container (id_camera, id_full, id_rect) by
 * id_gridview, with id_empty as its placeholder. grid idles the main looper before reading, so
 * posted fragment and adapter work has run. tap checks what every row must hand to
 * OCRResultActivity: the imgPath extra, showJiao set to true, and DataUtil.ocrResult. The tests
 * cover the launch state, tap order, restore after recreate, long-press deletion and rereading on
 * an event or a resume.
 */
package com.drarovia.slreadtext;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovia.slreadtext.AD.MyApp;
import com.drarovia.slreadtext.Activity.Fragment_History_Camera;
import com.drarovia.slreadtext.Activity.Fragment_History_Full;
import com.drarovia.slreadtext.Activity.Fragment_History_Rect;
import com.drarovia.slreadtext.Activity.MainActivity;
import com.drarovia.slreadtext.Bean.ChangeDataBean;
import com.drarovia.slreadtext.Bean.SQL.HistoryBeanSqlUtil;
import com.drarovia.slreadtext.OCR.OCRResultActivity;
import com.drarovia.slreadtext.Util.DataUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryTest extends AppTestBase {

    private ActivityController<MainActivity> mController;
    private MainActivity mActivity;

    /**
     * Rows a test wants shown at start are inserted before this call; the last test shows that
     * later inserts appear only after a ChangeDataBean event or a resume.
     */
    private void launch() {
        mController = start(MainActivity.class, new Intent());
        mActivity = mController.get();
    }

    private GridView grid(int container) {
        shadowOf(Looper.getMainLooper()).idle();
        return mActivity.findViewById(container).findViewById(R.id.id_gridview);
    }

    /**
     * Both must hold: the placeholder is VISIBLE and the grid is GONE, so a grid that only has
     * zero rows but stays visible does not count as empty.
     */
    private boolean empty(int container) {
        return mActivity.findViewById(container).findViewById(R.id.id_empty).getVisibility() == View.VISIBLE
                && grid(container).getVisibility() == View.GONE;
    }

    /** Taps the view and answers the Intent that it started, checking what every row hands on. */
    private Intent tap(View view, String path, String ocrResult) {
        // performClick runs the listener on this thread, so the started Intent and
        // DataUtil.ocrResult are already set when read below.
        view.performClick();
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(OCRResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra("imgPath"));
        // A missing extra reads as the default false and fails this check.
        assertTrue(intent.getBooleanExtra("showJiao", false));
        assertEquals(ocrResult, DataUtil.ocrResult);
        return intent;
    }

    /**
     * loaded idles and sleeps up to 200 times at 10 ms, so a row whose picture never arrives fails
     * the test after about two seconds.
     */
    private static ImageView image(GridView grid, int row) throws InterruptedException {
        ImageView image = grid.getChildAt(row).findViewById(R.id.id_img);
        assertTrue(loaded(image));
        return image;
    }

    @Test
    public void launcherShowsTheThreeEmptyGridsUnderMyApp() {
        // The launch Intent is resolved from the manifest, so this checks the manifest's launcher
        // entry and, below, its application class.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.drarovia.slreadtext");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        launch();
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.id_camera) instanceof Fragment_History_Camera);
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.id_full) instanceof Fragment_History_Full);
        assertTrue(mActivity.getSupportFragmentManager().findFragmentById(R.id.id_rect) instanceof Fragment_History_Rect);
        assertTrue(empty(R.id.id_camera) && empty(R.id.id_full) && empty(R.id.id_rect));
    }

    @Test
    public void cameraGridListsItsRowsNewestFirstAndOpensTheTappedOne() throws Exception {
        String first = file("c1.png"), second = file("c2.png");
        // Rows go in as c1, f1, c2; the camera grid gets only the two camera rows, and the test
        // expects row 0 to be c2, the newest, although searchAllByType returns them oldest first.
        insert("c1", "camera", first, "第一");
        insert("f1", "full", file("f1.png"), "全屏");
        insert("c2", "camera", second, "第二");
        launch();
        GridView grid = grid(R.id.id_camera);
        assertEquals(2, grid.getAdapter().getCount());
        image(grid, 0);
        tap(grid.getChildAt(0), second, "第二");
        tap(grid.getChildAt(1), first, "第一");
    }

    @Test
    public void fullAndRectGridsOpenTheTappedImage() throws Exception {
        String full = file("f2.png"), rect = file("r1.png");
        insert("f1", "full", file("f1.png"), "一");
        insert("r1", "rect", rect, "框");
        insert("f2", "full", full, "二");
        launch();
        assertEquals(2, grid(R.id.id_full).getAdapter().getCount());
        // Here the image view inside the row is tapped instead of the row, so it must start the
        // result screen as well.
        tap(image(grid(R.id.id_full), 0), full, "二");
        assertEquals(1, grid(R.id.id_rect).getAdapter().getCount());
        tap(image(grid(R.id.id_rect), 0), rect, "框");
    }

    @Test
    public void gridsRebuiltBySystemStillShowAndOpenTheirRows() throws Exception {
        String camera = file("c1.png"), full = file("f1.png"), rect = file("r1.png");
        insert("c1", "camera", camera, "相机");
        insert("f1", "full", full, "全屏");
        insert("r1", "rect", rect, "框");
        launch();
        // recreate rebuilds the activity from saved state, so MainActivity skips adding the
        // fragments and relies on the FragmentManager restoring them.
        mController.recreate();
        mActivity = mController.get();
        // Exactly one child in the camera container shows that the restored fragment was not added
        // a second time.
        assertEquals(1, ((ViewGroup) mActivity.findViewById(R.id.id_camera)).getChildCount());
        tap(grid(R.id.id_camera).getChildAt(0), camera, "相机");
        tap(image(grid(R.id.id_full), 0), full, "全屏");
        tap(image(grid(R.id.id_rect), 0), rect, "框");
    }

    @Test
    public void resultScreenShowsTheImageAndText() throws Exception {
        String path = file("f1.png");
        insert("f1", "full", path, "识别的文字");
        launch();
        // The Intent from tap is passed to start, so the result screen gets the same imgPath extra
        // and reads the DataUtil.ocrResult that the tap set.
        OCRResultActivity result = start(OCRResultActivity.class, tap(image(grid(R.id.id_full), 0), path, "识别的文字")).get();
        assertEquals("识别的文字", ((TextView) result.findViewById(R.id.id_text)).getText().toString());
        assertTrue(loaded((ImageView) result.findViewById(R.id.id_img)));
    }

    @Test
    public void longPressDeletesFileAndRowOnlyWhenConfirmed() throws Exception {
        String first = file("c1.png"), second = file("c2.png");
        insert("c1", "camera", first, "");
        insert("c2", "camera", second, "");
        launch();
        // Cancel keeps the file and both rows.
        longPress(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(new File(second).exists());
        assertEquals(2, grid(R.id.id_camera).getAdapter().getCount());

        // Row 0 is c2, the newest, so confirming removes c2's file and row and leaves c1.
        longPress(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(second).exists());
        assertEquals("c1", HistoryBeanSqlUtil.getInstance().searchAllByType("camera").get(0).getHistoryID());
        assertEquals(1, grid(R.id.id_camera).getAdapter().getCount());

        // c1 is now row 0; deleting it leaves no camera rows, and the grid switches to its
        // placeholder.
        longPress(AlertDialog.BUTTON_POSITIVE);
        assertFalse(new File(first).exists());
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAllByType("camera").size());
        assertTrue(empty(R.id.id_camera));
    }

    /** Long-presses the first camera row and answers the dialog with the given button. */
    private void longPress(int button) {
        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(grid(R.id.id_camera).getChildAt(0).performLongClick());
        assertEquals("您是否要删除该记录？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        answer(button);
    }

    @Test
    public void gridsRereadOnEventAndResumeUntilTheirViewIsGone() throws Exception {
        launch();
        insert("c1", "camera", file("c1.png"), "");
        // Posting ChangeDataBean while the grids are subscribed makes the camera grid re-read, so
        // c1 shows without a resume.
        EventBus.getDefault().post(new ChangeDataBean());
        assertEquals(1, grid(R.id.id_camera).getAdapter().getCount());

        insert("r1", "rect", file("r1.png"), "");
        // No event follows the r1 insert, so the rect grid stays empty until the pause and resume
        // below.
        assertTrue(empty(R.id.id_rect));
        mController.pause().resume();
        assertEquals(1, grid(R.id.id_rect).getAdapter().getCount());

        mController.pause().stop().destroy();
        // After destroy the test expects no ChangeDataBean subscriber to remain registered on the
        // default bus.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(ChangeDataBean.class));
    }
}
