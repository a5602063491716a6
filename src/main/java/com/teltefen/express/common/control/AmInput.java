/*
 * A labelled input built from the aminput layout: a left label, an edit field and an optional side
 * text. The constructor fills them from the AMITEM_type attributes and picks the keyboard type;
 * other methods read or change the field, limit its length or keyboard, and validate text as a
 * mobile number or an ID number.
 */
package com.teltefen.express.common.control;

import java.util.regex.Pattern;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.teltefen.express.R;

/**
 * 自定义输入框：左边标签，右边输入框
 */
public class AmInput extends LinearLayout {

	private TextView textphone;
	private EditText edit_phone;
	private TextView name;
	private Context mContext;

	public AmInput(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.aminput, this, true);
		textphone = (TextView) findViewById(R.id.textphone);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		name = (TextView) findViewById(R.id.name);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AMITEM_type);
		textphone.setText(a.getString(R.styleable.AMITEM_type_text));
		edit_phone.setHint(a.getString(R.styleable.AMITEM_type_hint_text));
		String sp = a.getString(R.styleable.AMITEM_type_sp_text);
		// The side text is shown only when the attribute holds non-empty text; otherwise the view
		// keeps the visibility set in the layout.
		if (sp != null && !"".equals(sp)) {
			name.setText(sp);
			name.setVisibility(View.VISIBLE);
		}
		// Codes 1 and 2 share the phone keyboard; -1, meaning the attribute is absent, or any
		// other code leaves the layout's input type.
		switch (a.getInt(R.styleable.AMITEM_type_input_type, -1)) {
		case 0: // email
			edit_phone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			break;
		case 1: // phone
		case 2: // telephone
			edit_phone.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		}
		// Must come after the last read from a, since a recycled TypedArray cannot be read again.
		a.recycle();
	}

	public String getEditPhoneText() {
		return edit_phone.getText().toString().trim();
	}

	public void setEditPhoneText(String text) {
		edit_phone.setText(text);
	}

	public void setTextView(String text) {
		textphone.setText(text);
	}

	public void setHintText(String text) {
		edit_phone.setHint(text);
	}

	/** 不为空返回true **/
	public boolean isStringNullOrEmpty(String str) {
		// Despite the name, true means the string has non-blank content; null, "" and "  " all
		// give false.
		return !(str == null || "".equals(str.trim()));
	}

	/** 手机号码格式验证 **/
	public boolean InputType() {
		// Needs exactly 11 digits, starting with 1 and then 3 to 9: a string starting 13 passes,
		// one starting 12 fails. A failure also shows a toast.
		if (Pattern.matches("^1[3-9]\\d{9}$", getEditPhoneText())) {
			return true;
		}
		Toast.makeText(mContext, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
		return false;
	}

	/** 身份证号验证（18位，含校验位） **/
	public boolean personIdValidation(String text) {
		// The format check comes first, so the loop below reads exactly 17 digits and charAt(17)
		// exists.
		if (text == null || !Pattern.matches("^\\d{17}[0-9Xx]$", text)) {
			return false;
		}
		int[] w = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
		char[] check = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (text.charAt(i) - '0') * w[i];
		}
		// The weighted sum mod 11 picks the expected last character: a sum of 23 gives 23 % 11 =
		// 1, so the last character must be '0'; a lowercase x is matched after uppercasing.
		return check[sum % 11] == Character.toUpperCase(text.charAt(17));
	}

	/** 手机号码：11位数字 **/
	public void setEditLenght() {
		edit_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		// setFilters replaces any earlier filters, so the length methods override rather than
		// combine.
		edit_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
	}

	/** 银行卡号：19位数字 **/
	public void setEditLenghtone() {
		edit_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
		edit_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
	}

	/** 身份证号：18位 **/
	public void setEditLenghtIdCard() {
		edit_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
	}

	/** 银行卡号只能输入数字 **/
	public void setBankAccount() {
		edit_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	/** 设为不可编辑 **/
	public void setEditable() {
		edit_phone.setEnabled(false);
	}
}
