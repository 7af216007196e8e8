/*
 * Shows the details of one InstalledApk picked from a list passed in the intent and lets the user
 * download an update for it through DownloadService. Confirming the update dialog opens a progress
 * dialog and starts the service with the selected entry. mReceiver then handles ACTION_UPDATE
 * broadcasts by moving the progress bar, and ACTION_FINISHED by closing the dialog and reading the
 * package info of the downloaded file under the external downloads folder. The receiver is
 * registered in onCreate and unregistered in onDestroy, so the two must stay paired.
 */
package com.ky.zhongchengbaojn.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.ApkItem;
import com.ky.zhongchengbaojn.entity.InstalledApk;
import com.ky.zhongchengbaojn.services.DownloadService;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class InstalledApkDetailActivity extends Activity {
    private String TAG = getClass().getSimpleName();
    /**
     * Created only when the user confirms the update, so it is null until then and mReceiver
     * checks it before each use.
     */
    private ProgressDialog pdialog;
    Dialog appDialog;
    /**
     * Index into installedApkList taken from the "position" extra; the -1 default has no entry, so
     * callers must pass a valid index or the get calls in onCreate throw.
     */
    private int position;
    private List<InstalledApk> installedApkList;
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.app_name)
    TextView appName;
    @ViewInject(R.id.version_number)
    TextView versionNumber;
    @ViewInject(R.id.down_count)
    TextView downCount;
    @ViewInject(R.id.button_installed)
    Button buttonInstalled;
    @ViewInject(R.id.content)
    TextView content;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_installed_detail);
        ViewUtils.inject(this);
        position = getIntent().getIntExtra("position",-1);
        installedApkList = (List<InstalledApk>) getIntent().getSerializableExtra("list");

        topTitle.setText(installedApkList.get(position).getAppName());
        appName.setText(installedApkList.get(position).getAppName());
        content.setText(installedApkList.get(position).getContent());
        versionNumber.setText(installedApkList.get(position).getVersion());
        String down = "";
        // A null or empty download count falls back to "0", so the label reads 下载量(0) instead of
        // showing an empty value.
        if (installedApkList.get(position).getDownCount() != null && !installedApkList.get(position).getDownCount().equals("")){
            down = installedApkList.get(position).getDownCount();
        }else {
            down = "0";
        }
        downCount.setText("下载量(" + down+")");
        buttonInstalled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update();
            }
        });

        // Only the two actions that mReceiver handles are subscribed to; any other broadcast never
        // reaches it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UPDATE");
        intentFilter.addAction("ACTION_FINISHED");
        // 不接收其他应用发来的同名广播（Android 13 起可以注册为不导出）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, intentFilter);
        }
    }

    private synchronized void doInstall(final ApkItem apk) {
        apk.installing = true;
    }

    private void update() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("下载");
        builder.setCancelable(false);
        builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
                // The bar has a max of 100, and each ACTION_UPDATE sets its progress straight from
                // the "finished" extra.
                pdialog = new ProgressDialog(InstalledApkDetailActivity.this, 0);
                pdialog.setIcon(android.R.drawable.stat_sys_download);
                pdialog.setTitle("下载中...");
                pdialog.setCancelable(false);
                pdialog.setMax(100);
                pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pdialog.show();
                // The service receives the selected InstalledApk as "fileInfo" plus its list
                // index, and ACTION_FINISHED later returns a "fileInfo" used to find the file.
                Intent intent = new Intent(InstalledApkDetailActivity.this, DownloadService.class);
                intent.setAction("ACTION_START");
                intent.putExtra("fileInfo", installedApkList.get(position));
                intent.putExtra("position", position);
                startService(intent);
            }
        });

        builder.create().show();
    }


    BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_UPDATE".equals(intent.getAction())) {
                // Both extras default to 0 when missing, which leaves the bar at its start.
                int finised = intent.getIntExtra("finished", 0);
                int id = intent.getIntExtra("id", 0);
                // 进度框在点了更新之后才有，别处开始的下载也会广播进度
                if (pdialog != null) {
                    pdialog.setProgress(finised);
                }
                Log.i("mReceiver", id + "-finised = " + finised);
            } else if ("ACTION_FINISHED".equals(intent.getAction())) {
                InstalledApk info = (InstalledApk) intent.getSerializableExtra("fileInfo");
                Toast.makeText(InstalledApkDetailActivity.this, "下载完毕", Toast.LENGTH_SHORT).show();
                if (pdialog != null) {
                    pdialog.setProgress(100);
                    pdialog.dismiss();
                }
                File downloadDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/");
                // The target path is the downloads folder plus the app name, e.g. an app name of
                // "Foo.apk" gives <external storage>/downloads/Foo.apk.
                String newFileNeme = Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/" + info.getAppName();
                File file = new File(newFileNeme);
                // A name such as "../x" resolves outside the downloads folder, and the method then
                // returns before reading any archive.
                if (!isInsideDir(downloadDir, file)) {
                    return;
                }
                PackageManager pm = context.getPackageManager();
                AppLog.e("aa", "file.getPath()=====================" + file.getPath());
                // The archive info and the file path are handed to ApkItem together; no flags are
                // requested, so only basic package fields are read.
                PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getPath(), 0);
                ApkItem apk = new ApkItem(context, packageInfo, file.getPath());
            }
        }
    };

    /**
     * Compares canonical paths, with a separator appended to the folder so that a sibling like
     * "/downloads2/a" does not pass a plain prefix test on "/downloads". The folder itself also
     * fails because it lacks the trailing separator, and any IOException from canonicalising gives
     * false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // For request code 1 only a denied READ_EXTERNAL_STORAGE shows a toast; grantResults is
        // read at the same index as permissions, and all other permissions are ignored.
        if (requestCode == 1) {
            if (permissions != null && permissions.length > 0) {
                for (int i = 0; i < permissions.length; i++) {
                    String persmission = permissions[i];
                    int grantResult = grantResults[i];
                    if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(persmission)) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            Toast.makeText(this, "没有授权，无法使用", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                for (String persmission : permissions) {

                }

            }
        }
    }

    @OnClick(R.id.top_back_btn)
    public void onclick(View view){
        finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; dropping it leaks the receiver past the activity's
        // life.
        unregisterReceiver(mReceiver);
    }

}
