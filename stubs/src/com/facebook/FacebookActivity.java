// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
// No Facebook login UI here: the activity answers at once with RESULT_CANCELED; a result intent carrying
// "access_token" with RESULT_OK is read as a successful login (LoginController.onActivityResult).
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
