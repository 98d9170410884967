// Stands in for VMTools' base activity (com.vmloft.develop.library.tools.VMActivity), which no
// registry serves. The app's subclass uses only what AppCompatActivity gives.
package com.vmloft.develop.library.tools;

import android.support.v7.app.AppCompatActivity;

public class VMActivity extends AppCompatActivity {
}
