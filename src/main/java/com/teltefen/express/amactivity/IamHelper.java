/*
 * Runs a screen where a helper courier registers, resubmits a rejected application, views an
 * application under review, or edits personal details. The mode comes from the authenticationState
 * extra: initViews reads it, and getCourierInfo either fills the form from the server record
 * (states 1, 2 and 4) or prepares an empty registration form (state 3). Both paths create the
 * company adapter and then call getListMaps, which fills the spinner and closes the loading
 * dialog. Tapping a photo view stores a crop request code in MAKE and a new file name in urlnmae;
 * the pick or camera result, the crop, setPicToView and uploadFile then use those two fields and
 * store the name in the matching value field. The submit button sends the form by mode through
 * registerCourier, updateCourierInfo or upCourier, and each one posts the input texts together
 * with the shared Company field.
 */
package com.teltefen.express.amactivity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.teltefen.express.R;
import com.teltefen.express.beans.CodeBean;
import com.teltefen.express.beans.Courier;
import com.teltefen.express.common.control.AmInput;
import com.teltefen.express.common.imgupload.FileUtil;
import com.teltefen.express.common.imgupload.SelectPicPopupWindow;
import com.teltefen.express.exception.CatchException;
import com.teltefen.express.utils.BtnBackUtil;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * The activity is its own listener for clicks, spinner selections and the agreement checkbox, so
 * onClick, onItemSelected and onCheckedChanged receive events from the views registered in
 * initViews and getCourierInfo. The SimpleDateFormat lint warning is suppressed for the whole
 * class because check builds HH:mm parsers with the default locale.
 */
@SuppressLint("SimpleDateFormat")
public class IamHelper extends FragmentActivity implements OnClickListener, OnItemSelectedListener, OnCheckedChangeListener
{
    /**
     * Request codes for the gallery pick and the camera capture. onActivityResult sends either
     * result on to the crop step. Crop results come back under the MAKE codes 1000 and 2001 to
     * 2004, so these two codes must stay outside that set.
     */
    private static final int REQUESTCODE_PICK = 0;
    private static final int REQUESTCODE_TAKE = 1;
    /**
     * Fixed name of the camera output file in the root of external storage. Each capture
     * overwrites it, and onActivityResult rebuilds the same path to crop it. It is separate from
     * urlnmae, which names the saved cropped copy.
     */
    private String IMAGE_FILE_NAME = "hctp.jpg";
    @ViewInject(R.id.iam_helperName)
    private AmInput iam_helperName;
    @ViewInject(R.id.iam_helperPhoneNo)
    private AmInput iam_helperPhoneNo;
    @ViewInject(R.id.iam_helperLocation)
    private AmInput iam_helperLocation;
    @ViewInject(R.id.iam_helperCom)
    private Button iam_helperCom;
    @ViewInject(R.id.iam_helperCompany)
    private Spinner iam_helperCompany;
    /**
     * Rows behind the company spinner, each a map whose listmaps_code and listmaps_values keys
     * match the SimpleAdapter from-array. getListMaps appends rows in a network callback, and
     * onItemSelected indexes the list by spinner position, so list order must equal adapter order.
     */
    private List<Map<String, Object>> listCompany = new ArrayList<Map<String, Object>>();
    @ViewInject(R.id.iam_helperBankAccount)
    private AmInput iam_helperBankAccount;
    @ViewInject(R.id.iam_helperBankName)
    private AmInput iam_helperBankName;
    @ViewInject(R.id.iam_helperStartJobTime)
    private TextView iam_helperStartJobTime;
    @ViewInject(R.id.iam_helperStartEndTime)
    private TextView iam_helperStartEndTime;
    @ViewInject(R.id.iam_helperNameHead)
    private AmInput iam_helperNameHead;
    @ViewInject(R.id.iam_helperImg_Head)
    private ImageView iam_helperImg_Head;
    @ViewInject(R.id.iam_helperIdCard)
    private AmInput iam_helperIdCard;
    @ViewInject(R.id.iam_helperEmployeNum)
    private AmInput iam_helperEmployeNum;
    @ViewInject(R.id.iam_helperChe)
    private CheckBox iam_helperChe;

    /**
     * File names of the head photo and the four certificate photos as the server knows them. They
     * start empty and are set to urlnmae after a crop, or to the stored names in states 2 and 4.
     * An empty string means no image has been set, which check tests for.
     */
    private String iam_helperImg_Head_value = "";
    /**
     * The four certificate names follow the order ID card front, ID card back, work card front,
     * work card back, matching crop request codes 2001 to 2004 and views 1 to 4.
     */
    private String iam_helperAuthenticationImg1_value = "";
    private String iam_helperAuthenticationImg2_value = "";
    private String iam_helperAuthenticationImg3_value = "";
    private String iam_helperAuthenticationImg4_value = "";

    @ViewInject(R.id.iam_helperAuthenticationImg1)
    private ImageView iam_helperAuthenticationImg1;
    @ViewInject(R.id.iam_helperAuthenticationImg2)
    private ImageView iam_helperAuthenticationImg2;
    @ViewInject(R.id.iam_helperAuthenticationImg3)
    private ImageView iam_helperAuthenticationImg3;
    @ViewInject(R.id.iam_helperAuthenticationImg4)
    private ImageView iam_helperAuthenticationImg4;
    /**
     * Company spinner adapter. getCourierInfo creates it on every path before calling getListMaps,
     * which calls notifyDataSetChanged on it once rows arrive.
     */
    private SimpleAdapter simp;

    /**
     * Set to this in onCreate so callbacks and anonymous classes can show toasts and build
     * adapters without qualifying the outer class.
     */
    private Context mContext;
    /** 为true时按头像比例裁剪，否则按证件照比例裁剪 */
    private boolean code;
    /** 文件地址和名字 **/
    private String urlpath;
    /**
     * Name for the next cropped image: a random UUID with its four dashes removed plus .jpg, for
     * example 32 hex characters followed by .jpg. Every photo-view tap replaces it, so a crop
     * result is always saved and recorded under the name from the latest tap.
     */
    private String urlnmae;
    /** 用户id */
    private String userId;
    /** 用户认证状态 */
    private String authenticationState;
    /** 用户认证时所属公司 */
    private String Company = "";
    /**
     * Mirrors the agreement checkbox through onCheckedChanged. Only the state 3 submit path reads
     * it.
     */
    private boolean checkbox = false;
    /** 选择图片的弹窗 **/
    private SelectPicPopupWindow menuWindow;
    /**
     * Sets the header title and back handling. init is called only once the mode is known, inside
     * getCourierInfo.
     */
    private BtnBackUtil btn;
    /**
     * Result intent reused by the submit callbacks to return a result code to the caller before
     * finishing.
     */
    private Intent intent;
    /**
     * Request code for the pending crop: 1000 for the head photo, 2001 to 2004 for the certificate
     * photos. onClick sets it, startPhotoZoom passes it to startActivityForResult, and
     * onActivityResult switches on it to choose which view and value field receive the result.
     */
    private int MAKE;
    /**
     * Id of the managed loading ProgressDialog used with showDialog, onCreateDialog and
     * dismissDialog.
     */
    private static final int ID_EXIT_DDIALOG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iam_helper);
        ViewUtils.inject(this);
        mContext = this;
        initViews();
        // Length rules from AmInput for the phone and bank-account inputs, applied after initViews
        // has started the load.
        iam_helperPhoneNo.setEditLenght();
        iam_helperBankAccount.setEditLenghtone();
    }

    /** 输入框非空判断 **/
    private boolean check(boolean flag)
    {
        // Starts true and is only ever cleared, so any failing branch makes the result false.
        boolean valid = true;
        String strName = iam_helperName.getEditPhoneText();
        String strPhoneNo = iam_helperPhoneNo.getEditPhoneText();
        String strIdCard = iam_helperIdCard.getEditPhoneText();
        String strEmployeNum = iam_helperEmployeNum.getEditPhoneText();
        String strLocation = iam_helperLocation.getEditPhoneText();
        String strBankAccount = iam_helperBankAccount.getEditPhoneText();
        String strBankName = iam_helperBankName.getEditPhoneText();
        String strNameHead = iam_helperNameHead.getEditPhoneText();
        Date stardate = null;
        Date enddate = null;
        try
        {
            // Both times are parsed with the HH:mm pattern onto the same base day, so comparing
            // getTime compares times of day. For example, 09:00 and 20:00 give an end minus start
            // of 39600000 ms, which is 11 hours.
            stardate = new SimpleDateFormat("HH:mm").parse(iam_helperStartJobTime.getText().toString());
            enddate = new SimpleDateFormat("HH:mm").parse(iam_helperStartEndTime.getText().toString());
        } catch (ParseException e)
        {
            e.printStackTrace();
        }

        // Each branch of the first chain stops it at the first failure: the name is checked before
        // the phone.
        if ((strName.equals("") || strName == null))
        {
            Toast.makeText(getApplicationContext(), "姓名不能为空", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        else if (iam_helperPhoneNo.isStringNullOrEmpty(strPhoneNo))
        {
            // onCheckPhone must match the whole string, so a number with an extra digit or a space
            // fails even if its start is correct.
            if (!onCheckPhone(strPhoneNo))
            {
                Toast.makeText(getApplicationContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
                valid = false;

            }
        }
        else
        {
            Toast.makeText(IamHelper.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
            IamHelper.this.dismissDialog(ID_EXIT_DDIALOG);
            valid = false;
        }
        // Company is not an input view. It comes from the spinner through onItemSelected or from
        // the server record, and it is the first item of the second chain.
        if ((Company.equals("") || Company == null))
        {
            Toast.makeText(getApplicationContext(), "所属公司不能为空", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        else if ((strEmployeNum.equals("") || strEmployeNum == null))
        {
            Toast.makeText(getApplicationContext(), "员工编号不能为空", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        else if ((strLocation.equals("") || strLocation == null))
        {

            Toast.makeText(getApplicationContext(), "所在地区不能为空", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        else if (enddate.getTime() < stardate.getTime())
        {
            Toast.makeText(getApplicationContext(), "结束时间不能小于接单时间", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        else if ((strBankAccount.equals("") || strBankAccount == null))
        {
            Toast.makeText(getApplicationContext(), "银行账号不能为空", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        else if ((strBankName.equals("") || strBankName == null))
        {
            Toast.makeText(getApplicationContext(), "开户行不能为空", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        else if ((strNameHead.equals("") || strNameHead == null))
        {
            Toast.makeText(getApplicationContext(), "名头不能为空", Toast.LENGTH_SHORT).show();
            valid = false;
        }

        else if (iam_helperImg_Head_value.equals(""))
        {
            Toast.makeText(getApplicationContext(), "照片不能为空", Toast.LENGTH_SHORT).show();
            valid = false;
        }
        else if ((authenticationState.equals("3")))
        {
            if (strIdCard.equals(""))
            {
                Toast.makeText(getApplicationContext(), "身份证号不能为空", Toast.LENGTH_SHORT).show();
                valid = false;
            }
            else if (iam_helperAuthenticationImg1_value.equals(""))
            {
                Toast.makeText(getApplicationContext(), "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
                valid = false;
            }
            else if (iam_helperAuthenticationImg2_value.equals(""))
            {
                Toast.makeText(getApplicationContext(), "请上传身份证背面照片", Toast.LENGTH_SHORT).show();
                valid = false;
            }
            else if (iam_helperAuthenticationImg3_value.equals(""))
            {
                Toast.makeText(getApplicationContext(), "请上传工作证正面照片", Toast.LENGTH_SHORT).show();
                valid = false;
            }
            else if (iam_helperAuthenticationImg4_value.equals(""))
            {
                Toast.makeText(getApplicationContext(), "请上传工作证背面照片", Toast.LENGTH_SHORT).show();
                valid = false;
            }
        }
        return valid;
    }

    /** 手机号码判断 **/
    public boolean onCheckPhone(String strphone)
    {
        String tel = "^((13[0-9])|(15[^4,\\D])|(18[0,1-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(tel);
        Matcher matcher = pattern.matcher(strphone);
        return matcher.matches();
    }

    /**
     * Reads the mode and user id from the launching intent, makes this activity the listener for
     * the submit button, both time fields, the five photo views and the checkbox, and sets input
     * rules. The load starts only after that. authenticationState must be assigned before
     * getCourierInfo, which branches on it.
     */
    private void initViews()
    {
        btn = new BtnBackUtil();// 头部标题和返回
        // This local variable hides the intent field, which is assigned only when a submission
        // returns a result.
        Intent intent = getIntent();
        authenticationState = intent.getStringExtra("authenticationState");
        userId = intent.getStringExtra("userId");
        iam_helperCom.setOnClickListener(this);
        iam_helperStartJobTime.setOnClickListener(this);
        iam_helperStartEndTime.setOnClickListener(this);
        iam_helperImg_Head.setOnClickListener(this);
        iam_helperAuthenticationImg1.setOnClickListener(this);
        iam_helperAuthenticationImg2.setOnClickListener(this);
        iam_helperAuthenticationImg3.setOnClickListener(this);
        iam_helperAuthenticationImg4.setOnClickListener(this);
        iam_helperChe.setOnCheckedChangeListener(this);
        iam_helperPhoneNo.setEditLenght();
        iam_helperIdCard.setEditLenghtIdCard();
        iam_helperBankAccount.setBankAccount();
        // Runs last, after listeners and input rules are in place, and chooses between a server
        // fetch and an empty form.
        getCourierInfo();
    }

    /**
     * Sends taps on to their handler by view id. The five photo cases share one pattern: show the
     * picker popup, store the crop request code in MAKE, make a new name in urlnmae, and choose
     * the crop shape through code. These fields are read when results return, so only the most
     * recent photo tap is tracked.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.iam_helperImg_Head:
            menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
            menuWindow.showAtLocation(findViewById(R.id.iam_helper), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            // 1000 makes onActivityResult place the cropped image in the head-photo view. code set
            // to true selects the square crop in startPhotoZoom.
            MAKE = 1000;
            // A fresh name per tap gives each upload its own file name: a 36-character UUID loses
            // its four dashes, leaving 32 characters before .jpg.
            urlnmae = String.valueOf(UUID.randomUUID()).replace("-", "") + ".jpg";
            code = true;
            break;
        // Submission depends on mode. State 3 needs the agreement checkbox and then does its own
        // field checks inside registerCourier. States 2 and 4 must pass check first. State 1 has
        // no branch, and its submit button is hidden in getCourierInfo.
        case R.id.iam_helperCom:// 提交
            try
            {
                if (authenticationState.equals("3"))
                {
                    if (checkbox)
                    {
                        registerCourier();
                    }
                    else
                    {
                        Toast.makeText(mContext, "请同意帮手管家协议！", Toast.LENGTH_LONG).show();
                    }
                }
                else if (authenticationState.equals("2"))// 2：认证未通过
                {
                    if (check(true))
                    {
                        updateCourierInfo();
                    }
                }
                else if (authenticationState.equals("4"))
                {
                    if (check(false))
                    {
                        upCourier();
                    }
                }
            } catch (Exception e)
            {
                String extoString = e.getMessage();
                CatchException ce = new CatchException();
                ce.CatchEx(extoString,IamHelper.this);
                Toast.makeText(getApplicationContext(), "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
                IamHelper.this.dismissDialog(ID_EXIT_DDIALOG);
            }
            break;
        // Opens a 24-hour picker preset to 9:00. The four branches zero-pad hour and minute to
        // HH:mm so that check can parse the text. For example, 8 and 5 become 08:05, and 14 and 30
        // become 14:30.
        case R.id.iam_helperStartJobTime:// 接单时间
            new TimePickerDialog(this, new OnTimeSetListener()
            {
                @Override
                public void onTimeSet(TimePicker arg0, int hourOfDay, int minute)
                {
                    // The four conditions cover every hour and minute pair without overlap, so
                    // exactly one setText runs per selection.
                    if (hourOfDay > 9 && minute > 9)
                    {
                        iam_helperStartJobTime.setText(hourOfDay + ":" + minute);
                    }
                    if (hourOfDay > 9 && minute <= 9)
                    {
                        iam_helperStartJobTime.setText(hourOfDay + ":0" + minute);
                    }
                    if (hourOfDay <= 9 && minute > 9)
                    {
                        iam_helperStartJobTime.setText("0" + hourOfDay + ":" + minute);
                    }
                    if (hourOfDay <= 9 && minute <= 9)
                    {
                        iam_helperStartJobTime.setText("0" + hourOfDay + ":0" + minute);
                    }
                }
            }, 9, 00, true).show();
            break;
        // Uses the same padding as the start picker but is preset to 20:00. The text must stay in
        // HH:mm form because check parses it with that pattern and compares it with the start
        // time.
        case R.id.iam_helperStartEndTime:// 接单结束
            new TimePickerDialog(this, new OnTimeSetListener()
            {
                @Override
                public void onTimeSet(TimePicker arg0, int hourOfDay, int minute)
                {
                    if (hourOfDay > 9 && minute > 9)
                    {
                        iam_helperStartEndTime.setText(hourOfDay + ":" + minute);
                    }
                    if (hourOfDay > 9 && minute <= 9)
                    {
                        iam_helperStartEndTime.setText(hourOfDay + ":0" + minute);
                    }
                    if (hourOfDay <= 9 && minute > 9)
                    {
                        iam_helperStartEndTime.setText("0" + hourOfDay + ":" + minute);
                    }
                    if (hourOfDay <= 9 && minute <= 9)
                    {
                        iam_helperStartEndTime.setText("0" + hourOfDay + ":0" + minute);
                    }
                }
            }, 20, 00, true).show();
            break;
        // The certificate photos follow the head-photo pattern with request codes 2001 to 2004.
        // Setting code to false selects the wide crop in startPhotoZoom.
        case R.id.iam_helperAuthenticationImg1:// 身份证正面
            menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
            menuWindow.showAtLocation(findViewById(R.id.iam_helper), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            MAKE = 2001;
            urlnmae = String.valueOf(UUID.randomUUID()).replace("-", "") + ".jpg";
            code = false;
            break;
        case R.id.iam_helperAuthenticationImg2:// 身份证反面
            menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
            menuWindow.showAtLocation(findViewById(R.id.iam_helper), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            MAKE = 2002;
            urlnmae = String.valueOf(UUID.randomUUID()).replace("-", "") + ".jpg";
            code = false;
            break;
        case R.id.iam_helperAuthenticationImg3:// 工作证正面
            menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
            menuWindow.showAtLocation(findViewById(R.id.iam_helper), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            MAKE = 2003;
            urlnmae = String.valueOf(UUID.randomUUID()).replace("-", "") + ".jpg";
            code = false;
            break;
        case R.id.iam_helperAuthenticationImg4:// 工作证反面
            menuWindow = new SelectPicPopupWindow(mContext, itemsOnClick);
            menuWindow.showAtLocation(findViewById(R.id.iam_helper), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
            MAKE = 2004;
            urlnmae = String.valueOf(UUID.randomUUID()).replace("-", "") + ".jpg";
            code = false;
            break;
        default:
            break;
        }
    }

    /** 选择图片弹窗的按钮点击监听 */
    private OnClickListener itemsOnClick = new OnClickListener()
    {
        // Handles the popup buttons. The popup is dismissed first, then either the camera is
        // started with its output going to IMAGE_FILE_NAME in external storage, or the gallery
        // picker is opened. Both come back to onActivityResult with code 1 or 0, which leads to
        // startPhotoZoom. Any other id only closes the popup.
        @Override
        public void onClick(View v)
        {
            menuWindow.dismiss();
            switch (v.getId())
            {
            case R.id.takePhotoBtn:// 拍照
                // EXTRA_OUTPUT makes the camera write its picture to that file. This is why the
                // REQUESTCODE_TAKE case reads the file path back instead of using the result
                // intent.
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
                break;
            case R.id.pickPhotoBtn:// 相册选择
                // ACTION_PICK on the external images collection returns the chosen image's content
                // URI as the result data.
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
                break;
            default:
                break;
            }
        }
    };

    /**
     * Works in two stages. Codes 0 and 1 come from picking or capturing and start a crop. Codes
     * 1000 and 2001 to 2004 come from the crop, which returns a bitmap. Each crop case displays
     * the image, saves and uploads it through setPicToView, and stores urlnmae in the matching
     * value field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
        case REQUESTCODE_PICK: // 直接调用相册

            // A gallery pick that returns no data makes getData throw NullPointerException. The
            // catch prints the trace, so no crop is started.
            try
            {
                /** 得到相册图片的uri **/
                startPhotoZoom(data.getData());
            } catch (NullPointerException e)
            {
                e.printStackTrace();
            }
            break;
        case REQUESTCODE_TAKE: // 调用相机拍照
            // Same path that itemsOnClick passed as EXTRA_OUTPUT, so the crop opens the picture
            // the camera just wrote.
            File temp = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
            startPhotoZoom(Uri.fromFile(temp));
            break;

        // The value is urlnmae from the tap, the same name setPicToView used to save and upload
        // the file, so the name sent on submit matches the uploaded file.
        case 1000: // 剪切图片返回
            if (data != null)
            {
                Drawable drawable = setPicToView(data);
                iam_helperImg_Head.setImageDrawable(drawable);// 用ImageView显示出来
                iam_helperImg_Head_value = urlnmae;
            }

            break;
        // Cases 2001 to 2004 repeat the head-photo case for certificate views 1 to 4 in order.
        case 2001:
            if (data != null)
            {
                Drawable drawable = setPicToView(data);
                iam_helperAuthenticationImg1.setImageDrawable(drawable);// 用ImageView显示出来
                iam_helperAuthenticationImg1_value = urlnmae;
            }
            break;
        case 2002:
            if (data != null)
            {
                Drawable drawable = setPicToView(data);
                iam_helperAuthenticationImg2.setImageDrawable(drawable);// 用ImageView显示出来
                iam_helperAuthenticationImg2_value = urlnmae;
            }
            break;
        case 2003:
            if (data != null)
            {
                Drawable drawable = setPicToView(data);
                iam_helperAuthenticationImg3.setImageDrawable(drawable);// 用ImageView显示出来
                iam_helperAuthenticationImg3_value = urlnmae;
            }
            break;
        case 2004:
            if (data != null)
            {
                Drawable drawable = setPicToView(data);
                iam_helperAuthenticationImg4.setImageDrawable(drawable);// 用ImageView显示出来
                iam_helperAuthenticationImg4_value = urlnmae;
            }
            break;
        }
        // Passes the result on to FragmentActivity so that results requested by fragments are
        // still delivered.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 图片剪切方法 **/
    public void startPhotoZoom(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        /*
         * 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
         */

        intent.putExtra("crop", "true");
        if (code)
        {
            intent.putExtra("aspectX", 1);// 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);// 输出图片大小
            intent.putExtra("outputY", 300);
        }
        else
        {
            intent.putExtra("aspectX", 9);// 裁剪框比例
            intent.putExtra("aspectY", 5);
            intent.putExtra("outputX", 480);// 输出图片大小
            intent.putExtra("outputY", 270);
        }
        // return-data set to true puts the cropped bitmap in the result extras under the key data,
        // which is where setPicToView reads it.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, MAKE);
    }

    /*** 保存裁剪之后的图片数据 ***/
    private Drawable setPicToView(Intent picdata)
    {
        Drawable drawable = null;
        Bundle extras = picdata.getExtras();
        if (extras != null)
        {
            Bitmap photo = extras.getParcelable("data");
            drawable = new BitmapDrawable(null, photo);
            // urlpath is the saved file's path as returned by FileUtil. uploadFile opens the file
            // from it on a worker thread.
            urlpath = FileUtil.saveFile(mContext, urlnmae, photo);
            uploadFile(urlpath);

        }
        return drawable;
    }

    /** 调用上传图片的接口 **/
    private void uploadFile(final String strFilePath)
    {
        Thread t = new Thread()
        {
            @Override
            public void run()
            {
                HttpUtils http = new HttpUtils();
                RequestParams params = new RequestParams();
                File file = new File(strFilePath);
                params.addBodyParameter("image", file);
                http.send(HttpRequest.HttpMethod.POST, "https://express-api.example/expressServer/uploadFile/", params, new RequestCallBack<String>()
                {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        try
                        {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            boolean success = obj.getBoolean("success");
                            if (!success)
                            {
                                Toast.makeText(mContext, "图片上传异常", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e)
                        {
                            Toast.makeText(mContext, "系统异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        Toast.makeText(mContext, "图片上传失败!!", Toast.LENGTH_SHORT).show();
                    }

                });
            }

        };
        t.start();

    }

    /**** 根据用户认证状态判断触发获取外聘快递员信息的接口 ********/
    private void getCourierInfo()
    {
        if (authenticationState.equals("1") || authenticationState.equals("2") || authenticationState.equals("4"))
        {
            Thread t = new Thread()
            {
                @Override
                public void run()
                {
                    HttpUtils http = new HttpUtils();
                    RequestParams params = new RequestParams();
                    params.addBodyParameter("userId", userId);
                    http.send(HttpRequest.HttpMethod.POST, "https://express-api.example/expressServer/getCourierInfo/", params, new RequestCallBack<String>()
                    {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo)
                        {
                            try
                            {
                                // A false success shows a toast and leaves the form empty.
                                // Otherwise the data object is mapped to a Courier with fastjson.
                                JSONObject obj = new JSONObject(responseInfo.result);
                                boolean success = obj.getBoolean("success");
                                if (!success)
                                {
                                    Toast.makeText(getApplicationContext(), "获取快递员信息异常", Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    Courier cour = JSON.parseObject(obj.getJSONObject("data").toString(), Courier.class);
                                    if (authenticationState.equals("1"))
                                    {
                                        /** 认证中 **/
                                        IamHelper.this.showDialog(ID_EXIT_DDIALOG);
                                        iam_helperName.setEditPhoneText(cour.getCourierName());
                                        iam_helperName.setEditable();
                                        iam_helperPhoneNo.setEditPhoneText(cour.getCourierPhone());
                                        iam_helperPhoneNo.setEditable();
                                        iam_helperIdCard.setEditPhoneText(cour.getIdCard());
                                        iam_helperIdCard.setEditable();
                                        // A stored image is loaded into its view only when the
                                        // record has a nonempty file name. The name is appended to
                                        // the images base path.
                                        if (cour.getHeadImage() != null && !cour.getHeadImage().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperImg_Head,"https://express-api.example/images/" + cour.getHeadImage());
                                        }
                                        iam_helperImg_Head.setClickable(false);
                                        // listCompany is still empty here. getListMaps fills it
                                        // later, notifies this adapter, and selects the row whose
                                        // code equals Company.
                                        simp = new SimpleAdapter(mContext, listCompany, R.layout.listmaps_item, new String[] { "listmaps_code", "listmaps_values" },
                                                new int[] { R.id.listmaps_code, R.id.listmaps_values });
                                        simp.setDropDownViewResource(R.layout.listmaps_item);
                                        iam_helperCompany.setAdapter(simp);
                                        // Company holds the company code, not its display text,
                                        // which is what getListMaps compares with each row's code.
                                        Company = cour.getCompany();
                                        iam_helperCompany.setEnabled(false);
                                        iam_helperEmployeNum.setEditPhoneText(cour.getEmployeNum());
                                        iam_helperEmployeNum.setEditable();
                                        iam_helperLocation.setEditPhoneText(cour.getLocation());
                                        iam_helperLocation.setEditable();
                                        iam_helperStartJobTime.setText(cour.getStartJobTime());
                                        iam_helperStartJobTime.setEnabled(false);
                                        iam_helperStartEndTime.setText(cour.getEndJobTime());
                                        iam_helperStartEndTime.setEnabled(false);
                                        iam_helperBankAccount.setEditPhoneText(cour.getBankAccount());
                                        iam_helperBankAccount.setEditable();
                                        iam_helperBankName.setEditPhoneText(cour.getBankName());
                                        iam_helperBankName.setEditable();
                                        iam_helperNameHead.setEditPhoneText(cour.getNameHead());
                                        iam_helperNameHead.setEditable();
                                        if (cour.getAuthenticationImg1() != null && !cour.getAuthenticationImg1().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg1,"https://express-api.example/images/" + cour.getAuthenticationImg1());
                                        }
                                        iam_helperAuthenticationImg1.setClickable(false);
                                        if (cour.getAuthenticationImg2() != null && !cour.getAuthenticationImg2().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg2,"https://express-api.example/images/" + cour.getAuthenticationImg2());
                                        }
                                        iam_helperAuthenticationImg2.setClickable(false);
                                        if (cour.getAuthenticationImg3() != null && !cour.getAuthenticationImg3().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg3, "https://express-api.example/images/" + cour.getAuthenticationImg3());
                                        }
                                        iam_helperAuthenticationImg3.setClickable(false);
                                        if (cour.getAuthenticationImg4() != null && !cour.getAuthenticationImg4().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg4,"https://express-api.example/images/" + cour.getAuthenticationImg4());
                                        }
                                        iam_helperAuthenticationImg4.setClickable(false);
                                        btn.init(IamHelper.this, "我是小帮手(审核中)");
                                        iam_helperChe.setVisibility(View.GONE);
                                        // With the submit button gone and no branch for state 1 in
                                        // onClick, this mode cannot submit anything.
                                        iam_helperCom.setVisibility(View.GONE);
                                        getListMaps();
                                    }
                                    else if (authenticationState.equals("2"))
                                    {
                                        /** 未通过 **/
                                        IamHelper.this.showDialog(ID_EXIT_DDIALOG);
                                        iam_helperName.setEditPhoneText(cour.getCourierName());
                                        iam_helperPhoneNo.setEditPhoneText(cour.getCourierPhone());
                                        iam_helperIdCard.setEditPhoneText(cour.getIdCard());
                                        if (cour.getHeadImage() != null && !cour.getHeadImage().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperImg_Head,"https://express-api.example/images/" + cour.getHeadImage());
                                        }
                                        // Copying the stored names into the value fields lets a
                                        // resubmission without new photos still send the existing
                                        // images and pass check.
                                        iam_helperImg_Head_value = cour.getHeadImage();
                                        simp = new SimpleAdapter(mContext, listCompany, R.layout.listmaps_item, new String[] { "listmaps_code", "listmaps_values" },
                                                new int[] { R.id.listmaps_code, R.id.listmaps_values });
                                        simp.setDropDownViewResource(R.layout.listmaps_item);
                                        iam_helperCompany.setAdapter(simp);
                                        // Finds the index of the last row whose code equals the
                                        // record's company. With no match, the selection stays at
                                        // row 0.
                                        int mapPosition = 0;
                                        int mapin = 0;
                                        for (Map map : listCompany)
                                        {
                                            if (map.get("listmaps_code").equals(cour.getCompany()))
                                            {
                                                mapPosition = mapin;
                                            }
                                            mapin++;
                                        }
                                        iam_helperCompany.setSelection(mapPosition);
                                        // From here on, choosing a row overwrites Company through
                                        // onItemSelected.
                                        iam_helperCompany.setOnItemSelectedListener(IamHelper.this);
                                        Company = cour.getCompany();
                                        iam_helperEmployeNum.setEditPhoneText(cour.getEmployeNum());
                                        iam_helperLocation.setEditPhoneText(cour.getLocation());
                                        iam_helperStartJobTime.setText(cour.getStartJobTime());
                                        iam_helperStartEndTime.setText(cour.getEndJobTime());
                                        iam_helperBankAccount.setEditPhoneText(cour.getBankAccount());
                                        iam_helperBankName.setEditPhoneText(cour.getBankName());
                                        iam_helperNameHead.setEditPhoneText(cour.getNameHead());
                                        if (cour.getAuthenticationImg1() != null && !cour.getAuthenticationImg1().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg1,"https://express-api.example/images/" + cour.getAuthenticationImg1());
                                        }
                                        iam_helperAuthenticationImg1_value = cour.getAuthenticationImg1();
                                        if (cour.getAuthenticationImg2() != null && !cour.getAuthenticationImg2().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg2,"https://express-api.example/images/" + cour.getAuthenticationImg2());
                                        }
                                        iam_helperAuthenticationImg2_value = cour.getAuthenticationImg2();
                                        if (cour.getAuthenticationImg3() != null && !cour.getAuthenticationImg3().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg3, "https://express-api.example/images/" + cour.getAuthenticationImg3());
                                        }
                                        iam_helperAuthenticationImg3_value = cour.getAuthenticationImg3();
                                        if (cour.getAuthenticationImg4() != null && !cour.getAuthenticationImg4().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg4,"https://express-api.example/images/" + cour.getAuthenticationImg4());
                                        }
                                        iam_helperAuthenticationImg4_value = cour.getAuthenticationImg4();
                                        btn.init(IamHelper.this, "我是小帮手(未通过)");
                                        // The agreement box is hidden, but the submit button stays
                                        // visible so that the rejected application can be sent
                                        // again.
                                        iam_helperChe.setVisibility(View.GONE);
                                        getListMaps();
                                    }
                                    else if (authenticationState.equals("4"))
                                    {
                                        /** 个人信息 **/
                                        IamHelper.this.showDialog(ID_EXIT_DDIALOG);
                                        iam_helperName.setEditPhoneText(cour.getCourierName());
                                        iam_helperPhoneNo.setEditPhoneText(cour.getCourierPhone());
                                        iam_helperIdCard.setEditPhoneText(cour.getIdCard());
                                        iam_helperIdCard.setEditable();
                                        if (cour.getHeadImage() != null && !cour.getHeadImage().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperImg_Head,"https://express-api.example/images/" + cour.getHeadImage());
                                        }
                                        // Only the head-photo name is loaded into a value field
                                        // here, and upCourier sends no image names at all.
                                        iam_helperImg_Head_value = cour.getHeadImage();
                                        simp = new SimpleAdapter(mContext, listCompany, R.layout.listmaps_item, new String[] { "listmaps_code", "listmaps_values" },
                                                new int[] { R.id.listmaps_code, R.id.listmaps_values });
                                        simp.setDropDownViewResource(R.layout.listmaps_item);
                                        iam_helperCompany.setAdapter(simp);
                                        int mapPosition = 0;
                                        int mapin = 0;
                                        for (Map map : listCompany)
                                        {
                                            if (map.get("listmaps_code").equals(cour.getCompany()))
                                            {
                                                mapPosition = mapin;
                                            }
                                            mapin++;
                                        }
                                        iam_helperCompany.setSelection(mapPosition);
                                        iam_helperCompany.setOnItemSelectedListener(IamHelper.this);
                                        Company = cour.getCompany();
                                        iam_helperCompany.setEnabled(false);
                                        iam_helperEmployeNum.setEditPhoneText(cour.getEmployeNum());
                                        iam_helperLocation.setEditPhoneText(cour.getLocation());
                                        iam_helperStartJobTime.setText(cour.getStartJobTime());
                                        iam_helperStartEndTime.setText(cour.getEndJobTime());
                                        iam_helperBankAccount.setEditPhoneText(cour.getBankAccount());
                                        iam_helperBankName.setEditPhoneText(cour.getBankName());
                                        iam_helperNameHead.setEditPhoneText(cour.getNameHead());
                                        if (cour.getAuthenticationImg1() != null && !cour.getAuthenticationImg1().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg1,"https://express-api.example/images/" + cour.getAuthenticationImg1());
                                        }
                                        iam_helperAuthenticationImg1.setClickable(false);
                                        if (cour.getAuthenticationImg2() != null && !cour.getAuthenticationImg2().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg2,"https://express-api.example/images/" + cour.getAuthenticationImg2());
                                        }
                                        iam_helperAuthenticationImg2.setClickable(false);
                                        if (cour.getAuthenticationImg3() != null && !cour.getAuthenticationImg3().equals(""))
                                        {
                                            new BitmapUtils(getApplicationContext()).display(iam_helperAuthenticationImg3, "https://express-api.example/images/" + cour.getAuthenticationImg3());
                                        }
                                        iam_helperAuthenticationImg3.setClickable(false);
                                        if (cour.getAuthenticationImg4() != null && !cour.getAuthenticationImg4().equals(""))
                                        {
                                            new BitmapUtils(getApplication()).display(iam_helperAuthenticationImg4,"https://express-api.example/images/" + cour.getAuthenticationImg4());
                                        }
                                        iam_helperAuthenticationImg4.setClickable(false);
                                        btn.init(IamHelper.this, "快递员个人信息");
                                        iam_helperChe.setVisibility(View.GONE);
                                        getListMaps();
                                    }
                                }
                            } catch (Exception e)
                            {
                                Toast.makeText(getApplicationContext(), "系统异常", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg)
                        {
                        }

                    });
                }
            };
            t.start();
        }
        else if (authenticationState.equals("3"))
        {
            /** 注册 **/
            IamHelper.this.showDialog(ID_EXIT_DDIALOG);
            simp = new SimpleAdapter(mContext, listCompany, R.layout.listmaps_item, new String[] { "listmaps_code", "listmaps_values" }, new int[] {
                    R.id.listmaps_code, R.id.listmaps_values });
            simp.setDropDownViewResource(R.layout.listmaps_item);
            iam_helperCompany.setAdapter(simp);
            iam_helperCompany.setOnItemSelectedListener(this);
            btn.init(IamHelper.this, "我是小帮手");
            getListMaps();
        }
    }

    /**
     * Checks the registration fields in order and stops at the first problem with a toast: name,
     * phone presence and format, ID card presence and personIdValidation, employee number,
     * location, both times, bank account, bank name, name head. When all pass, it posts every
     * field, Company and the five image names. On success it returns result code 1 and finishes.
     */
    private void registerCourier()
    {
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", userId);
        String strName = iam_helperName.getEditPhoneText();
        // Putting the literal first keeps the test from failing on null: an empty string equals
        // only an empty string, and a null text is then caught by the null test.
        if ("".equals(strName) || strName == null)
        {
            Toast.makeText(mContext, "快递员姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String strPhoneNo = iam_helperPhoneNo.getEditPhoneText();
        if ("".equals(strPhoneNo) || strPhoneNo == null)
        {
            Toast.makeText(mContext, "联系方式不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            if (!onCheckPhone(strPhoneNo))
            {
                Toast.makeText(getApplicationContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        String strIdCard = iam_helperIdCard.getEditPhoneText();
        if ("".equals(strIdCard) || strIdCard == null)
        {
            Toast.makeText(mContext, "身份证号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // A nonempty ID card number must also pass personIdValidation before any later field is
        // checked.
        boolean bFlag = iam_helperIdCard.personIdValidation(strIdCard);
        if (!bFlag)
        {
            Toast.makeText(mContext, "身份证号格式错误", Toast.LENGTH_SHORT).show();
            return;
        }
        String strEmployeNum = iam_helperEmployeNum.getEditPhoneText();
        if ("".equals(strEmployeNum) || strEmployeNum == null)
        {
            Toast.makeText(mContext, "员工编号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String strLocation = iam_helperLocation.getEditPhoneText();
        if ("".equals(strLocation) || strLocation == null)
        {
            Toast.makeText(mContext, "所在地区不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The time fields are TextViews written by the pickers or from the record, so empty text
        // means no time has been set.
        String strStartJobTime = iam_helperStartJobTime.getText().toString();
        if ("".equals(strStartJobTime) || strStartJobTime == null)
        {
            Toast.makeText(mContext, "接单时间不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String strStartEndJobTime = iam_helperStartEndTime.getText().toString();
        if ("".equals(strStartEndJobTime) || strStartEndJobTime == null)
        {
            Toast.makeText(mContext, "结束时间不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String strBankAccount = iam_helperBankAccount.getEditPhoneText();
        if ("".equals(strBankAccount) || strBankAccount == null)
        {
            Toast.makeText(mContext, "银行账户不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String strBankName = iam_helperBankName.getEditPhoneText();
        if ("".equals(strBankName) || strBankName == null)
        {
            Toast.makeText(mContext, "开户行不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String strNameHead = iam_helperNameHead.getEditPhoneText();
        if ("".equals(strNameHead) || strNameHead == null)
        {
            Toast.makeText(mContext, "名头不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        else
        {
            // updateCourierInfo sends the same parameter names, which keeps a first registration
            // and a resubmission in the same shape.
            params.addBodyParameter("courierName", strName);
            params.addBodyParameter("courierPhone", strPhoneNo);
            params.addBodyParameter("idCard", strIdCard);
            // Image values are file names taken from urlnmae and uploaded separately by
            // uploadFile. A photo that was never chosen is sent as an empty string.
            params.addBodyParameter("headImage", iam_helperImg_Head_value);
            params.addBodyParameter("company", Company);
            params.addBodyParameter("employeNum", iam_helperEmployeNum.getEditPhoneText());
            params.addBodyParameter("location", iam_helperLocation.getEditPhoneText());
            params.addBodyParameter("startJobTime", iam_helperStartJobTime.getText().toString());
            params.addBodyParameter("endJobTime", iam_helperStartEndTime.getText().toString());
            params.addBodyParameter("bankAccount", iam_helperBankAccount.getEditPhoneText());
            params.addBodyParameter("bankName", iam_helperBankName.getEditPhoneText());
            params.addBodyParameter("nameHead", iam_helperNameHead.getEditPhoneText());
            params.addBodyParameter("authenticationImg1", iam_helperAuthenticationImg1_value);
            params.addBodyParameter("authenticationImg2", iam_helperAuthenticationImg2_value);
            params.addBodyParameter("authenticationImg3", iam_helperAuthenticationImg3_value);
            params.addBodyParameter("authenticationImg4", iam_helperAuthenticationImg4_value);
            http.send(HttpRequest.HttpMethod.POST, "https://express-api.example/expressServer/registerCourier/", params, new RequestCallBack<String>()
            {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo)
                {
                    try
                    {
                        JSONObject obj = new JSONObject(responseInfo.result);
                        boolean success = obj.getBoolean("success");
                        if (!success)
                        {
                            Toast.makeText(getApplicationContext(), "获取信息异常", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // Result code 1 reports a completed submission to the caller. The
                            // intent names FrameActivity and carries no extras.
                            intent = new Intent(IamHelper.this, FrameActivity.class);
                            IamHelper.this.setResult(1, intent);
                            IamHelper.this.finish();
                        }
                    } catch (Exception e)
                    {
                        Toast.makeText(getApplicationContext(), "系统异常", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg)
                {
                }

            });
        }
    }

    /**
     * Resubmits a rejected application in state 2 after check has passed. It posts userId, every
     * text field, Company and the five image names from a new thread, and on success returns
     * result code 1 and finishes, as registerCourier does.
     */
    private void updateCourierInfo()
    {
        Thread t = new Thread()
        {
            @Override
            public void run()
            {
                HttpUtils http = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addBodyParameter("userId", userId);
                params.addBodyParameter("courierName", iam_helperName.getEditPhoneText());
                params.addBodyParameter("courierPhone", iam_helperPhoneNo.getEditPhoneText());
                params.addBodyParameter("idCard", iam_helperIdCard.getEditPhoneText());
                params.addBodyParameter("headImage", iam_helperImg_Head_value);
                params.addBodyParameter("company", Company);
                params.addBodyParameter("employeNum", iam_helperEmployeNum.getEditPhoneText());
                params.addBodyParameter("location", iam_helperLocation.getEditPhoneText());
                params.addBodyParameter("startJobTime", iam_helperStartJobTime.getText().toString());
                params.addBodyParameter("endJobTime", iam_helperStartEndTime.getText().toString());
                params.addBodyParameter("bankAccount", iam_helperBankAccount.getEditPhoneText());
                params.addBodyParameter("bankName", iam_helperBankName.getEditPhoneText());
                params.addBodyParameter("nameHead", iam_helperNameHead.getEditPhoneText());
                params.addBodyParameter("authenticationImg1", iam_helperAuthenticationImg1_value);
                params.addBodyParameter("authenticationImg2", iam_helperAuthenticationImg2_value);
                params.addBodyParameter("authenticationImg3", iam_helperAuthenticationImg3_value);
                params.addBodyParameter("authenticationImg4", iam_helperAuthenticationImg4_value);
                http.send(HttpRequest.HttpMethod.POST, "https://express-api.example/expressServer/updateCourierInfo/", params, new RequestCallBack<String>()
                {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        try
                        {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            boolean success = obj.getBoolean("success");
                            if (!success)
                            {
                                Toast.makeText(getApplicationContext(), "获取信息异常", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                intent = new Intent(IamHelper.this, FrameActivity.class);
                                IamHelper.this.setResult(1, intent);
                                IamHelper.this.finish();
                            }
                        } catch (Exception e)
                        {
                            Toast.makeText(getApplicationContext(), "系统异常", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                    }
                });
            }
        };
        t.start();
    }

    /** 个人信息修改提交接口 ****/
    private void upCourier()
    {
        Thread t = new Thread()
        {
            @Override
            public void run()
            {
                SharedPreferences sharedPref = getSharedPreferences("test", Context.MODE_PRIVATE);
                // Defaults to an empty string when no courierId has been stored.
                String courierId = sharedPref.getString("courierId", "");
                HttpUtils http = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addBodyParameter("courierId", courierId);
                params.addBodyParameter("courierName", iam_helperName.getEditPhoneText());
                String phoneno = iam_helperPhoneNo.getEditPhoneText();
                if (!onCheckPhone(phoneno))
                {
                    Toast.makeText(getApplicationContext(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
                }
                params.addBodyParameter("courierPhone", phoneno);
                params.addBodyParameter("company", Company);
                params.addBodyParameter("employeNum", iam_helperEmployeNum.getEditPhoneText());
                params.addBodyParameter("location", iam_helperLocation.getEditPhoneText());
                params.addBodyParameter("startJobTime", iam_helperStartJobTime.getText().toString());
                params.addBodyParameter("endJobTime", iam_helperStartEndTime.getText().toString());
                params.addBodyParameter("bankAccount", iam_helperBankAccount.getEditPhoneText());
                params.addBodyParameter("bankName", iam_helperBankName.getEditPhoneText());
                params.addBodyParameter("nameHead", iam_helperNameHead.getEditPhoneText());
                http.send(HttpRequest.HttpMethod.POST, "https://express-api.example/expressServer/upCourier/", params, new RequestCallBack<String>()
                {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        try
                        {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            boolean success = obj.getBoolean("success");
                            if (!success)
                            {
                                Toast.makeText(getApplicationContext(), "获取信息异常", Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                Toast.makeText(getApplicationContext(), "快递员个人信息修改成功", Toast.LENGTH_SHORT).show();
                                intent = new Intent(IamHelper.this, FrameActivity.class);
                                // Result code 3 lets the caller tell a personal-information update
                                // apart from the code 1 sent after registration or resubmission.
                                IamHelper.this.setResult(3, intent);
                                IamHelper.this.finish();
                            }
                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                    }
                });

            }
        };
        t.start();
    }

    /** 加载下拉框数据 **/
    public void getListMaps()
    {
        Thread t = new Thread()
        {
            @Override
            public void run()
            {
                HttpUtils http = new HttpUtils();
                RequestParams params = new RequestParams();
                params.addBodyParameter("code", "60");
                http.send(HttpRequest.HttpMethod.POST, "http://express-api.example/expressServer/getCodeList/", params, new RequestCallBack<String>()
                {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo)
                    {
                        try
                        {
                            JSONObject obj = new JSONObject(responseInfo.result);
                            boolean success = obj.getBoolean("success");
                            if (success)
                            {
                                // The data array maps onto CodeBean with fastjson, and each bean's
                                // code and value fill the two keys the adapter reads.
                                List<CodeBean> codes = JSON.parseArray(obj.get("data").toString(), CodeBean.class);
                                int i = 0;
                                for (CodeBean cc : codes)
                                {
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    map.put("listmaps_code", cc.getCode());
                                    map.put("listmaps_values", cc.getValue());
                                    listCompany.add(map);
                                    // i counts the rows added in this call, so it equals the
                                    // spinner position of each new row. For example, with codes A,
                                    // B, C and Company equal to B, setSelection(1) runs.
                                    if (Company.equals(cc.getCode().toString()))
                                    {
                                        iam_helperCompany.setSelection(i);
                                    }
                                    i++;
                                }
                                // Notifying after the loop makes the spinner show the new rows.
                                // simp already exists because every path in getCourierInfo creates
                                // it before calling here.
                                simp.notifyDataSetChanged();
                                IamHelper.this.dismissDialog(ID_EXIT_DDIALOG);
                            }
                            else
                            {
                                Toast.makeText(mContext, "异常返回false 60", Toast.LENGTH_SHORT).show();
                                IamHelper.this.dismissDialog(ID_EXIT_DDIALOG);
                            }
                        } catch (Exception e)
                        {
                            Toast.makeText(mContext, "系统异常，请稍后再试!", Toast.LENGTH_SHORT).show();
                            IamHelper.this.dismissDialog(ID_EXIT_DDIALOG);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg)
                    {
                        Toast.makeText(mContext, "网络异常，请检查网络信息!", Toast.LENGTH_SHORT).show();
                        IamHelper.this.dismissDialog(ID_EXIT_DDIALOG);
                    }
                });
            }
        };
        t.start();
    }

    /**
     * Maps the spinner position back to that row's code and stores it in Company, which all three
     * submit methods send. position indexes listCompany directly.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        Company = listCompany.get(position).get("listmaps_code").toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {

    }

    /** 弹出窗口 **/
    @Override
    protected Dialog onCreateDialog(int id)
    {
        ProgressDialog dialog = null;
        if (id == ID_EXIT_DDIALOG)
        {
            dialog = new ProgressDialog(this);
            dialog.setMessage("正在加载");
            dialog.show();
        }
        return dialog;
    }

    /**
     * Only iam_helperChe has this activity as its checked-change listener, so reading the box
     * directly gives the same value as isChecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        checkbox = iam_helperChe.isChecked();
    }

    /**
     * On each finger-down anywhere in the window, hides the soft keyboard when the focused view is
     * an EditText and the touch falls outside it. The event is still passed to super, so the tap
     * also reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev))
            {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // 判断触摸点是否落在当前输入框之外
    private boolean isShouldHideInput(View v, MotionEvent event)
    {
        if (v != null && (v instanceof EditText))
        {
            // l receives the view's top-left corner measured from the window origin, and right and
            // bottom add the view's width and height.
            int[] l =
            { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. For
            // example, with a field at left 100 and width 200, x values of 100 and 300 return
            // true, while 150 inside the vertical range returns false.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        return false;
    }

    /**
     * A null token skips the call. HIDE_NOT_ALWAYS leaves the keyboard in place if it was shown
     * with SHOW_FORCED.
     */
    private void hideSoftInput(IBinder token)
    {
        if (token != null)
        {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
