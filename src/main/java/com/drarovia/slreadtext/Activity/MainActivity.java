package com.drarovia.slreadtext.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.drarovia.slreadtext.R;

/**
 * The launcher: the three history grids.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a rotation or a restore the FragmentManager has already put the three grids back.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.id_camera, new Fragment_History_Camera(this))
                    .add(R.id.id_full, new Fragment_History_Full(this))
                    .add(R.id.id_rect, new Fragment_History_Rect(this))
                    .commit();
        }
    }
}
