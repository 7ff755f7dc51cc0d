/*
 * Activity that only inflates activity_view_data and adds no behavior of its own.
 */
package com.cynetix.backuprestore.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cynetix.backuprestore.R;

public class ViewData extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_data);
    }
}
