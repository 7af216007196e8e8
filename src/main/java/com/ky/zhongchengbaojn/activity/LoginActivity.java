/*
 * Runs the login screen: it checks the two text fields, hashes the password with MyMd5, posts a
 * JSON login request and opens HomeActivity when the server answers with code "0000". On creation
 * it also works out a device identifier, restores the last saved credentials and asks an update
 * service for the latest version. A different version leads to a forced update dialog, a download
 * with a progress bar and, after package-name and signature checks, the system installer. Both
 * requests go through XutilsHttp.post with a Gson body in the "requestData" form field. The
 * activity is added to BaseApplication.activityList on create and removed on destroy.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppHolder;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.config.URLManager;
import com.ky.zhongchengbaojn.entity.BankInfoResponseDTO;
import com.ky.zhongchengbaojn.entity.LoginRequestDTO;
import com.ky.zhongchengbaojn.entity.LoginRequestPwdDTO;
import com.ky.zhongchengbaojn.entity.UpdateVersion;
import com.ky.zhongchengbaojn.entity.UpdateVersionRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.UpdateVersionRequestDTO;
import com.ky.zhongchengbaojn.utils.ConfigManager;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.MyMd5;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆页面
 */
public class LoginActivity extends Activity {

	private String TAG = getClass().getSimpleName();
	/**
	 * Set once in onCreate by getDeviceId_2 and sent with each login request as the padsn value.
	 */
	private String deviceID;
	private TelephonyManager tm;

	/**
	 * Loaded from BaseApplication storage in onCreate; afterwards only used to fill the username
	 * field.
	 */
	private String mUserNameStr;
	/**
	 * Holds the stored plain text at startup, then the MD5 hash of the field text once the login
	 * button is pressed; requestLogin sends this value.
	 */
	private String mPasswordStr;
	@ViewInject(R.id.username)
	EditText username;
	@ViewInject(R.id.password)
	EditText password;
	@ViewInject(R.id.login)
	Button login;
	private List<BankInfoResponseDTO> bankinfoList;

	private SharedPreferences sharedPreferences;
	/**
	 * Taken from ConfigManager in onCreate and sent as the app version in each login request.
	 */
	String versionName;

	@OnClick(R.id.bt_login_register)
	private void toRegitster(View v) {
		Intent it = new Intent(LoginActivity.this, RegisterActivity.class);
		// The same request code is checked in onActivityResult, which fills the fields from the
		// registration result.
		startActivityForResult(it, URLManager.REQUEST_FORM_REGISTER);
	}

	@OnClick(R.id.bt_login_updatePassword)
	public void updatePwdOnclick(View v) {
		Intent it = new Intent(LoginActivity.this, UpdatePwdActivity.class);
		startActivity(it);
	}

	@OnClick(R.id.bt_login_forgetPassword)
	public void forgetPwdOnclick(View v) {
		Intent it = new Intent(LoginActivity.this, ForgetPwdActivity.class);
		startActivity(it);
	}

	@OnClick(R.id.login)
	public void onClick(View v) {
		// Empty fields stop the login with a toast, so no request is sent; text made only of
		// spaces still passes both checks.
		if (username.getText().toString().equals("")) {
			Toast.makeText(LoginActivity.this, "请输入用户名", Toast.LENGTH_SHORT)
					.show();
		} else if (password.getText().toString().equals("")) {
			Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			// The hash replaces the restored value each time, so the field always holds the plain
			// text and mPasswordStr the hash sent to the server.
			mPasswordStr = password.getText().toString();
			mPasswordStr = MyMd5.getMD5Code(mPasswordStr);
			// Credentials are saved before the request, so they persist even if the login later
			// fails.
			saveLoginPreference();
			requestLogin();
			
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Injection must run before any @ViewInject field is used; setText at the end of onCreate
		// depends on it.
		ViewUtils.inject(this);
		BaseApplication.activityList.add(this);
		// 获取手机设备的标识
		deviceID = getDeviceId_2();
		AppLog.e(TAG, "DeviceId：" + deviceID);
		// 获取手机型号
		AppLog.e(TAG, "型号----" + Build.MODEL);
		// 获取设备品牌
		AppLog.e(TAG, "品牌----" + Build.BRAND);

		// 获取系统版本信息
		AppLog.e(TAG, "系统版本--------" + Build.VERSION.RELEASE);
		// 获取app版本信息
		ConfigManager configManager = new ConfigManager(this);
		AppLog.e(TAG, "应用版本----" + ConfigManager.getVersionName());
		versionName = ConfigManager.getVersionName();
		// The version check starts on every creation, in parallel with the user typing
		// credentials.
		updateVersion();
		// Defaults of "" leave both fields empty on first launch.
		mUserNameStr = BaseApplication.get("username", "");
		mPasswordStr = BaseApplication.get("password", "");
		username.setText(mUserNameStr);
		password.setText(mPasswordStr);
	}

	// 获取设备唯一标识符
	public String getDeviceId_2() {
		// Each check below tests its own source rather than deviceId, so a later source replaces
		// the value whenever that source is null, even if an earlier one supplied something.
		// Example: no IMEI and no SIM serial gives the Settings.System ANDROID_ID.
		tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();

		if (tm.getDeviceId() == null) {
			// 无IMEI时使用SIM卡序列号
			deviceId = tm.getSimSerialNumber();// iccid
		}

		if (tm.getSimSerialNumber() == null) {
			// Settings.System ANDROID_ID
			deviceId = Settings.System.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}

		if (Settings.System.getString(getContentResolver(),
				Settings.Secure.ANDROID_ID) == null) {
			// Settings.Secure ANDROID_ID
			deviceId = Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID);
		}

		return deviceId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK
				&& requestCode == URLManager.REQUEST_FORM_REGISTER) {
			// A missing Intent leaves the fields unchanged; the "name" and "pwd" extras are copied
			// as plain text.
			if (data != null) {
				username.setText(data.getStringExtra("name"));
				password.setText(data.getStringExtra("pwd"));
			}

		}
	}

	/**
	 * 查询软件更新版本号
	 */
	public void updateVersion() {
		String url = "http://203.0.113.10:8002/store/api.action";
		UpdateVersionRequestDTO updateVersionRequestDTO = new UpdateVersionRequestDTO();
		updateVersionRequestDTO.setAPPID("YOUR_APP_ID");
		UpdateVersionRequestCodeDTO codeDTO = new UpdateVersionRequestCodeDTO();
		codeDTO.setCode("Q0100");
		codeDTO.setRequest(updateVersionRequestDTO);
		Gson gson = new Gson();
		String jsondata = gson.toJson(codeDTO);
		RequestParams params = new RequestParams();
		AppLog.i("aa", "jsonData------" + jsondata);
		// The whole request DTO travels as one JSON string in a form field, not as a JSON body.
		params.addBodyParameter("requestData", jsondata);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AppLog.e("aa", "info-----------------" + responseInfo.result);
				// A null or empty body is ignored silently; malformed JSON or a missing key ends
				// in a printed stack trace with no message to the user.
				if (responseInfo.result != null
						&& !responseInfo.result.equals("")) {
					JSONObject json;
					try {
						json = new JSONObject(responseInfo.result);
						parseResponseInfo(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(LoginActivity.this, "服务器连接异常，请稍候再试",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	// 解析响应数据
	public void parseResponseInfo(JSONObject json) throws JSONException {
		// Any code other than "0000" shows the server's msg field; getString throws if code or msg
		// is missing.
		if (!json.getString("code").equals("0000")) {
			String msg = json.getString("msg");
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		} else {
			JSONObject response = json.getJSONObject("response");
			updateVersion = FastJsonUtils.getBean(response.toString(),
					UpdateVersion.class);
			// FastJsonUtils turns the "response" object into UpdateVersion, which update then
			// reads for url, version and content.
			AppLog.e("aa", "update-----" + updateVersion.getUrl());
			// 判断升级
			update(updateVersion, this.getVersionName());
		}
	}

	/**
	 * 更新APK的版本
	 */
	private UpdateVersion updateVersion;

	// 下载文件名
	private String fileName;
	private ProgressDialog pdialog; // 下载进度条

	/**
	 * 判断app需不需要更新
	 */
	private void update(UpdateVersion updateDto, String currentVersion) {
		// 获取下载地址
		final String downUrl = updateDto.getUrl();
		String newVersion = updateDto.getVersion();
		String updateInfo = updateDto.getContent();
		ConfigManager configManager = new ConfigManager(this);
		int versionCode = configManager.getVersionCode();
		String versionName = ConfigManager.getVersionName();

		// Plain string inequality: any difference, including an older server version, triggers the
		// dialog.
		if (!newVersion.equals(currentVersion)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("更新");
			// With setCancelable(false) and only a positive button, the dialog can only be closed
			// by choosing to update.
			builder.setCancelable(false);
			// The message shows ConfigManager's version name, while the comparison uses the
			// PackageManager name passed in as currentVersion.
			builder.setMessage("版本" + versionName + "升级为" + newVersion + "\n"
					+ updateInfo);
			builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							dialog.cancel();
							downloadUpdateVersion(downUrl);// 下载新版本
						}

					});
			builder.create().show();
		}
	}

	/**
	 * 下载新版本
	 */
	private void downloadUpdateVersion(String url) {
		// Both parts split at the last dot. Example: ".../files/app.v2.APK" gives name "app.v2",
		// extension "apk" and fileName "app.v2.apk".
		String fileNa = url.substring(url.lastIndexOf("/") + 1,
				url.lastIndexOf("."));
		String fileEx = url.substring(url.lastIndexOf(".") + 1, url.length())
				.toLowerCase();
		fileName = fileNa + "." + fileEx;
		HttpUtils http = new HttpUtils();
		http.download(url, "/sdcard/download/" + fileName, false, // 不断点续传
				true, // 按服务器返回的文件名重命名
				new RequestCallBack<File>() {

					@Override
					public void onStart() {
						// The progress dialog is built when the download starts, so onLoading,
						// onFailure and onSuccess all rely on this field being set.
						pdialog = new ProgressDialog(LoginActivity.this, 0);
						pdialog.setIcon(android.R.drawable.stat_sys_download);
						pdialog.setTitle("下载中...");
						pdialog.setCancelable(false);
						// The maximum of 100 matches the percentage computed in onLoading.
						pdialog.setMax(100);
						pdialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						pdialog.show();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						// 弹出更新进度
						int num = (int) (current * 100 / total);
						pdialog.setProgress(num);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// 更新失败
						pdialog.dismiss();
						Toast.makeText(LoginActivity.this, "更新失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						// 更新成功
						pdialog.dismiss();
						// The path comes from the downloaded File, which may differ from the
						// requested name because renaming from the server response is enabled.
						doInstall(responseInfo.result.getPath());

					}
				});
	}

	/**
	 * 安装apk
	 */
	public void doInstall(String apkFilePath) {

		Intent i = new Intent(Intent.ACTION_VIEW);

		File file = new File(apkFilePath);

		// If any check fails, including a signature mismatch, nothing is installed and the user
		// gets no message.
		if (file != null && file.length() > 0 && file.exists() && file.isFile()
				&& hasSameSignature(apkFilePath)) {
			i.setDataAndType(Uri.parse("file://" + apkFilePath),
					"application/vnd.android.package-archive");
			// NEW_TASK starts the installer in its own task.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);

		}

	}

	// 校验安装包的包名与签名与当前应用一致
	private boolean hasSameSignature(String apkFilePath) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFilePath,
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_SIGNATURES);
			// A missing or unsigned archive, or a package name different from this app's, counts
			// as a mismatch before signatures are compared.
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null
					|| !getPackageName().equals(archive.packageName)) {
				return false;
			}
			// Comparing sets ignores the order of signatures, so both packages must carry exactly
			// the same set.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取版本号名称
	 */
	public String getVersionName() {
		// Returns "" when the package lookup fails, and the update check then compares against
		// that.
		String version = "";
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			version = packInfo.versionName;

		} catch (Exception e) {
			e.printStackTrace();

		}
		return version;
	}
	
	private Dialog dialog;
	private void requestLogin(){
		// The loading dialog is dismissed in both callbacks, so it stays open until the request
		// ends.
		dialog = DialogUtils.loading(this);
		dialog.show();
		String url = "http://203.0.113.10:9001/app_cyy/main.action";
		LoginRequestPwdDTO loginRequestPwdDTO = new LoginRequestPwdDTO();
		loginRequestPwdDTO.setPassWord(mPasswordStr);
		loginRequestPwdDTO.setLoginName(username.getText().toString());
		loginRequestPwdDTO.setPadsn(deviceID);// 手机端辨识码
		// Brand and model are joined with no separator.
		loginRequestPwdDTO.setPhoneModels(Build.BRAND + Build.MODEL);
		loginRequestPwdDTO.setSysVersionNumber(Build.VERSION.RELEASE);// 手机系统版本号
		loginRequestPwdDTO.setAppVersion(versionName);// 软件版本号
		LoginRequestDTO loginRequestDTO = new LoginRequestDTO();
		loginRequestDTO.setCode("A0700");
		loginRequestDTO.setRequest(loginRequestPwdDTO);
		Gson gson = new Gson();
		String jsondata = gson.toJson(loginRequestDTO);
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestData", jsondata);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				dialog.dismiss();
				AppLog.e("aa", "info-----------------" + info.result);
				// An empty body or bad JSON leaves the user on this screen with no message.
				if (info.result != null && !info.result.equals("")) {
					JSONObject json;
					try {
						json = new JSONObject(info.result);
						handleData(json);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(LoginActivity.this, "服务器连接异常，请稍候再试",
						Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
	}
	
	public void handleData(JSONObject json) throws JSONException{
		if (!json.getString("code").equals("0000")) {
			String msg = json.getString("msg");
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();

		} else {
			// 登录成功，进入首页
			Intent it = new Intent(LoginActivity.this, HomeActivity.class);
			// The extras carry the field text, so the password is passed on as plain text, not the
			// hash that was sent.
			it.putExtra("username", username.getText().toString());
			it.putExtra("password", password.getText().toString());
			// The username is kept in the AppHolder singleton for later screens.
			AppHolder.getInstance().setUsername(username.getText().toString());
			startActivity(it);
			// Finishing removes the login screen from the back stack, so Back from HomeActivity
			// does not return here.
			finish();
		}
	}

	/**
	 * 保存登录信息
	 */
	private void saveLoginPreference() {
		// These keys are the ones onCreate reads back to refill the fields on the next launch.
		BaseApplication.set("username", username.getText().toString());
		BaseApplication.set("password", password.getText().toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the add in onCreate, so the shared list does not keep a destroyed activity.
		BaseApplication.activityList.remove(this);
	}

}
