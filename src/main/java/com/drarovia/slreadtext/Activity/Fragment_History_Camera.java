/*
 * Lists the saved history records of type "camera" as a grid of images, in reverse of the order
 * the query returns them, and shows a placeholder instead when there are none. showListView
 * rebuilds the list and a fresh adapter on each resume and on each ChangeDataBean event, which
 * arrives while the fragment is registered between onCreateView and onDestroyView. A tap hands the
 * record's OCR text to OCRResultActivity through the static DataUtil.ocrResult field and its image
 * path through the intent. A long press asks for confirmation, then deletes the image file, the
 * database row and the list entry.
 */
package com.drarovia.slreadtext.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.drarovia.slreadtext.Bean.ChangeDataBean;
import com.drarovia.slreadtext.Bean.SQL.HistoryBean;
import com.drarovia.slreadtext.Bean.SQL.HistoryBeanSqlUtil;
import com.drarovia.slreadtext.OCR.OCRResultActivity;
import com.drarovia.slreadtext.R;
import com.drarovia.slreadtext.Util.DataUtil;
import com.drarovia.slreadtext.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_History_Camera extends Fragment {

    private Context mContext;
    private Intent mIntent;
    /**
     * After showListView runs, exactly one of the grid and the placeholder is visible; mIdEmpty
     * shows when the query finds no records.
     */
    GridView mIdGridview;
    LinearLayout mIdEmpty;

    public Fragment_History_Camera() {
    }

    /**
     * mContext is set here and again in onCreateView. The adapter uses it to inflate rows, load
     * images and start activities.
     */
    public Fragment_History_Camera(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_camera, null);
        // The system rebuilds this fragment through the no-argument constructor, so the context is
        // taken from the activity it is attached to.
        mContext = getActivity();

        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);

        // EventBus throws if the same subscriber registers twice, so the check matters when the
        // view is created again for this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeDataBean changeDataBean) {
        // EventBus delivers this on the main thread, so the whole grid can be requeried and the
        // views changed directly.
        showListView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering together with the view means no event reaches showListView once mIdEmpty
        // and mIdGridview belong to a destroyed view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requeries on each resume, so records added or deleted while another screen was in front
        // appear here.
        showListView();
    }

    /**
     * 显示
     */
    private void showListView() {
        List<HistoryBean> historyBeans = HistoryBeanSqlUtil.getInstance().searchAllByType("camera");
        if (historyBeans.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdGridview.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setVisibility(View.VISIBLE);
            // Reverses in place before handing the list to the adapter, which keeps and edits that
            // same list; records [A, B, C] from the query show as C, B, A.
            Collections.reverse(historyBeans);
            mIdGridview.setAdapter(new MyAdapter(historyBeans));
        }
    }

    /**
     * 适配器
     */
    private class MyAdapter extends BaseAdapter {

        List<HistoryBean> mList;

        public MyAdapter(List<HistoryBean> list) {
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {


            View inflate = View.inflate(mContext, R.layout.item_history_video, null);

            RoundedImageView idImg = inflate.findViewById(R.id.id_img);

            final HistoryBean historyBean = mList.get(i);

            idImg.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(historyBean.getPath()).into(idImg);

            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The OCR text travels in a static field, not the intent, so it must be set
                    // before startActivity; the intent carries the path and the flag showJiao set
                    // to true.
                    DataUtil.ocrResult = historyBean.getOcrResult();
                    Intent intent = new Intent(mContext, OCRResultActivity.class);
                    intent.putExtra("imgPath", historyBean.getPath());
                    intent.putExtra("showJiao", true);
                    mContext.startActivity(intent);
                }
            });

            inflate.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The dialog reports the choice through result; false means the user cancelled
                    // and nothing is removed.
                    LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "您是否要删除该记录？", true, true, "取消", "确定删除", new LayoutDialogUtil.OnResultClickListener() {
                        @Override
                        public void result(boolean status) {
                            if (!status) {
                                return;
                            }
                            // The image file goes first, then the database row by history ID, then
                            // the entry at position i as captured when this row was built.
                            File file = new File(historyBean.getPath());
                            if (file.exists()) {
                                file.delete();
                            }

                            HistoryBeanSqlUtil.getInstance().delByID(historyBean.getHistoryID());
                            mList.remove(i);
                            // Removing the last entry requeries through showListView, which then
                            // finds nothing and shows the placeholder; with entries left, only the
                            // grid is redrawn.
                            if (mList.size() == 0) {
                                showListView();
                            } else {
                                notifyDataSetChanged();
                            }
                        }
                    });

                    return true;
                }
            });

            return inflate;
        }


    }
}
