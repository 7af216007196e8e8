/*
 * Collects up to 22 identity, licence, vehicle and policy photos for an insurance order, one slot
 * at a time. A slot's click handler sets currentStep to that slot's index and opens a
 * camera-or-gallery chooser. onActivityResult decodes the chosen image, setNewPhoto shows it and
 * stores its Base64 in that slot's field, then dataRequest posts it and parseResponseInfo marks
 * the slot's status label "已上传". initView prefills slots from a server-supplied map keyed by the
 * same image codes that dataRequest sends. The status label text is the only record of upload
 * state: filter reads it to decide whether submit may open PayMentActivity, and that activity's OK
 * result closes this screen as well.
 */
package com.ky.zhongchengbaojn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.ky.zhongchengbaojn.BaseApplication;
import com.ky.zhongchengbaojn.R;
import com.ky.zhongchengbaojn.config.AppLog;
import com.ky.zhongchengbaojn.config.URLManager;
import com.ky.zhongchengbaojn.entity.BaseRequestBean;
import com.ky.zhongchengbaojn.entity.UploadCertificatePhotosForInsuranceRequestBean;
import com.ky.zhongchengbaojn.entity.UploadedImageListReponse;
import com.ky.zhongchengbaojn.utils.DialogUtils;
import com.ky.zhongchengbaojn.utils.StringTools;
import com.ky.zhongchengbaojn.utils.XutilsHttp;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadCertificatePhotosForInsuranceActivity extends BaseActivity{

    /**
     * Every view field is injected by ViewUtils.inject in onCreate and is null before that call.
     * Each photo slot pairs an ImageView preview with a TextView status label, and that label's
     * text doubles as the slot's uploaded flag.
     */
    @ViewInject(R.id.top_title)
    TextView topTitle;
    @ViewInject(R.id.id_nag_upload)
    TextView id_nag_upload;//身份证反面
    @ViewInject(R.id.id_positive)
    ImageView id_positive;//身份证正面
    @ViewInject(R.id.id_nagetive)
    ImageView id_nagetive;//身份证反面
    @ViewInject(R.id.id_pos_upload)
    TextView  id_pos_upload;//身份证正面
    @ViewInject(R.id.driving_pos)
    ImageView driving_pos;//行驶证正面
    @ViewInject(R.id.driving_nag)
    ImageView driving_nag;//行驶证反面
    @ViewInject(R.id.driving_pos_upload)
    TextView driving_pos_upload;//行驶证正面
    @ViewInject(R.id.driving_nag_upload)
    TextView driving_nag_upload;//行驶证反面
    @ViewInject(R.id.org_img)
    ImageView org_img;//组织机构代码证
    @ViewInject(R.id.org_upload)
    TextView org_upload;//组织机构代码证
    @ViewInject(R.id.business_lic_img)
    ImageView business_lic_img;//事业执行许可
    @ViewInject(R.id.business_lic_upload)
    TextView business_lic_upload;//事业执行许可
    @ViewInject(R.id.car_pos_img)
    ImageView car_pos_img;//车右前方照片
    @ViewInject(R.id.car_pos_upload)
    TextView car_pos_upload;//车右前方照片
    @ViewInject(R.id.car_nag_img)
    ImageView car_nag_img;//车右后方照片
    @ViewInject(R.id.pos_after_upload)
    TextView pos_after_upload;//车右后方照片
    @ViewInject(R.id.front_left_img)
    ImageView front_left_img;//前左45度
    @ViewInject(R.id.front_left_45_upload)
    TextView front_left_45_upload;//前左45度
    @ViewInject(R.id.after_left_img)
    ImageView after_left_img;//后左45度
    @ViewInject(R.id.after_left_45_upload)
    TextView after_left_45_upload;//后左45度
    @ViewInject(R.id.front_right_img)
    ImageView front_right_img;//前右45度
    @ViewInject(R.id.front_right_45_upload)
    TextView front_right_45_upload;//前右45度
    @ViewInject(R.id.after_right_img)
    ImageView after_right_img;//后右45度
    @ViewInject(R.id.after_right_45_upload)
    TextView after_right_45_upload;//后右45度
    @ViewInject(R.id.annual_review_page_img)
    ImageView annual_review_page_img;//年检页面
    @ViewInject(R.id.annual_review_page_upload)
    TextView annual_review_page_upload;//年检页面
    @ViewInject(R.id.frame_number_img)
    ImageView frame_number_img;//车架号
    @ViewInject(R.id.frame_number_upload)
    TextView frame_number_upload;//车架号
    @ViewInject(R.id.bei_bao_id_pos_img)
    ImageView bei_bao_id_pos_img;//被保人身份证正面照
    @ViewInject(R.id.bei_bao_id_pos_upload)
    TextView bei_bao_id_pos_upload;//被保人身份证正面照
    @ViewInject(R.id.bei_bao_nag_img)
    ImageView bei_bao_nag_img;//被保人身份证反面照
    @ViewInject(R.id.bei_bao_nag_upload)
    TextView bei_bao_nag_upload;//被保人身份证反面照
    @ViewInject(R.id.bei_bao_org_lic_img)
    ImageView bei_bao_org_lic_img;//被保险人组织机构代码证或营业执照
    @ViewInject(R.id.bei_bao_org_lic_upload)
    TextView bei_bao_org_lic_upload;//被保险人组织机构代码证或营业执照
    @ViewInject(R.id.fa_piao_pos_img)
    ImageView fa_piao_pos_img;//发票
    @ViewInject(R.id.fa_piao_pos_upload)
    TextView fa_piao_pos_upload;//发票
    @ViewInject(R.id.last_year_commercial_insurance_policy_img)
    ImageView last_year_commercial_insurance_policy_img;//上年投保商业保险单
    @ViewInject(R.id.last_year_commercial_insurance_policy_upload)
    TextView last_year_commercial_insurance_policy_upload;//上年投保商业保险单
    @ViewInject(R.id.last_year_pay_strong_insurance_policy_img)
    ImageView last_year_pay_strong_insurance_policy_img;//上年交强险保险单
    @ViewInject(R.id.last_year_pay_strong_insurance_policy_upload)
    TextView last_year_pay_strong_insurance_policy_upload;//上年交强险保险单
    @ViewInject(R.id.car_host_photo_img)
    ImageView car_host_photo_img;//车主户口簿中户主页或首页
    @ViewInject(R.id.car_host_photo_upload)
    TextView car_host_photo_upload;//车主户口簿中户主页或首页
    @ViewInject(R.id.certificate_positive_photo_img)
    ImageView certificate_positive_photo_img;//挂靠证明（同一被保险人多车，且不同名需要）
    @ViewInject(R.id.certificate_positive_photo_upload)
    TextView certificate_positive_photo_upload;//挂靠证明（同一被保险人多车，且不同名需要）

    /**
     * One Base64 string per slot, indexed by currentStep. setNewPhoto writes it and dataRequest
     * reads it with the same index. It stays null until a photo is chosen, holds only the latest
     * image for the slot, and is not part of the saved instance state.
     */
    private String IDPosBase64Str;
    private String IDNagBase64Str;
    private String drivingLicPosBase64Str;
    private String drivingLicNagBase64Str;
    private String orgBase64Str;
    private String businessLicBase64Str;
    private String carPositiveBase64Str;
    private String carAfterBase64Str;
    private String frontLeftBase64Str;
    private String afterLeftBase64Str;
    private String frontRightBase64Str;
    private String afterRightBase64Str;
    private String drivingLiceAnnualReviewBase64Str;
    private String frameNumBase64Str;
    private String beiBaoIDPosBase64Str;
    private String beiBaoIDNagBase64Str;
    private String beiBaoOrgLicBase64Str;
    private String faPiaoPosBase64Str;
    private String lastYearBusinessInsuranceBase64Str;
    private String lastYearStrongInsuranceBase64Str;
    private String carHostPhotoBase64Str;
    private String certificateConformityBase64Str;

    /**
     * Index 0 to 21 of the slot being filled. A click handler sets it before the chooser opens,
     * and setNewPhoto and dataRequest read it once the camera or gallery returns. A value outside
     * 0 to 21 matches no branch in either method.
     */
    private int currentStep = 0 ;
    /**
     * File name under the public DCIM directory that the camera writes to. takePhoto sets it only
     * when storage is available, and the camera branch of onActivityResult rebuilds the same path
     * from it.
     */
    private String                    currentPhotoName; //当前在调用照相机的名称
    /**
     * These codes, together with URLManager.REQUEST_FROM_PAY, choose the branch taken in
     * onActivityResult.
     */
    private static final int IMAGE_REQUEST_CODE = 3; //图片请求Code
    private static final int CAMERA_REQUEST_CODE = 4; //相机请求Code

    /**
     * Created in onCreate before initView runs, because initView loads prefilled images through
     * showImage, which uses this object.
     */
    private BitmapUtils imageUtils;
    /**
     * Read from the "imgobj" extra in initView. Its image map drives which slots start out marked
     * as uploaded.
     */
    private UploadedImageListReponse uploadedImageListReponse;

    @OnClick(R.id.common_top_back)
    public void onclickBack(View view) {
        // Finishes with a slide-out animation. Nothing is uploaded or saved on the way out.
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @OnClick(R.id.id_pos_layout)
    private void id_pos_layout(View view){
        // Each handler sets the slot index first and then opens the chooser. The index must agree
        // with the branches in setNewPhoto, dataRequest and parseResponseInfo. For example, step 0
        // shows the image in id_positive, uploads it with image name "12" and marks id_pos_upload.
        // The file name is used only if the camera is chosen.
        currentStep = 0;
        selectPicDilog("idpositive.png", currentStep);
    }

    @OnClick(R.id.id_nag_layout)
    private void id_nag_layout(View view){
        currentStep = 1;
        selectPicDilog("idnagetive.png", currentStep);
    }

    @OnClick(R.id.driving_pos_layout)
    private void driving_pos_layout(View view){
        currentStep = 2;
        selectPicDilog("drivinglicpos.png", currentStep);
    }

    @OnClick(R.id.driving_nag_layout)
    private void driving_nag_layout(View view){
        currentStep = 3;
        selectPicDilog("drivinglicnag.png", currentStep);
    }

    @OnClick(R.id.org_layout)
    private void org_layout(View view){
        currentStep = 4;
        selectPicDilog("orglic.png", currentStep);
    }

    @OnClick(R.id.business_lic_layout)
    private void business_lic_layout(View view){
        currentStep = 5;
        selectPicDilog("businesslic.png", currentStep);
    }

    @OnClick(R.id.car_pos_layout)
    private void car_pos_layout(View view){
        currentStep = 6;
        selectPicDilog("car_pos_layout.png", currentStep);
    }

    @OnClick(R.id.pos_after_layout)
    private void pos_after_layout(View view){
        currentStep = 7;
        selectPicDilog("pos_after_layout.png", currentStep);
    }

    @OnClick(R.id.front_left_45_layout)
    private void front_left_45_layout(View view){
        currentStep = 8;
        selectPicDilog("front_left_45_layout.png", currentStep);
    }

    @OnClick(R.id.after_left_45_layout)
    private void after_left_45_layout(View view){
        currentStep = 9;
        selectPicDilog("after_left_45_layout.png", currentStep);
    }

    @OnClick(R.id.after_right_45_layout)
    private void after_right_45_layout(View view){
        // The step number, not the order of these handlers, picks the slot. After-right is 11 and
        // front-right is 10, matching the branches in setNewPhoto and dataRequest.
        currentStep = 11;
        selectPicDilog("after_right_45_layout.png", currentStep);
    }

    @OnClick(R.id.front_right_45_layout)
    private void front_right_45_layout(View view){
        currentStep = 10;
        selectPicDilog("front_right_45_layout.png", currentStep);
    }

    @OnClick(R.id.annual_review_page_layout)
    private void annual_review_page_layout(View view){
        currentStep = 12;
        selectPicDilog("annual_review_page_layout.png", currentStep);
    }

    @OnClick(R.id.frame_number_layout)
    private void frame_number_layout(View view){
        currentStep = 13;
        selectPicDilog("frame_number_layout.png", currentStep);
    }

    @OnClick(R.id.bei_bao_id_pos_layout)
    private void bei_bao_id_pos_layout(View view){
        currentStep = 14;
        selectPicDilog("bei_bao_id_pos_layout.png", currentStep);
    }

    @OnClick(R.id.bei_bao_nag_layout)
    private void bei_bao_nag_layout(View view){
        currentStep = 15;
        selectPicDilog("bei_bao_nag_layout.png", currentStep);
    }

    @OnClick(R.id.bei_bao_org_lic_layout)
    private void bei_bao_org_lic_layout(View view){
        currentStep = 16;
        selectPicDilog("bei_bao_org_lic_layout.png", currentStep);
    }

    @OnClick(R.id.fa_piao_pos_layout)
    private void fa_piao_pos_layout(View view){
        currentStep = 17;
        selectPicDilog("fa_piao_pos_layout.png", currentStep);
    }

    @OnClick(R.id.last_year_commercial_insurance_policy_layout)
    private void last_year_commercial_insurance_policy_layout(View view){
        currentStep = 18;
        selectPicDilog("last_year_commercial_insurance_policy_layout.png", currentStep);
    }

    @OnClick(R.id.last_year_pay_strong_insurance_policy_layout)
    private void last_year_pay_strong_insurance_policy_layout(View view){
        currentStep = 19;
        selectPicDilog("last_year_pay_strong_insurance_policy_layout.png", currentStep);
    }

    @OnClick(R.id.car_host_photo_layout)
    private void car_host_photo_layout(View view){
        currentStep = 20;
        selectPicDilog("car_host_photo_layout.png", currentStep);
    }

    @OnClick(R.id.certificate_positive_photo_layout)
    private void certificate_positive_photo_layout(View view){
        currentStep = 21;
        selectPicDilog("certificate_positive_photo_layout.png", currentStep);
    }

    @OnClick(R.id.submit)
    private void submit(View view){
        // filter shows a toast for the first missing required photo and returns false, so nothing
        // happens here until the first four slots are marked uploaded.
        if(filter()) {
            Intent intent = new Intent(this, PayMentActivity.class);
            // Order details from the intent that started this screen are forwarded unchanged. A
            // missing extra is forwarded as null.
            intent.putExtra("id", getIntent().getStringExtra("id"));
            intent.putExtra("businessType", getIntent().getStringExtra("businessType"));
            intent.putExtra("radioType", getIntent().getStringExtra("radioType"));
            intent.putExtra("money", getIntent().getStringExtra("money"));
            intent.putExtra("carMoney", getIntent().getStringExtra("carMoney"));
            intent.putExtra("businessMoney", getIntent().getStringExtra("businessMoney"));
            intent.putExtra("insuranceMoney", getIntent().getStringExtra("insuranceMoney"));
            // Started for a result so that an OK from payment also finishes this screen, in the
            // REQUEST_FROM_PAY branch of onActivityResult.
            startActivityForResult(intent, URLManager.REQUEST_FROM_PAY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_certificate_photos_for_insurance);
        //注册xUtils框架
        ViewUtils.inject(this);
        // Registered in the application-wide activity list and removed again in onDestroy.
        BaseApplication.activityList.add(this);
        imageUtils = new BitmapUtils(this);
        topTitle.setText("车辆影像");
        // Depends on imageUtils created just above. Prefilling does not depend on the restored
        // state below.
        initView();
        //相机或相册返回前界面被系统回收时，恢复正在上传的照片
        if (savedInstanceState != null) {
            currentStep = savedInstanceState.getInt("currentStep");
            currentPhotoName = savedInstanceState.getString("currentPhotoName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two values are saved. The Base64 fields and label texts are not written here.
        outState.putInt("currentStep", currentStep);
        outState.putString("currentPhotoName", currentPhotoName);
    }

    @Override
    public void initView() {
        // Requires the "imgobj" extra. getImageInformation maps an image code to a URL that
        // showImage loads into the matching slot. Codes not listed below are ignored.
        uploadedImageListReponse = (UploadedImageListReponse) getIntent().getSerializableExtra("imgobj");
        Map<String, String> mapImg = uploadedImageListReponse.getImageInformation();
        Iterator<Map.Entry<String, String>> entries = mapImg.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            String key = entry.getKey();
            String value = entry.getValue();

            // Keys are the image names that dataRequest sends. For example, step 6 uploads with
            // "51", which maps here to car_pos_img and car_pos_upload, so a prefilled photo and a
            // freshly uploaded one land in the same slot.
            if (key.equals("12")){
                showImage(id_positive, value);//身份证正面照
                id_pos_upload.setText("已上传");
            }else if(key.equals("15")){
                showImage(id_nagetive, value);//身份证反面照
                id_nag_upload.setText("已上传");
            }else if(key.equals("22")){
                showImage(driving_pos, value);//行驶证正面
                driving_pos_upload.setText("已上传");
            }else if(key.equals("25")){
                showImage(driving_nag, value);//行驶证反面
                driving_nag_upload.setText("已上传");
            }else if(key.equals("30")){
                showImage(org_img, value);//组织机构代码证
                org_upload.setText("已上传");
            }else if(key.equals("40")){
                showImage(business_lic_img, value);//营业执照
                business_lic_upload.setText("已上传");
            }else if(key.equals("50")){
                // Code "50" belongs to the rear-right slot, step 7. It is the same code that
                // dataRequest sends for that step.
                showImage(car_nag_img, value);
                pos_after_upload.setText("已上传");
            }else if(key.equals("51")){
                showImage(car_pos_img, value);
                car_pos_upload.setText("已上传");
            }else if(key.equals("52")){
                showImage(after_left_img, value);//左后45度
                after_left_45_upload.setText("已上传");
            }else if(key.equals("53")){
                showImage(front_left_img, value);//左前45度
                front_left_45_upload.setText("已上传");
            }else if(key.equals("54")){
                showImage(after_right_img, value);//右后45度
                after_right_45_upload.setText("已上传");
            }else if(key.equals("55")){
                showImage(front_right_img, value);//右前45度
                front_right_45_upload.setText("已上传");
            }else if(key.equals("60")){
                showImage(annual_review_page_img, value);//年检标志
                annual_review_page_upload.setText("已上传");
            }else if(key.equals("61")){
                showImage(frame_number_img, value);//车架号
                frame_number_upload.setText("已上传");
            }else if(key.equals("63")){
                // Code "63" fills the insured's front ID slot (step 14) and "62" the back (step
                // 15), matching dataRequest.
                showImage(bei_bao_id_pos_img, value);//被保人身份证正面
                bei_bao_id_pos_upload.setText("已上传");
            }else if(key.equals("62")){
                showImage(bei_bao_nag_img, value);//被保人身份证证反面
                bei_bao_nag_upload.setText("已上传");
            }else if(key.equals("64")){
                showImage(bei_bao_org_lic_img, value);//被保险人组织机构代码证或营业执照
                bei_bao_org_lic_upload.setText("已上传");
            }else if(key.equals("65")){
                showImage(fa_piao_pos_img, value);//发票
                fa_piao_pos_upload.setText("已上传");
            }else if(key.equals("66")){
                showImage(last_year_commercial_insurance_policy_img, value);//上年投保商业保险单
                last_year_commercial_insurance_policy_upload.setText("已上传");
            }else if(key.equals("67")){
                showImage(last_year_pay_strong_insurance_policy_img, value);//上年投保交强险保险单
                last_year_pay_strong_insurance_policy_upload.setText("已上传");
            }else if(key.equals("68")){
                showImage(car_host_photo_img, value);//车主户口簿中户主页或首页
                car_host_photo_upload.setText("已上传");
            }else if(key.equals("69")){
                showImage(certificate_positive_photo_img, value);//挂靠证明（同一被保险人多车，且不同名需要）
                certificate_positive_photo_upload.setText("已上传");
            }
        }
    }

    private void showImage(final ImageView iv,String url) {
        // Loads the URL into the given view through the BitmapUtils callback. If loading fails,
        // the launcher icon is shown instead, but the caller has already set the slot's label to
        // uploaded either way.
        imageUtils.display(iv, url, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                iv.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
                iv.setImageResource(R.drawable.ic_launcher);
            }
        });
    }

    /**
     * 拍照
     *
     * @param str
     */
    private void takePhoto(String str,int step) {
        // EXTRA_OUTPUT makes the camera write the full image to DCIM/<str> instead of returning it
        // in the result intent. That is why onActivityResult reopens the file by name.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 判断存储卡是否可以用
        if (StringTools.hasSdcard()) {
            // Stored only on this branch, so the result handler always rebuilds the path of the
            // file that was requested.
            currentPhotoName = str;
            File root = Environment
                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
            File file = new File(root, str);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        } else {
            // Without storage the camera is never started, so no result comes back and nothing is
            // uploaded.
            Toast.makeText(UploadCertificatePhotosForInsuranceActivity.this, "未找到存储卡，无法存储照片！",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 选择照片对话框
     */
    private void selectPicDilog(final String str, final int step) {
        // Item position decides the source: 0 starts the camera with this slot's file name, and 1
        // opens the gallery, which does not need a file name. Both paths rely on currentStep,
        // which the caller has already set.
        final     CharSequence[] items = {"相机拍摄", "手机相册"};
        AlertDialog imageDialog = new AlertDialog.Builder(this).setTitle("选择").setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        switch (item) {
                            case 0:
                                takePhoto(str,step);
                                break;
                            case 1:
                                selectPicFromLocal();
                                break;
                            default:
                                break;
                        }
                    }
                }).create();
        imageDialog.show();
    }

    /**
     * 相册选择图片
     */
    public void selectPicFromLocal() {
        // ACTION_PICK restricted to images returns the chosen picture as a content Uri in the
        // result intent's data.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // There are three branches: the camera result with OK, a gallery result that carries a
        // Uri, and the payment screen's OK result.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // 存储卡是否存在
            if (StringTools.hasSdcard()) {
                File root = Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // Same DCIM path that takePhoto passed to the camera, rebuilt from
                // currentPhotoName, which survives recreation through the saved state.
                File file = new File(root, currentPhotoName);
                Bitmap image = StringTools.getimage(file.getAbsolutePath()); //上传图片
                AppLog.e(TAG, "tempFile:" + file.length() + ","
                        + file.getAbsolutePath());
                // setNewPhoto must run before dataRequest, because dataRequest reads the Base64
                // field that setNewPhoto fills for currentStep. The loading dialog shown here is
                // dismissed in both upload callbacks.
                setNewPhoto(image);
                getDialog().show();
                try {
                    dataRequest(currentStep);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == IMAGE_REQUEST_CODE && data != null && data.getData() != null) {
            Uri selectedImage = data.getData();
            // Turns the content Uri into a file path by querying the MediaStore DATA column. An
            // empty cursor leaves the path null.
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            String picturePath = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        picturePath = cursor.getString(columnIndex);
                    }
                } finally {
                    // Closed in finally, so the cursor is released even if reading the column
                    // throws.
                    cursor.close();
                }
            }

            // A null path or an undecodable image shows a toast and returns before setNewPhoto, so
            // no dialog appears and no upload is sent.
            Bitmap image = picturePath == null ? null : StringTools.getimage(picturePath);
            if (image == null) {
                Toast.makeText(this, "无法读取所选图片", Toast.LENGTH_SHORT).show();
                return;
            }
            setNewPhoto(image);
            getDialog().show();
            try {
                dataRequest(currentStep);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (requestCode == URLManager.REQUEST_FROM_PAY && resultCode == RESULT_OK) {
            // Passes the payment result back to whoever started this screen and then closes it.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Shows the bitmap and stores its Base64 in the field for currentStep. The status label is not
     * changed here; it changes only after the server accepts the upload in parseResponseInfo.
     */
    private void setNewPhoto(Bitmap bitmap){
        if(currentStep == 0){
            id_positive.setImageBitmap(bitmap);
            IDPosBase64Str = StringTools.bitmapToBase64(bitmap);
        } else if(currentStep==1){
            id_nagetive.setImageBitmap(bitmap);
            IDNagBase64Str = StringTools.bitmapToBase64(bitmap);
        } else if(currentStep==2){
            driving_pos.setImageBitmap(bitmap);
            drivingLicPosBase64Str = StringTools.bitmapToBase64(bitmap);
        } else if(currentStep==3){
            driving_nag.setImageBitmap(bitmap);
            drivingLicNagBase64Str = StringTools.bitmapToBase64(bitmap);
        } else if(currentStep==4){
            org_img.setImageBitmap(bitmap);
            orgBase64Str = StringTools.bitmapToBase64(bitmap);
        } else if(currentStep==5){
            business_lic_img.setImageBitmap(bitmap);
            businessLicBase64Str = StringTools.bitmapToBase64(bitmap);
        } else if(currentStep==6){
            car_pos_img.setImageBitmap(bitmap);
            carPositiveBase64Str = StringTools.bitmapToBase64(bitmap);
        } else if(currentStep==7){
            car_nag_img.setImageBitmap(bitmap);
            carAfterBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==8){
            front_left_img.setImageBitmap(bitmap);
            frontLeftBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==9){
            after_left_img.setImageBitmap(bitmap);
            afterLeftBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==10){
            front_right_img.setImageBitmap(bitmap);
            frontRightBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==11){
            after_right_img.setImageBitmap(bitmap);
            afterRightBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==12){
            annual_review_page_img.setImageBitmap(bitmap);
            drivingLiceAnnualReviewBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==13){
            frame_number_img.setImageBitmap(bitmap);
            frameNumBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==14){
            bei_bao_id_pos_img.setImageBitmap(bitmap);
            beiBaoIDPosBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==15){
            bei_bao_nag_img.setImageBitmap(bitmap);
            beiBaoIDNagBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==16){
            bei_bao_org_lic_img.setImageBitmap(bitmap);
            beiBaoOrgLicBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==17){
            fa_piao_pos_img.setImageBitmap(bitmap);
            faPiaoPosBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==18){
            last_year_commercial_insurance_policy_img.setImageBitmap(bitmap);
            lastYearBusinessInsuranceBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==19){
            last_year_pay_strong_insurance_policy_img.setImageBitmap(bitmap);
            lastYearStrongInsuranceBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==20){
            car_host_photo_img.setImageBitmap(bitmap);
            carHostPhotoBase64Str = StringTools.bitmapToBase64(bitmap);
        }else if(currentStep==21){
            certificate_positive_photo_img.setImageBitmap(bitmap);
            certificateConformityBase64Str = StringTools.bitmapToBase64(bitmap);
        }
    }


    @Override
    public void dataRequest(final int type, String... params) throws IOException {
        String address = "http://203.0.113.10:9001/app_cyy/main.action";
        // The photo request is wrapped in a BaseRequestBean with operation code "C3102",
        // serialized by Gson, and sent as the single form field requestData.
        BaseRequestBean<UploadCertificatePhotosForInsuranceRequestBean> baseRequestBean = new BaseRequestBean<UploadCertificatePhotosForInsuranceRequestBean>();
        baseRequestBean.setCode("C3102");
        UploadCertificatePhotosForInsuranceRequestBean uploadCertificatePhotosForInsuranceRequestBean = new UploadCertificatePhotosForInsuranceRequestBean();
        uploadCertificatePhotosForInsuranceRequestBean.setBusinessType(getIntent().getStringExtra("businessType"));
        uploadCertificatePhotosForInsuranceRequestBean.setOrderNum(getIntent().getStringExtra("orderNum"));
        uploadCertificatePhotosForInsuranceRequestBean.setExt("png");
        if(type==0){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(IDPosBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("12");
        }else if(type==1){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(IDNagBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("15");
        }else if(type==2){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(drivingLicPosBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("22");
        }else if(type==3){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(drivingLicNagBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("25");
        }else if(type==4){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(orgBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("30");
        }else if(type==5){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(businessLicBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("40");
        }else if(type==6){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(carPositiveBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("51");
        }else if(type==7){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(carAfterBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("50");
        }else if(type==8){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(frontLeftBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("53");
        } else if(type==9){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(afterLeftBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("52");
        }else if(type==10){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(frontRightBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("55");
        }else if(type==11){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(afterRightBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("54");
        }else if(type==12){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(drivingLiceAnnualReviewBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("60");
        }else if(type==13){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(frameNumBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("61");
        }else if(type==14){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(beiBaoIDPosBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("63");
        }else if(type==15){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(beiBaoIDNagBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("62");
        }else if(type==16){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(beiBaoOrgLicBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("64");
        }else if(type==17){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(faPiaoPosBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("65");
        }else if(type==18){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(lastYearBusinessInsuranceBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("66");
        }else if(type==19){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(lastYearStrongInsuranceBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("67");
        }else if(type==20){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(carHostPhotoBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("68");
        }else if(type==21){
            uploadCertificatePhotosForInsuranceRequestBean.setBase64(certificateConformityBase64Str);
            uploadCertificatePhotosForInsuranceRequestBean.setImageName("69");
        }
        baseRequestBean.setRequest(uploadCertificatePhotosForInsuranceRequestBean);
        Gson gson = new Gson();
        String jsonParams = gson.toJson(baseRequestBean);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("requestData",jsonParams);
        AppLog.e(TAG,"params：" + jsonParams);
        // type is captured as final, so the response updates the slot that was actually uploaded
        // even if the user has since started another slot and changed currentStep.
        XutilsHttp.post(requestParams, address,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        AppLog.e(TAG,"result：" + responseInfo.result);
                        // Dismissed before parsing, so the dialog closes even when the body is
                        // empty or not valid JSON. In those cases the label stays unchanged and
                        // the only trace is the log or stack trace.
                        getDialog().dismiss();
                        if(responseInfo.result!=null&&!responseInfo.result.equals("")){
                            try {
                                JSONObject jsonObject= new JSONObject(responseInfo.result);
                                parseResponseInfo(jsonObject, type);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On a transport failure the label stays as it was, so filter still blocks
                        // submit for that slot until a later upload succeeds.
                        getDialog().dismiss();
                        Toast.makeText(UploadCertificatePhotosForInsuranceActivity.this, "服务器连接异常，请稍候再试", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void parseResponseInfo(JSONObject jsonObject,final int type, String... params) throws IOException, JSONException {
        // "0000" is the only code treated as success. "A0798" goes to DialogUtils.sessionUnable,
        // and any other code shows the server's msg text. A missing code or msg throws
        // JSONException, which onSuccess catches.
        String code = jsonObject.getString("code");
        if (!code.equals("0000")) {
            if(code.equals("A0798")){
                DialogUtils.sessionUnable(this);
            }else {
                String msg = jsonObject.getString("msg");
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            // The value is not used, but a missing or non-object "response" throws here, before
            // any label is marked uploaded.
            jsonObject.getJSONObject("response");
            // Each branch shows the same success toast and sets the slot's label. That label text
            // is what filter and later screens of this activity treat as proof of upload.
            if (type == 0) {
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                id_pos_upload.setText("已上传");
            } else if(type==1){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                id_nag_upload.setText("已上传");
            } else if(type==2){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                driving_pos_upload.setText("已上传");
            } else if(type==3){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                driving_nag_upload.setText("已上传");
            } else if(type==4){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                org_upload.setText("已上传");
            } else if(type==5){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                business_lic_upload.setText("已上传");
            } else if(type==6){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                car_pos_upload.setText("已上传");
            } else if(type==7){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                pos_after_upload.setText("已上传");
            }else if(type==8){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                front_left_45_upload.setText("已上传");
            }else if(type==9){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                after_left_45_upload.setText("已上传");
            }else if(type==10){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                front_right_45_upload.setText("已上传");
            }else if(type==11){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                after_right_45_upload.setText("已上传");
            }else if(type==12){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                annual_review_page_upload.setText("已上传");
            }else if(type==13){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                frame_number_upload.setText("已上传");
            }else if(type==14){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                bei_bao_id_pos_upload.setText("已上传");
            }else if(type==15){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                bei_bao_nag_upload.setText("已上传");
            }else if(type==16){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                bei_bao_org_lic_upload.setText("已上传");
            }else if(type==17){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                fa_piao_pos_upload.setText("已上传");
            }else if(type==18){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                last_year_commercial_insurance_policy_upload.setText("已上传");
            }else if(type==19){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                last_year_pay_strong_insurance_policy_upload.setText("已上传");
            }else if(type==20){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                car_host_photo_upload.setText("已上传");
            }else if(type==21){
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                certificate_positive_photo_upload.setText("已上传");
            }
        }
    }

    @Override
    public boolean filter() {
        boolean legal = false;
        if(!id_pos_upload.getText().toString().equals("已上传")){
            Toast.makeText(this,"请上传身份证正面照",Toast.LENGTH_SHORT).show();
        }else if(!id_nag_upload.getText().toString().equals("已上传")){
            Toast.makeText(this,"请上传身份证背面照",Toast.LENGTH_SHORT).show();
        }else if(!driving_pos_upload.getText().toString().equals("已上传")){
            Toast.makeText(this,"请上传行驶证正面照",Toast.LENGTH_SHORT).show();
        }else if(!driving_nag_upload.getText().toString().equals("已上传")){
            Toast.makeText(this,"请上传行驶证背面照",Toast.LENGTH_SHORT).show();
        }else {
            legal = true;
        }
        return legal;
    }

    @Override
    public Dialog getDialog() {
        // Created lazily on first use and then reused, so every upload shows and dismisses the
        // same loading dialog.
        if(dialog == null){
            dialog = DialogUtils.loadingWithTip(this,"上传中.....");
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the application-wide list does not keep a
        // destroyed activity.
        BaseApplication.activityList.remove(UploadCertificatePhotosForInsuranceActivity.this);
    }
}
