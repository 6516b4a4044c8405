/*
 * Plays a recorded video full screen from the file path given in the "videoPath" intent extra,
 * showing the path on screen and offering back, delete, info and share buttons. The player's
 * lifecycle follows the activity: it starts in onCreate, pauses and resumes with it, and is
 * released in onDestroy. Delete asks for confirmation, then removes the file and the history
 * record and closes the screen; share sends the file through the system chooser.
 */
package com.drarovia.slreadtext.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarovia.slreadtext.AD.MyApp;
import com.drarovia.slreadtext.Bean.SQL.HistoryBeanSqlUtil;
import com.drarovia.slreadtext.R;
import com.drarovia.slreadtext.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class RecordPlayingActivity extends AppCompatActivity implements View.OnClickListener {

    private VideoView mVideoPlayer;
    private String mVideoPath;
    private ImageView mBtBack, mBtDel, mBtInfo, mBtShare;
    private TextView mIdPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings must come before setContentView; requesting a window feature after
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_playing);

        initView();

        // The extra must be present: a null path would make new File throw inside initVideoPath.
        mVideoPath = getIntent().getStringExtra("videoPath");
        mIdPath.setText(mVideoPath);
        initVideoPath(mVideoPath);
    }

    private void initVideoPath(String path) {
        Uri uri = Uri.fromFile(new File(path));
        // From API 24 the file is wrapped in a content URI from FileProvider under the authority
        // package name plus ".fileprovider", which must match a provider declared for the app;
        // below that a plain file URI is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(MyApp.getContext(),
                    MyApp.getContext().getPackageName() + ".fileprovider",
                    new File(path));
        }
        mVideoPlayer.setUrl(uri.toString()); //设置视频地址
        StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(path, false);
        mVideoPlayer.setVideoController(controller); //设置控制器
        // Playback starts at once and the controller's controls are shown over it.
        mVideoPlayer.start();
        controller.show();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume keeps the video from playing while the screen is hidden and
        // continues it on return.
        mVideoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release frees the player when the activity is destroyed.
        mVideoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; only when it returns false does the activity
        // handle it and close.
        if (!mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    //////////////////////////////////////////////////////////////////////////////share///////////////////////////////////////////////////////////////
    private void shareFile(Context context, String file) {
        // A null or empty path shows an error toast and shares nothing.
        if (TextUtils.isEmpty(file)) {
            ToastUtil.err("分享失败！");
            return;
        }
        Uri uri = Uri.fromFile(new File(file));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(file));
        }
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The wildcard type lets any app that accepts a stream appear in the chooser.
        share.setType("*/*");

        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK; an
        // activity context, as passed from onClick here, does not.
        if (context instanceof MyApp) {
            share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(share, "分享到"));
    }
    //////////////////////////////////////////////////////////////////////////////share///////////////////////////////////////////////////////////////

    private void initView() {
        mVideoPlayer = findViewById(R.id.video_player);
        mIdPath = findViewById(R.id.id_path);
        mBtBack = findViewById(R.id.bt_back);
        mBtDel = findViewById(R.id.bt_del);
        mBtShare = findViewById(R.id.bt_share);
        mBtBack.setOnClickListener(this);
        mBtDel.setOnClickListener(this);
        mBtShare.setOnClickListener(this);

        mBtInfo = findViewById(R.id.bt_info);
        mBtInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_back:
                finish();
                break;
            case R.id.bt_del:
                LayoutDialogUtil.showSureDialog(RecordPlayingActivity.this, true, "温馨提示", "您是否要删除该文件？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean status) {
                        // Only a confirmed choice deletes: the file if it exists, then the record,
                        // with the path passed to delByID, and then the screen closes.
                        if (status) {
                            File videoFile = new File(mVideoPath);
                            if (videoFile.exists()) {
                                videoFile.delete();
                            }
                            HistoryBeanSqlUtil.getInstance().delByID(mVideoPath);
                            finish();
                        }
                    }
                });
                break;
            case R.id.bt_info:
                // Shows the full path in a dialog whose callback ignores the choice.
                LayoutDialogUtil.showSureDialog(RecordPlayingActivity.this, true, "文件路径", mVideoPath, true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean status) {
                    }
                });
                break;
            case R.id.bt_share:
                shareFile(RecordPlayingActivity.this, mVideoPath);
                break;
        }
    }
}
