package com.drarovia.slreadtext;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.drarovia.slreadtext.Bean.SQL.HistoryBeanSqlUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.imageio.ImageIO;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app's screens, puts rows into its own database and answers its dialogs; after each test it lets go of
 * the libraries' statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @Before
    public void newDatabase() {
        ReflectionHelpers.setStaticField(HistoryBeanSqlUtil.class, "mInstance", null);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : mControllers) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        Glide.tearDown();
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    protected <T extends Activity> ActivityController<T> start(Class<T> activity, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent);
        mControllers.add(controller);
        return controller.setup();
    }

    /** Writes a small picture to the app's files folder and answers its path. */
    protected static String file(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    protected static void insert(String id, String type, String path, String ocrResult) {
        SQLiteOpenHelper helper = ReflectionHelpers.getField(HistoryBeanSqlUtil.getInstance(), "mHelper");
        helper.getWritableDatabase().execSQL("INSERT INTO HistoryBean VALUES (?, ?, ?, ?)", new Object[]{id, type, path, ocrResult});
    }

    /** Lets Glide load on its own threads; answers whether the view got a picture. */
    protected static boolean loaded(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return view.getDrawable() != null;
    }

    /** Answers the latest sure dialog with the given button. */
    protected static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
