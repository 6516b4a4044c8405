/*
 * Lists the saved history records of type "full" as a grid of images, reversed from the query
 * order, or a placeholder when there are none. The grid is rebuilt with a new adapter on every
 * resume and on every ChangeDataBean event received while registered between onCreateView and
 * onDestroyView. Tapping an image opens OCRResultActivity, passing the record's OCR text through
 * the static DataUtil.ocrResult field and its image path as an extra; this grid offers no delete.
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.drarovia.slreadtext.AD.MyApp;
import com.drarovia.slreadtext.Bean.ChangeDataBean;
import com.drarovia.slreadtext.Bean.SQL.HistoryBean;
import com.drarovia.slreadtext.Bean.SQL.HistoryBeanSqlUtil;
import com.drarovia.slreadtext.OCR.OCRResultActivity;
import com.drarovia.slreadtext.R;
import com.drarovia.slreadtext.Util.DataUtil;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Fragment_History_Full extends Fragment {

    private Context mContext;
    private Intent mIntent;
    GridView mIdGridview;
    LinearLayout mIdEmpty;

    public Fragment_History_Full() {
    }

    public Fragment_History_Full(Context context) {
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_full, null);
        // The system rebuilds this fragment through the no-argument constructor, so the context is
        // taken from the activity it is attached to.
        mContext = getActivity();

        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);

        // The check avoids the exception EventBus raises on a second register of the same
        // subscriber when the view is rebuilt.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeDataBean changeDataBean) {
        // Delivered on the main thread, so the requery and view changes run where views may be
        // touched.
        showListView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            // Stops events once the views are gone, so showListView never touches a destroyed
            // layout.
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showListView();
    }

    /**
     * 显示
     */
    private void showListView() {
        // Only records whose type is "full" are returned; the camera and rect fragments query
        // their own types the same way.
        List<HistoryBean> historyBeans = HistoryBeanSqlUtil.getInstance().searchAllByType("full");
        if (historyBeans.size() == 0) {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdGridview.setVisibility(View.GONE);
        } else {
            mIdEmpty.setVisibility(View.GONE);
            mIdGridview.setVisibility(View.VISIBLE);
            // Reversal happens in place; query order [A, B, C] displays as C, B, A.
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


            View inflate = View.inflate(mContext, R.layout.item_history_img, null);

            RoundedImageView idImg = inflate.findViewById(R.id.id_img);

            final HistoryBean historyBean = mList.get(i);

            idImg.setVisibility(View.VISIBLE);
            // Glide loads against the application context and skips both memory and disk cache, so
            // the image is decoded from the file on each bind; fitCenter scales it to fit without
            // cropping.
            Glide.with(MyApp.getContext()).load(historyBean.getPath()).apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(idImg);

            // Only the image takes the tap, not the whole row; the OCR text must be stored in
            // DataUtil before the activity starts.
            idImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DataUtil.ocrResult = historyBean.getOcrResult();
                    Intent intent = new Intent(mContext, OCRResultActivity.class);
                    intent.putExtra("imgPath", historyBean.getPath());
                    intent.putExtra("showJiao", true);
                    mContext.startActivity(intent);
                }
            });

            return inflate;
        }


    }
}
