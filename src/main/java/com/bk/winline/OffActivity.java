/*
 * Shows the offline screen; its button starts MainActivity afresh and closes this screen, so the
 * connection check runs again from a new start.
 */
package com.bk.winline;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class OffActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_off);

        // Повторная попытка: MainActivity снова проверяет наличие интернета
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OffActivity.this, MainActivity.class));
                // Finishing keeps the off screen out of the back stack.
                finish();
            }
        });
    }
}
