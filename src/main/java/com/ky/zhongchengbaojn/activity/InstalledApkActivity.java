/*
 * Shows the store's app list. onCreate asks the server for app info, and a successful reply fills
 * an InstalledApkAdapter that pairs those apps with the ApkItem list held by BaseApplication.
 * After that reply, a broadcast receiver listens for progress and completion actions. Progress
 * updates the matching row, and completion sets that row to 100 and reads package info from the
 * downloaded file. onDestroy unregisters the receiver and tolerates the case where it was never
 * registered.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.adapter.InstalledApkAdapter;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.ApkItem;
import com.ky.zhongchengbaojn.entity.InstalledApk;
import com.ky.zhongchengbaojn.entity.InstalledApkRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.InstalledApkRequestDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstalledApkActivity extends Activity implements ServiceConnection{

	@ViewInject(R.id.top_title)
	TextView topTitle;
	
	@ViewInject(R.id.listView)
	ListView listView;
	
	/**APP应用集合**/
	private List<InstalledApk> dataList;
	
	private InstalledApkAdapter apkAdapter;
	
	private Dialog appDialog;
	
	private String TAG = getClass().getSimpleName();
	
	private Dialog dialog;
	
	private PackageManager pm;
	
	private List<ApkItem> apkItemList;
	
	private Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_installed_apk);
		ViewUtils.inject(this);
		topTitle.setText("橙Store");
		// Holds the same list object as BaseApplication.apkList, so startLoad clearing it also
		// empties the application's list.
		apkItemList = BaseApplication.apkList;
		requestStoreInfo();   //请求产品列表信息
		
	}
	public void requestStoreInfo(){
		getDialog().show();
		Gson gson = new Gson();
		String url = "http://203.0.113.10:8002/store/api.action";
		InstalledApkRequestDTO requestDTO = new InstalledApkRequestDTO();
		// The provider id and type are fixed values sent with every request.
		requestDTO.setPROVIDERID("122248873895168");
		requestDTO.setTYPE("1");
		
		InstalledApkRequestCodeDTO installedApkRequestCodeDTO = new InstalledApkRequestCodeDTO();
		installedApkRequestCodeDTO.setCode("Q0200");
		installedApkRequestCodeDTO.setRequest(requestDTO);
		
		String jsondata = gson.toJson(installedApkRequestCodeDTO);
		
		RequestParams params = new RequestParams();
		AppLog.e(TAG, "requestParams："+jsondata);
		// Sent as a single form field named requestData.
		params.addBodyParameter("requestData", jsondata);
		
		XutilsHttp.post(params, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				getDialog().dismiss();
				AppLog.e(TAG, "result："+responseInfo.result);
				// An empty body is dropped silently after the loading dialog is closed.
				if(responseInfo.result == null || responseInfo.result.equals("")) return;
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					parseResponseInfo(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				getDialog().dismiss();
				Toast.makeText(InstalledApkActivity.this, "服务器连接异常，请稍候再试",
						Toast.LENGTH_SHORT).show();
			}
		});
		
	}
	public void parseResponseInfo(JSONObject json) throws JSONException{
		String code = json.getString("code");
		// "0000" is handled as success, "A0798" goes to DialogUtils.sessionUnable, and any other
		// code shows the server's msg text.
		if(!code.equals("0000")){
			if (code.equals("A0798")) {
				DialogUtils.sessionUnable(this);
			} else {
				String msg = json.getString("msg");
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			}
		}else{
			JSONObject response = json.getJSONObject("response");
			JSONArray array = response.getJSONArray("appinfo");
			dataList = FastJsonUtils.getList(array.toString(), InstalledApk.class);
			
			// The receiver calls into this adapter, which is why the receiver is registered only
			// after the adapter exists.
			apkAdapter = new InstalledApkAdapter(apkItemList, dataList,InstalledApkActivity.this);
			listView.setAdapter(apkAdapter);
			
			IntentFilter filter = new IntentFilter();
			filter.addAction("ACTION_UPDATE");
			filter.addAction("ACTION_FINISHED");
			// Registered only after a successful response, so onDestroy must tolerate the receiver
			// never having been registered. From Android 13 on it is registered as not exported, so
			// other apps' broadcasts of the same actions do not reach it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(mReceiver, filter);
			}
		}
	}
	private Dialog getDialog() {
		if (dialog == null) {
			dialog = DialogUtils.loading(this);
		}
		return dialog;
	}
	
	@OnClick(R.id.top_back_btn)
	public  void onclick(View view){
		// Back always returns RESULT_OK, whether or not the list loaded.
		this.setResult(RESULT_OK);
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	private synchronized void doInstall(final ApkItem item){
		
	}
	/**
	 * Leaves apkItemList as an empty, non-null list, creating one only when none exists.
	 */
	public void startLoad() {
		if (apkItemList == null) {
			apkItemList = new ArrayList<ApkItem>();
		} else {
			apkItemList.clear();
		}
	}
	/**广播更新进度**/
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("ACTION_UPDATE".equals(intent.getAction())) {
				// Both extras default to 0 when missing, and the adapter's updateProgress receives
				// them as row id and progress.
				int finised = intent.getIntExtra("finished", 0);
				int id = intent.getIntExtra("id", 0);

				apkAdapter.updateProgress(id, finised);

			} else if ("ACTION_FINISHED".equals(intent.getAction())) {
				InstalledApk fileInfo = (InstalledApk) intent
						.getSerializableExtra("fileInfo");
				apkAdapter.updateProgress(fileInfo.getId(), 100);
				// The file name comes from the broadcast, so the resolved path must stay under the
				// downloads directory; a name like "../x.apk" resolves outside it and returns
				// before any package is read.
				String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloads/";
				String sdFilePath = downloadDir + fileInfo.getAppName();
				File file = new File(sdFilePath);
				if (!isInsideDir(new File(downloadDir), file)) {
					return;
				}
				PackageManager pm = context.getPackageManager();
				PackageInfo pi = pm.getPackageArchiveInfo(file.getPath(), 0);

				// The ApkItem is created for its constructor's work only and is not stored here.
				new ApkItem(context, pi, file.getPath());
			}
		}
	};

	/**
	 * Compares canonical paths, which resolve ".." and symbolic links, and appends the separator
	 * so a sibling like "downloads2" does not match "downloads"; an IOException counts as outside.
	 */
	public static boolean isInsideDir(File dir, File file) {
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mReceiver);
		} catch (IllegalArgumentException ex) {
			// Only the not-registered case is ignored, and any other IllegalArgumentException is
			// thrown again.
			if (!ex.getMessage().contains("Receiver not registered")) {
				throw ex;
			}
		}
		super.onDestroy();
	}
	
	/**
	 * Both ServiceConnection callbacks do nothing.
	 */
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
