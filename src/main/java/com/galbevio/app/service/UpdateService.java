/*
 * A Service with no lifecycle work; onBind returns null, so clients cannot bind to it.
 */
package com.galbevio.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 更新服务：首页发现新版本时将其停止；应用内没有启动它的地方，因此不做任何工作。
 */
public class UpdateService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
