/*
 * Runs one of two background jobs, chosen by mode. Mode 0 treats data as a base64 image,
 * optionally with a data URI prefix, decodes it to a bitmap, writes it as a PNG into a subfolder
 * of the public Pictures directory, and asks the media scanner to index the file. Any other mode
 * uses data as the push app id. It initializes OneSignal with it, requests notification permission
 * and registers a NotificationClickHandler bound to the activity. JsBridge.baseFunc starts mode 0
 * on a new Thread for "saveImage".
 */
package app.jsbridge;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.milaza.szlz.MainActivity;
import com.onesignal.internal.OneSignalImp;

import java.io.File;
import java.io.FileOutputStream;

import push.EmptyContinuation;
import push.PushSdk;

public final class BackgroundTask implements Runnable {
    /**
     * For mode 0 this is the base64 image payload; for other modes it is the push app id.
     */
    public final String data;

    public final int mode;

    public final MainActivity activity;

    public BackgroundTask(MainActivity activity, String data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }
    @Override
    public final void run() {
        switch (mode) {
            case 0:
                String base64 = data;
                try {
                    // Strips a data URI prefix by keeping the text after the first comma, so
                    // "data:image/png;base64,AAAA" becomes "AAAA".
                    if (base64.startsWith("data:image")) {
                        base64 = base64.substring(base64.indexOf(",") + 1);
                    }
                    byte[] decodedBytes = Base64.decode(base64, Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                    // decodeByteArray returns null for bytes it cannot decode as an image;
                    // throwing here sends control to the catch before any file is created.
                    if (bitmap == null) {
                        throw new IllegalArgumentException("not an image");
                    }
                    File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MyApp");
                    if (!directory.exists()) {
                        directory.mkdirs();
                    }
                    // The millisecond timestamp keeps the names of successive saves distinct.
                    File imageFile = new File(directory, "IMG_" + System.currentTimeMillis() + ".png");
                    FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    // 通知系统刷新相册
                    MediaScannerConnection.scanFile(
                            activity,
                            new String[]{imageFile.getAbsolutePath()},
                            new String[]{"image/png"},
                            null
                    );
                    Log.d("Base64Image", "保存成功: " + imageFile.getAbsolutePath());

                } catch (Exception e) {
                    // Bad base64, a non-image payload and IO errors are only logged here; the
                    // JavaScript caller has already been told "success".
                    Log.e("Base64Image", "保存失败: " + e.getMessage());
                }
                break;
            default:
                // Setup is skipped when the activity is finishing or no app id was passed;
                // initWithContext runs first so the SDK is set up before the permission and
                // listener calls use it.
                if (!activity.isFinishing() && !data.isEmpty()) {
                    ((OneSignalImp) PushSdk.instance.getValue()).initWithContext(activity, data);
                    ((OneSignalImp) PushSdk.instance.getValue()).getNotifications().requestPermission(false, new EmptyContinuation());

                    ((OneSignalImp) PushSdk.instance.getValue()).getNotifications().addClickListener(new NotificationClickHandler(activity));

                }

                break;
        }
    }

}
