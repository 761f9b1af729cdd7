// Stand-in for the Facebook SDK: plain login and event logging without the Facebook service.
package result;

import android.content.Intent;

public interface ActivityResultHandler {
    void onResult(int resultCode, Intent data);
}
