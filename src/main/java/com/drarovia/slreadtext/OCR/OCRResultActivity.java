/*
 * Displays an OCR result: Glide loads the path in the "imgPath" extra into id_img, and id_text
 * shows the static DataUtil.ocrResult, so a caller must set that field before starting this screen
 * because the text is not carried in the Intent.
 */
package com.drarovia.slreadtext.OCR;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.drarovia.slreadtext.R;
import com.drarovia.slreadtext.Util.DataUtil;

/**
 * Shows the image at the "imgPath" extra and the text of DataUtil.ocrResult.
 */
public class OCRResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_result);

        ImageView idImg = findViewById(R.id.id_img);
        TextView idText = findViewById(R.id.id_text);
        Glide.with(this).load(getIntent().getStringExtra("imgPath")).into(idImg);
        idText.setText(DataUtil.ocrResult);
    }
}
