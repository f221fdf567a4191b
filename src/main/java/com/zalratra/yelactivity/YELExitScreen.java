/*
 * Exit screen that sets RESULT_OK at once and records an analytics event for each of its buttons.
 * Yes opens the my-apps listing, and Not now closes the screen. Because the result is set in
 * onCreate, the launcher receives OK however the screen closes, including by back.
 */
package com.zalratra.yelactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class YELExitScreen extends YELActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yelexit_screen);
        setResult(RESULT_OK, new Intent());

        // This calls the private method of this class; the base class's own initialize has already
        // run inside super.onCreate.
        initialize();
    }


    private void initialize() {
        //Hide the action bar
        getSupportActionBar().hide();

        Button btnYes = findViewById(R.id.btnYes);
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAnalytics().trackEvent("Thank you", "YES", "Clicked");

                showMyApps();
            }
        });

        Button btnNotNow = findViewById(R.id.btnNotNow);
        btnNotNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAnalytics().trackEvent("Thank you", "NO", "Clicked");

                finish();
            }
        });
    }
}
