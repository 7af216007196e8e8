/*
 * Collects one picture for each document type that the launching Intent lists in its
 * comma-separated "filesType" extra, then uploads them all in a single request. onCreate turns
 * each code into a ViolationUploadDTO and shows them in a grid whose cells line up by index with
 * that list. Tapping a cell stores its index in violationPosition and offers camera or gallery;
 * onActivityResult later reads that index to attach the decoded Bitmap and its Base64 text to the
 * right item. This works only if each cell tap comes before its result. On submit, filter checks
 * every item has an image, dataRequest posts them as JSON, and parseResponseInfo routes on the
 * reply's code.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.entity.CaptureDetailDTO;
import com.ky.zhongchengbaojn.entity.ViolationUploadDTO;
import com.ky.zhongchengbaojn.entity.ViolationUploadRequestCodeDTO;
import com.ky.zhongchengbaojn.entity.ViolationUploadRequestDTO;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.FastJsonUtils;
import com.ky.zhongchengbaojn.utils.StringTools;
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViolationUploadActivity extends Activity {

	/**
	 * Log tag taken from the runtime class name.
	 */
	private String TAG = getClass().getSimpleName();

	@ViewInject(R.id.top_title)
	TextView topTitle;

	/** 上传 控件 **/
	@ViewInject(R.id.shefnez_zheng)
	LinearLayout shefnez_zheng;

	@ViewInject(R.id.shenfenz_img)
	ImageView shenfenz_img;

	@ViewInject(R.id.jiashizheng_img)
	ImageView jiashizheng_img;
	@ViewInject(R.id.jiashibei_img)
	ImageView jiashibei_img;

	@ViewInject(R.id.gridView)
	GridView gridView;

	/**
	 * Request codes that onActivityResult switches on to tell a camera capture from a gallery
	 * pick.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 3;

	/**
	 * Absolute path of the last camera photo, set only in the camera branch of onActivityResult.
	 */
	String picturePath;

	private Dialog dialog;

	/**
	 * One entry per requested document type, in the same order as the adapter's files array, so
	 * list index and grid position always match.
	 */
	List<ViolationUploadDTO> violationUploadDTOList;
	ViolationUploadAdapter adapter;

	/**
	 * Closes the screen with a slide animation in place of the default transition.
	 */
	@OnClick(R.id.back)
	public void onclickBack(View view) {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@ViewInject(R.id.image)
	ImageView image;

	/**
	 * Each of these four click handlers only stores a number from 1 to 4 in allType.
	 */
	@OnClick(R.id.shenfez_zheng)
	public void onclick(View v) {
		allType = 1;
	}

	@OnClick(R.id.shenfez_bei)
	public void shenfenz_bei(View v) {
		allType = 2;
	}

	@OnClick(R.id.jiashizheng_zheng)
	public void jiashizheng_zheng(View v) {
		allType = 3;
	}

	@OnClick(R.id.jiashizheng_bei)
	public void jiashizhengBei(View v) {
		allType = 4;
	}

	int allType = 0;
	/**
	 * Index of the grid cell whose picture is being chosen; set in the cell click listener and
	 * read in onActivityResult.
	 */
	int violationPosition = 0;

	/**
	 * Posts the upload only when every item already has Base64 data.
	 */
	@OnClick(R.id.submit)
	public void submit(View v) {
		if (filter()) {
			dataRequest();
		}
	}

	/**
	 * 照相获取图片
	 */
	public void paizhao(String shengfen_name) {
		// The camera writes a full-size image straight to DCIM under the given name, so the result
		// Intent carries no picture. onActivityResult finds the file again by the same item name,
		// so both places must use the same name.
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可以用，可用进行存储
		if (StringTools.hasSdcard()) {
			File path = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(path, shengfen_name)));
			startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
		} else {
			Toast.makeText(ViolationUploadActivity.this,
					"未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();

		}
	}

	private Bitmap bitmap, bitmap2, bitmap3, bitmap4;
	private String card_zheng;

	/**
	 * Item 0 opens the camera with the given file name and item 1 opens the gallery; the name is
	 * used only by the camera path.
	 */
	private void selectPicDilog(final String name) {
		CharSequence[] items = { "相机拍摄", "手机相册" };
		AlertDialog imageDialog = new AlertDialog.Builder(ViolationUploadActivity.this)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int item) {
						switch (item) {
						case 0:
							paizhao(name);
							break;
						case 1:
							selectPicFromLocal();
							break;
						default:
							break;
						}
					}
				}).create();
		imageDialog.setTitle("选择");
		imageDialog.show();
	}

	/** 相册获取图片 */
	public void selectPicFromLocal() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload);
		ViewUtils.inject(this);
		// Registers this screen in the app-wide activity list; onDestroy removes it.
		BaseApplication.activityList.add(this);
		topTitle.setText("资料上传");

		violationUploadDTOList = new ArrayList<>();
		filesType =  getIntent().getStringExtra("filesType");
		// For example "A,D,H" gives three items with flags A, D and H and file names
		// 0zhongchengbao.png, 1zhongchengbao.png and 2zhongchengbao.png. The index prefix keeps
		// each cell's camera file separate.
		String[] files = filesType.split(",");

		for (int i = 0; i < files.length; i++) {
			ViolationUploadDTO violationUploadDTO = new ViolationUploadDTO();
			violationUploadDTO.setFlag(files[i]);
			violationUploadDTO.setName(i + "zhongchengbao.png");
			violationUploadDTOList.add(violationUploadDTO);
		}
		// The adapter gets the same split array, so its count and captions match
		// violationUploadDTOList.
		adapter = new ViolationUploadAdapter(files);
		gridView.setAdapter(adapter);
	}

	/**
	 * Built lazily on first use and then reused, so show and dismiss in the callbacks act on the
	 * same dialog.
	 */
	private Dialog getDialog() {
		if (dialog == null) {
			dialog = DialogUtils.loadingWithTip(
					ViolationUploadActivity.this, "上传中.....");
		}
		return dialog;
	}

	/**
	 * Stops at the first item with no Base64 image and shows a toast. An empty list passes.
	 */
	private boolean filter() {
		for (int i = 0; i < violationUploadDTOList.size(); i++) {
			if (violationUploadDTOList.get(i).getBase64() == null) {
				Toast.makeText(ViolationUploadActivity.this, "请上传完整证件", Toast.LENGTH_SHORT)
						.show();
				return false;
			}
		}

		return true;
	}

	/**
	 * Builds the request from the picked images and the Intent extras and posts it with a loading
	 * dialog showing.
	 */
	private void dataRequest() {
		getDialog().show();
		String url = "http://203.0.113.10:9001/app_cyy/main.action";

		final ViolationUploadRequestDTO requestDTO = new ViolationUploadRequestDTO();

		StringBuffer stringBuffer = new StringBuffer();
		// Joins items as flag-hyphen-Base64 with commas between them, for example "A-xxx,D-yyy".
		// After filter() has passed, every item is included.
		for (int i = 0; i < violationUploadDTOList.size(); i++) {
			if (violationUploadDTOList.get(i).getBase64()!=null) {
				stringBuffer.append(violationUploadDTOList.get(i).getFlag() +"-"
						+ violationUploadDTOList.get(i).getBase64() + ",");
			}
		}
		// Drops the trailing comma. The length check stops deleteCharAt from failing when nothing
		// was appended.
		if (stringBuffer.length()>0) {
			stringBuffer.deleteCharAt(stringBuffer.length() - 1);
		}
		csId = stringBuffer.toString();
		AppLog.e(TAG, "csId---------------" + csId);
		requestDTO.setUserOrderId(getIntent().getStringExtra("userOrderId"));
		requestDTO.setId(getIntent().getStringExtra("id"));
		requestDTO.setName(getIntent().getStringExtra("name"));
		requestDTO.setIllegalID(getIntent().getStringExtra("illegalID"));
		requestDTO.setTotal(getIntent().getStringExtra("total"));
		requestDTO.setFiles(csId);

		// The request body is wrapped with a fixed code string next to the request object before
		// Gson serializes it.
		ViolationUploadRequestCodeDTO requestCodeDTO = new ViolationUploadRequestCodeDTO();
		requestCodeDTO.setCode("C0560");
		requestCodeDTO.setRequest(requestDTO);

		Gson gson = new Gson();
		String jsonParamsString = gson.toJson(requestCodeDTO);
		RequestParams params = new RequestParams();
		// The whole JSON travels as one form field named requestData.
		params.addBodyParameter("requestData", jsonParamsString);
		AppLog.e(TAG, "params：" + jsonParamsString);
		XutilsHttp.post(params, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				AppLog.e(TAG, "result：" + responseInfo.result);
				getDialog().dismiss();

				// A null or empty body is ignored; the dialog has already been dismissed above, so
				// the screen simply stays as it is.
				if (responseInfo.result != null
						&& !responseInfo.result.equals("")) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(responseInfo.result);
						parseResponseInfo(jsonObject);
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Any transport failure dismisses the dialog and shows a generic retry toast.
				getDialog().dismiss();
				Toast.makeText(ViolationUploadActivity.this,
						"服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * Code "200" parses response.list into CaptureDetailDTO objects and opens
	 * CaptureDetailActivity. "A0798" is passed to DialogUtils.sessionUnable, and any other code
	 * shows the reply's msg field. getString and getJSONObject throw JSONException when a key is
	 * absent, which the caller catches.
	 */
	public void parseResponseInfo(JSONObject jsonObject)
			throws IOException, JSONException {
		String code = jsonObject.getString("code");
		if (code.equals("200")) {
			JSONObject json = jsonObject.getJSONObject("response");
			JSONArray jsonArray = json.getJSONArray("list");
			List<CaptureDetailDTO> captureDetailDTOList = FastJsonUtils.getList(
					jsonArray.toString(), CaptureDetailDTO.class);

			// Sets RESULT_OK for whoever started this screen for a result; this screen stays open
			// under the detail screen.
			setResult(RESULT_OK);
			Intent intent = new Intent(ViolationUploadActivity.this,
					CaptureDetailActivity.class);

			intent.putExtra("userOrderId", getIntent().getStringExtra("userOrderId"));
			intent.putExtra("id", getIntent().getStringExtra("id"));
			intent.putExtra("imageUrl", imageUrl);
			intent.putExtra("orderid", getIntent().getStringExtra("orderid"));
			intent.putExtra("total", getIntent().getStringExtra("total"));
			intent.putExtra("illegalID", getIntent().getStringExtra("illegalID"));
			// The parsed list is passed as Serializable, so CaptureDetailDTO and the list type
			// must be serializable for the extra to work.
			intent.putExtra("list",
					(Serializable) captureDetailDTOList);
			startActivity(intent);
		} else if (code.equals("A0798")) {
			DialogUtils.sessionUnable(
					ViolationUploadActivity.this);
		} else {
			String msg = jsonObject.getString("msg");
			Toast.makeText(ViolationUploadActivity.this, msg,
					Toast.LENGTH_SHORT).show();
		}
	}

	private String card_bei;
	private String jiashiz_zheng, jiashiz_bei;
	String imageUrl, imageFilePath;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Only a RESULT_OK capture is read; a cancelled capture leaves the item unchanged.
		case CAMERA_REQUEST_CODE:
			if (resultCode == RESULT_OK) {// RESULT_OK为-1
				// 判断存储卡是否可用，存储照片文件
				if (StringTools.hasSdcard()) {
					File path = Environment
							.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
					// Rebuilds the path that paizhao wrote to from the name of the item at
					// violationPosition.
					File tempFile = new File(path, violationUploadDTOList.get(violationPosition).getName());
					picturePath = tempFile.getAbsolutePath();
					AppLog.e(TAG, "tempFile:" + tempFile.length() + ","
							+ tempFile.getAbsolutePath());
					// StringTools.getimage turns the path into a Bitmap, and the Base64 of that
					// Bitmap is what dataRequest later uploads.
					bitmap = StringTools.getimage(picturePath);
					String card_zheng = StringTools.bitmapToBase64(bitmap);
					violationUploadDTOList.get(violationPosition).setBase64(card_zheng);
					violationUploadDTOList.get(violationPosition).setBitmap(bitmap);

					// Redraws the grid so the chosen cell shows the new thumbnail in place of the
					// placeholder.
					adapter.notifyDataSetChanged();

				} else {
					Toast.makeText(ViolationUploadActivity.this,
							"未找到存储卡，无法存储照片！", Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		case IMAGE_REQUEST_CODE:
			if (data != null && data.getData() != null) {
				Uri selectedImage = data.getData();
				// Reads the MediaStore DATA column to turn the content Uri into a file path, which
				// getimage then loads the same way as a camera file.
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				Bitmap bitmap = StringTools.getimage(picturePath);
				String card_zheng = StringTools.bitmapToBase64(bitmap);
				violationUploadDTOList.get(violationPosition).setBase64(card_zheng);
				violationUploadDTOList.get(violationPosition).setBitmap(bitmap);
				adapter.notifyDataSetChanged();
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * One grid cell per requested document type, holding a thumbnail, a caption chosen by the flag
	 * letter, and a click area that starts picture selection.
	 */
	public class ViolationUploadAdapter extends BaseAdapter {
		private String[] files;

		public ViolationUploadAdapter(String[] files) {
			this.files = files;
		}

		@Override
		public int getCount() {
			return files.length;
		}

		/**
		 * Returns the position itself; cell data is read straight from violationUploadDTOList by
		 * position.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final Holder holder;
			// Recycled cells reuse the Holder stored in the view tag, so the child lookups happen
			// only when a cell is first inflated.
			if (view == null) {
				view = LayoutInflater.from(ViolationUploadActivity.this).inflate(
						R.layout.list_item_violation_upload, null);
				holder = new Holder();
				holder.jiashizheng_img = (ImageView) view
						.findViewById(R.id.jiashizheng_img);
				holder.textView = (TextView) view.findViewById(R.id.textView);
				holder.jiashizheng_zheng = (LinearLayout) view
						.findViewById(R.id.jiashizheng_zheng);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			// Shows the picked Bitmap, or the default placeholder when none is attached yet.
			if (violationUploadDTOList.get(position).getBitmap() != null) {
				holder.jiashizheng_img.setImageBitmap(violationUploadDTOList
						.get(position).getBitmap());
			} else {
				holder.jiashizheng_img.setImageResource(R.drawable.jiashizheng_zheng);
			}

			// Maps each flag letter to its caption.
			if (files[position].equals("A")) {
				holder.textView.setText("行驶证正副本扫描件或照片");
			} else if (files[position].equals("B")) {
				holder.textView.setText("行驶证原件");
			} else if (files[position].equals("C")) {
				holder.textView.setText("行驶证四面扫描件");
			} else if (files[position].equals("D")) {
				holder.textView.setText("车主身份证复印件");
			} else if (files[position].equals("E")) {
				holder.textView.setText("身份证扫描件或照片");
			} else if (files[position].equals("F")) {
				holder.textView.setText("交强险扫面件或照片");
			} else if (files[position].equals("G")) {
				holder.textView.setText("交强险保单原件");
			} else if (files[position].equals("H")) {
				holder.textView.setText("驾驶证扫描件或照片");
			} else if (files[position].equals("I")) {
				holder.textView.setText("机动车登记证原件");
			} else if (files[position].equals("J")) {
				holder.textView.setText("委托车扫面件");
			} else if (files[position].equals("K")) {
				holder.textView.setText("组织结构代码证");
			} else if (files[position].equals("L")) {
				holder.textView.setText("机动车登记证扫描件");
			} else if (files[position].equals("X")) {
				holder.textView.setText("身份证正面");
			}else if (files[position].equals("Y")) {
				holder.textView.setText("身份证反面");
			}

			// The listener is set on every bind so a recycled cell records its current position,
			// not the one it was created for.
			holder.jiashizheng_zheng.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					violationPosition = position;
					selectPicDilog(violationUploadDTOList.get(position)
							.getName());
				}
			});
			return view;
		}

		/**
		 * Caches the three child views of an inflated cell.
		 */
		class Holder {
			private ImageView jiashizheng_img;
			private TextView textView;
			private LinearLayout jiashizheng_zheng;
		}
	}

	/**
	 * The last files string built by dataRequest.
	 */
	String csId;
	/**
	 * The raw comma-separated extra from the launching Intent.
	 */
	String filesType;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in onCreate so the app-wide list stops holding this
		// activity.
		BaseApplication.activityList.remove(this);

	}

}
