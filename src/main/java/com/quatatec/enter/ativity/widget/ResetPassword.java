/*
 * Builds a password-reset form that asks for an SMS code and then submits the code with a new
 * password. The phone number comes from the bound number passed to setHasBdPhone, or from the
 * typed field if none is set. After a successful change it updates the locally stored user record
 * and switches to the success view. The same button then becomes a return button that calls the
 * ICallBackUserDone callback. The bdPhone and resetDone fields are shared by both click handlers
 * and decide what each click does.
 */
package com.quatatec.enter.ativity.widget;

import app.http.ApiCallback;
import app.http.ApiClient;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ao.ToastUtil;

import com.quatatec.enter.Utils.DeviceUtil;
import com.quatatec.enter.Utils.LoadingUtil;
import com.quatatec.enter.Utils.MyUtil;
import com.quatatec.enter.Utils.ResourceUtil;
import com.quatatec.enter.bean.LoginUserBean;
import com.quatatec.enter.im.ICallBackUserDone;
import com.quatatec.enter.provider.UserDbProvider;
import com.quatatec.enter.viewmodel.DebouncedClickListener;
import com.quatatec.enter.viewmodel.others.CountDownTextView;

public class ResetPassword extends LinearLayout{

	//view
	private View contentView;
	private View successView;
	private TextView findPwdCode;
	private Button toNextButton;
	private View editPhoneView;

	//param
	private String bdPhone;
	/**
	 * Set to true only in the changePassword success callback; from then on the next button skips
	 * all validation and only reports completion.
	 */
	private boolean resetDone = false;//表示重设密码成功
	/**
	 * Invoked with no null check once the reset is done, so it must be set before the user can
	 * press the return button.
	 */
	ICallBackUserDone callBackUserDone;
	public void setCallBackUserDone(ICallBackUserDone callBackUserDone) {
		this.callBackUserDone = callBackUserDone;
	}
	public ResetPassword(Context context) {
		this(context,null);
	}

	public ResetPassword(Context context,AttributeSet attrs) {
		super(context,attrs);
		LayoutInflater.from(context).inflate(
				ResourceUtil.getLayoutId(context,"view_reset_pwd"), this);
		
		
		contentView =  getViewById("view_content");
		successView = getViewById("reset_pwd_content_succ");
		editPhoneView = getViewById("edit_phone_view"); 
	    findPwdCode = getViewById("find_pwd_code");

		
		// Only read when bdPhone is empty; the enclosing edit_phone_view is hidden by
		// setHasBdPhone when a bound number exists.
		final EditText phoneEdit = getViewById("phone_unm_edit");//不绑手机号需要输手机号
		final View phoneLine =  getViewById("acc_line");
		MyUtil.editFocusListener(phoneEdit,phoneLine);
		MyUtil.editTextListener(phoneEdit);
		
		final EditText codeEdit = getViewById("code_edit");
		final CountDownTextView codeBtn = getViewById("code_btn");
		final View codeLine =  getViewById("code_line");
		MyUtil.editFocusListener(codeEdit,codeLine);
		
		final EditText pwdEdit = getViewById("pwd_unm_edit");
		toNextButton = getViewById("to_next_btn");
		final View pwdLine =  getViewById("pwd_line");
		MyUtil.editFocusListener(pwdEdit,pwdLine);
		
		//发短信
		codeBtn.setOnClickListener(new DebouncedClickListener() {

			@Override
			protected void onSafeClick(View v) {
				
				String phone = "";
				
				// A bound number always wins over the typed one; typed input has its spaces
				// stripped, so "138 0000 0000" becomes "13800000000" before validation.
				if(MyUtil.isEmpty(bdPhone)){
					//手机号没绑定;输入的手机号
					phone = phoneEdit.getText().toString().replaceAll(" ", ""); 
				}else{
					//手机号已绑定
					phone = bdPhone;
				}
				
				if(phone.length()>0&&MyUtil.isMobileNO(phone)){
					//发验证码
					ApiClient.sendVerificationCode(context, phone, DeviceUtil.getUserName(getContext()), "findPass", new ApiCallback<Object>() {
						@Override
						public void onSuccess(Context responseContext, Object data) {
							super.onSuccess(context, data);
							ToastUtil.show( "短信已发送，请注意查收");
							// The countdown starts only after the server accepts the request, so a
							// failed send leaves the code button ready to press again.
							codeBtn.startCountDown();
							codeEdit.requestFocus();
						}
						
						@Override
						public void onFailure(Context context, String code, String message) {
							super.onFailure(context, code, message);
							ToastUtil.show( message);
						}
					});
					
				}else{
					phoneEdit.requestFocus();
					ToastUtil.show( "手机号格式不正确");
				}
				
			}
		});
		
		toNextButton.setOnClickListener(new DebouncedClickListener() {

			@Override
			protected void onSafeClick(View v) {
				
				// After a successful reset the button reads as "return", so this branch hands
				// control back through the callback instead of resubmitting.
				if(resetDone){
					//返回;重置密码成功时点返回
					callBackUserDone.userResetPwdDone();
				}else{
					String phone = "";
					
					if(MyUtil.isEmpty(bdPhone)){
						//手机号没绑定
						phone = phoneEdit.getText().toString().replaceAll(" ", ""); 
					}else{
						//手机号已绑定
						phone = bdPhone;
					}
					
					// Fields are checked in order: phone, then code, then password. The first
					// failure shows a message and returns before any request is made.
					if(phone.length() == 0||!MyUtil.isMobileNO(phone)){
						ToastUtil.show("手机号格式不正确");
						return;
					}
					
					final String code = codeEdit.getText().toString().trim();
					final String pwd = pwdEdit.getText().toString();
					
					if(code.length()==0){
						codeEdit.requestFocus();
						codeEdit.setError("验证码不能为空");
						return;
					}
					
					// Length is measured on the trimmed text but the untrimmed pwd is what gets
					// sent. For example, "  abc12  " trims to 5 characters and is rejected.
					if(pwd.trim().length()<6||pwd.trim().length()>20||MyUtil.isInChinese(pwd)){
						pwdEdit.requestFocus();
						pwdEdit.setError("密码需为6~20位字符组合");
						return;
					}
					
					// The loading overlay is dismissed in this request's onFinish.
					LoadingUtil.show(context, "",false);
					
					// The phone is only validated here; the request carries the device user name,
					// the code and the password, with account type "2".
					ApiClient.changePassword(context, "2", DeviceUtil.getUserName(context), code, pwd, "findPass", new ApiCallback<Object>() {
						@Override
						public void onSuccess(Context responseContext, Object data) {
							super.onSuccess(context, data);
							// The stored record is updated only if one already exists for this
							// user name; it is re-inserted with the new password and the same
							// account type "2" sent to the server.
							LoginUserBean loginUserBean = UserDbProvider.getInstance().queryByUserName(DeviceUtil.getUserName(context));
							if(null != loginUserBean){
								loginUserBean.accountType = "2";
								loginUserBean.password = pwd;

								//修改密码成功即保存改密账号
								UserDbProvider.getInstance().insert(context, loginUserBean);
							}
							// Hides the form, shows the success content and relabels the button;
							// resetDone is set last so the next click takes the return branch.
							contentView.setVisibility(View.GONE);
							successView.setVisibility(View.VISIBLE);
							toNextButton.setText("返     回");
							resetDone = true;
						}
						
						@Override
						public void onFailure(Context context, String code, String message) {
							super.onFailure(context, code, message);
							ToastUtil.show(message);
							
						}
						
						@Override
						public void onFinish(Context responseContext) {
							super.onFinish(responseContext);
							LoadingUtil.dismiss();
						}
					});
					

				}
				
			}
		});
		
		
	
	}

	/**
	 * Switches between typed-number entry and a read-only display of the bound number, and stores
	 * the number that both click handlers use.
	 */
	public void setHasBdPhone(String phone) {
		this.bdPhone = phone;
		if(MyUtil.isEmpty(bdPhone)){
			//手机号未绑定
			editPhoneView.setVisibility(View.VISIBLE);
			findPwdCode.setVisibility(View.GONE);
		}else{
			//已绑定
			editPhoneView.setVisibility(View.GONE);
			findPwdCode.setVisibility(View.VISIBLE);
			// The formatted number is embedded in an HTML font tag so it is rendered in an accent
			// color.
			findPwdCode.setText(Html.fromHtml("您的密保手机号:<font color=#ffa800>"+MyUtil.fomartPhoneNumber(bdPhone)+"</font>"));
		}
	}
	
	/**
	 * Resolves a child by its resource name string and casts it to whatever view type the caller
	 * assigns it to.
	 */
	public <T extends View> T getViewById(String id) {
		return ResourceUtil.findView(getContext(), this, id);
	}
	
	
}
