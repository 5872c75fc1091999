/*
 * Collects a name, a phone number and three photos, checks them, and submits them as an ApplyBean
 * through GetNewInfos.LousAuth. Tapping a picture area records which slot it fills in imageType,
 * then offers gallery or camera. The camera path runs request 111, then cropImage, then 114. In
 * 114 the cropped picture is turned into a Base64 JPEG string and stored on the bean for that
 * slot. The request callback is installed by initHttpData when the view is created. It closes the
 * loading dialog and, for a "lousAuth" success, finishes the host activity with RESULT_OK.
 */
package com.lanrolor.base.fragment.baitiao;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrolor.base.R;
import com.lanrolor.base.activity.other.CropImageActivity;
import com.lanrolor.base.bean.baitiao.ApplyBean;
import com.lanrolor.base.http.GetNewInfos;
import com.lanrolor.base.http.OnHttpRequestCallback;
import com.lanrolor.utils.CameraUtils;
import com.lanrolor.utils.PathUtils;
import com.lanrolor.utils.StringUtils;
import com.lanrolor.utils.SysAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ApplyBaitiaoFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ApplyBaitiaoFragment extends Fragment {
    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    EditText name;
    EditText phone;
    ImageView img_id_card_over, img_id_card, img_license;
    TextView tv_id_card_over, tv_id_card, tv_license;
    /**
     * Selects the photo slot: 1 sets ImgIdCardA, 2 sets ImgIdCardB and 3 sets ImgLicense. It is 0
     * until a picture area is tapped; a result that arrives while it is 0 is encoded but stored
     * nowhere.
     */
    private int imageType = 0;
    /**
     * 0 means gallery and 1 means camera. Result 114 uses it to choose where to read the bitmap
     * from.
     */
    private int getPicWay = 0;
    /**
     * Rebuilt in every onCreateView, so photos chosen before the view is recreated are dropped.
     */
    private ApplyBean mApplyBean;
    /**
     * 用于拍照时候，文件路径的保存
     **/
    private File filepath;
    private GetNewInfos submitInfos;//网络请求
    private OnHttpRequestCallback httpRequestCallback;

    /**
     * Initialized when the fragment object is constructed. cropUri below points at this same file,
     * and the crop step writes its output there.
     */
    File cropFile = new File(PathUtils.getXYTempPath(), "temp_crop.jpg");
    /**
     * 用于切图后，图片路径 保存
     **/
    private Uri cropUri = Uri.fromFile(cropFile);


    public ApplyBaitiaoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ApplyBaitiaoFragment.
     */
    public static ApplyBaitiaoFragment newInstance(String param1, String param2) {
        // The two strings travel in the arguments Bundle, so the framework restores them when it
        // re-creates the fragment.
        ApplyBaitiaoFragment fragment = new ApplyBaitiaoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mApplyBean = new ApplyBean();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_apply_baitiao, container, false);
        findView(view);
        // Fixed camera target file in the temp folder. The camera writes the photo here, and
        // result 114 refuses to continue if it is missing.
        filepath = new File(PathUtils.getXYTempPath(), "img_crop.jpg");
        // Runs on each view creation. The click listeners reach submitInfos only when tapped, so
        // it exists by then.
        initHttpData();
        return view;
    }

    private void findView(View root) {
        name = (EditText) root.findViewById(R.id.name);
        phone = (EditText) root.findViewById(R.id.phone);
        img_id_card_over = (ImageView) root.findViewById(R.id.img_id_card_over);
        tv_id_card_over = (TextView) root.findViewById(R.id.tv_id_card_over);
        img_id_card = (ImageView) root.findViewById(R.id.img_id_card);
        tv_id_card = (TextView) root.findViewById(R.id.tv_id_card);
        img_license = (ImageView) root.findViewById(R.id.img_license);
        tv_license = (TextView) root.findViewById(R.id.tv_license);
        // Each picture area only sets its slot number and opens the same chooser; the slot decides
        // later where the result goes.
        root.findViewById(R.id.rl_license).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageType = 3;
                selectPicIcon();
            }
        });
        root.findViewById(R.id.rl_id_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageType = 1;
                selectPicIcon();
            }
        });
        root.findViewById(R.id.rl_id_card_over).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageType = 2;
                selectPicIcon();
            }
        });
        root.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submits only after every check passes. Name and phone are copied as typed,
                // because the checks trim only for testing.
                if (fieldAuthentication()) {
                    mApplyBean.setName(name.getText().toString());
                    mApplyBean.setCellPhone(phone.getText().toString());
                    // Shown before the request starts; every callback branch cancels it.
                    SysAlertDialog.showLoadingDialog(getContext(), "正在提交。。。");
                    submitInfos.LousAuth(mApplyBean);
                }
            }
        });
    }

    private void initHttpData() {
        // The callback and GetNewInfos are created once and reused, but initlize is called again
        // each time with the current context.
        if (httpRequestCallback == null) {
            httpRequestCallback = new OnHttpRequestCallback() {
                @Override
                public void onSuccess(String responseCode, Object responseObj) {
                    SysAlertDialog.cancelLoadingDialog();
                    // Only the "lousAuth" code acts. Any other success code just closes the
                    // dialog.
                    if (TextUtils.equals("lousAuth", responseCode)) {
                        Toast.makeText(getContext(), responseObj.toString() + "正在核审中。。。", Toast.LENGTH_LONG).show();
                        // Reports RESULT_OK to whatever started the host activity, then closes the
                        // host activity.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                }

                @Override
                public void onFailure(String responseCode, Object responseObj) {
                    SysAlertDialog.cancelLoadingDialog();
                    Toast.makeText(getContext(), responseObj.toString(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(String responseCode, Object responseObj) {
                    SysAlertDialog.cancelLoadingDialog();
                    Toast.makeText(getContext(), responseObj.toString(), Toast.LENGTH_SHORT).show();
                }
            };
        }

        if (submitInfos == null) {
            submitInfos = new GetNewInfos();
        }
        submitInfos.initlize(getContext(), httpRequestCallback);
    }

    /**
     * 表单验证
     */
    private boolean fieldAuthentication() {
        // Checks run in order and stop at the first failure, showing its own toast. Input made
        // only of spaces counts as empty.
        if (StringUtils.isEmpty(name.getText().toString().trim())
                || StringUtils.isEmpty(phone.getText().toString().trim())) {
            Toast.makeText(getActivity(), "姓名、手机号都不能为空！", Toast.LENGTH_SHORT).show();
            return false;

        } else if (!StringUtils.isPhone(phone.getText().toString().trim())) {
            Toast.makeText(getActivity(), "手机号输入不正确！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mApplyBean.getImgIdCardA())) {
            Toast.makeText(getActivity(), "请上传身份证正面！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mApplyBean.getImgIdCardB())) {
            Toast.makeText(getActivity(), "请上传身份证反面！", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(mApplyBean.getImgLicense())) {
            Toast.makeText(getActivity(), "请上传营业执照！", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    //选择上传的照片方式
    private void selectPicIcon() {
        // Menu index 0 opens the gallery; any other index takes the camera path.
        SysAlertDialog.showListviewAlertMenu(getActivity(),
                "",
                new String[]{"相册", "拍照"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {//打开相册
                            getPicWay = 0;
                            CameraUtils.Open_gallery(getActivity(), 112);
                        } else {//打开相机
                            getPicWay = 1;
                            // Removes an earlier capture so that an old photo cannot pass the
                            // existence check for the new one.
                            if (filepath.exists()) {//判断已存在就删除
                                filepath.delete();
                            }
                            // The camera writes to filepath, and its result comes back under
                            // request code 111.
                            CameraUtils.OpenCemaraImage(getActivity(), Uri.fromFile(filepath), 111);
                        }

                    }
                });
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored, so any picture already chosen stays in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Crops the captured file into cropUri at 400 by 400. That result returns under
                // code 114, where getPicWay is 1.
                case 111:// 相机
                    //切图 400*400
                    cropImage(Uri.fromFile(filepath), 400, 400, 114);
                    break;

                // Resolves the chosen image's path. When the path is found, it opens the cropper
                // with filepath as the output and a 400 by 400 size; an empty path does nothing.
                case 112:{// 相册
                        String imgPath = CameraUtils.getPicPath(getActivity(), intent);
                        if (!TextUtils.isEmpty(imgPath)) {
                            //照片裁剪页面，400*400的照片
                            CropImageActivity.start(getActivity(), imgPath, filepath.getAbsolutePath(), 400, 400);
                        }
                    break;
                }

                case 114:{//裁剪后的照片，由选择照片 返回  ，再 压缩
                    Bitmap bit;

                    //图片路径，根据来源不同赋值
                    if (getPicWay == 1) {
                        bit = CameraUtils.getBitmapFromUri(getActivity(), cropUri);
                    } else {
                        bit = CameraUtils.getPhotoCache(getActivity(), "img");
                    }
                    String imgStr;

                    byte[] data = null;
                    // Stops before any view or bean changes if the file at filepath is missing.
                    boolean isFileExist = filepath.exists(); //判断原图片路径是否存在
                    if (!isFileExist) {
                        Toast.makeText(getActivity(), "图片路径不存在！", Toast.LENGTH_SHORT).show();
                        return;
                    }


                    // A null bitmap leaves data null, so imgStr stays "" and validation later
                    // reports the slot as missing.
                    if (bit != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();// outputstream 初始化
                        // Quality 100 keeps the most JPEG detail but gives the largest upload
                        // string.
                        bit.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                        data = baos.toByteArray();
                    }
                    imgStr = "";

                    if(data!=null){
                        // Base64.DEFAULT breaks the encoded text into lines, so the stored string
                        // contains newlines.
                        imgStr  = new String(Base64.encode(data,Base64.DEFAULT));
                    }

                    // Hides the slot's placeholder text, shows the preview and stores the string.
                    // With a null bitmap the preview shows nothing.
                    if (imageType == 1) {
                        tv_id_card.setVisibility(View.GONE);
                        img_id_card.setVisibility(View.VISIBLE);
                        img_id_card.setImageBitmap(bit);
                        mApplyBean.setImgIdCardA(imgStr);
                    } else if (imageType == 2) {
                        tv_id_card_over.setVisibility(View.GONE);
                        img_id_card_over.setVisibility(View.VISIBLE);
                        img_id_card_over.setImageBitmap(bit);
                        mApplyBean.setImgIdCardB(imgStr);
                    } else   if (imageType == 3) {
                        tv_license.setVisibility(View.GONE);
                        img_license.setVisibility(View.VISIBLE);
                        img_license.setImageBitmap(bit);
                        mApplyBean.setImgLicense(imgStr);
                    }

                    break;
                    }

                default:
                    break;
            }

        }

    }

    /**
     * 开启切图功能  intent
     *
     * @param uri  Uri
     * @param x    int
     * @param y    int
     * @param type 请求码
     */
    private void cropImage(Uri uri, int x, int y, int type) {
        // Deletes an earlier crop result so that stale output cannot be read back under code 114.
        if (cropFile.exists()) {
            cropFile.delete();
        }

        // Asks for a 1:1 crop scaled to x by y pixels. The output is written to cropUri instead of
        // being returned in the Intent, because return-data is false.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("scale", true);
        intent.putExtra("outputX", x);
        intent.putExtra("outputY", y);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // Started from the fragment, so the result is delivered to this fragment's
        // onActivityResult under the code given in type.
        startActivityForResult(intent, type);
    }
}
