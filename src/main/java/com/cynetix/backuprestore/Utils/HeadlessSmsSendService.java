/*
 * A service that refuses binding: onBind returns null and no other method is overridden.
 */
package com.cynetix.backuprestore.Utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeadlessSmsSendService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
