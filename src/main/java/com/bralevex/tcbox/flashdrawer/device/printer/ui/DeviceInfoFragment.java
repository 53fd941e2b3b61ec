/*
 * Shows one device's details (name, host, masked id, system version, model, tax device number) and
 * lets the user connect, bind or unbind, forget it, open its web page or QR code, and reach the
 * tax screens. A presenter drives the page: each onResume calls mPresenter.start(), which calls
 * back into showDevice, showSksbbh and the success and failure methods here. For a local device,
 * connecting and binding first go through a dialog where the user types or scans the device id.
 * The chosen action is kept in requestType so that onActivityResult can resume it when the scanner
 * returns. setPresenter must be called before the fragment resumes.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.zxing.activity.CaptureActivity;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.InvoiceConstants;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.bralevex.tcbox.flashdrawer.util.QRCodeUtil;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.FlashConfig;
import com.bralevex.tcbox.flashdrawer.core.RoleRegistry;
import com.bralevex.tcbox.flashdrawer.taxation.jksj.ui.JkSjInfoActivity;
import com.bralevex.tcbox.flashdrawer.taxation.manage.ui.TaxManagerActivity;
import com.bralevex.tcbox.ui.base.ViewFragment;

public final class DeviceInfoFragment extends ViewFragment implements View.OnClickListener, DeviceConfigContract.View2 {
	private String logTag = DeviceInfoFragment.class.getSimpleName();
	private DeviceConfigContract.Presenter mPresenter;
	private TextView	deviceNameView;
	private TextView deviceIpView;
	private TextView deviceIdView;
	private TextView deviceModelView;
	private TextView taxDeviceNoView;
	private TextView devPrefixView;
	private TextView errorTipsView;
    private EditText deviceIdInput;
    private TextView sysVerView;
    private Button connectButton;
    private Button bindButton;
	private ImageView	qrCodeView;
    private View disconnectLine;
	private RelativeLayout disconnectLayout;
    private AlertDialog	qrDialog;
	private SimpleDialog 	confirmDialog;
	private String 		deviceUrl;
	/**
	 * Full id from the last showDevice call; both confirmation listeners and verifyDeviceId
	 * compare user or scanner input against it.
	 */
	private String      boundDeviceId;
    /**
     * Set only by showDevice; the QR, web page, tax disk, jksj and net info actions all refuse
     * with a tip while it is false.
     */
    private boolean connected;
	private boolean  lanDevice;
    // 0 = bind, 1 = connect; remembered for the scanner result
    private int requestType = -1;
	private View jksjInfoLayout;
	/**
	 * False until the presenter calls setEnableManageDevice(true), so the bind button refuses with
	 * a role message by default.
	 */
	private boolean manageEnabled = false;
	public DeviceInfoFragment() {}

	public static DeviceInfoFragment newInstance() {
		return new DeviceInfoFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the fragment for options menu callbacks.
		setHasOptionsMenu(true);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_device_info, container, false);
        setToolbar(view, R.id.toolbar, true);
		
		deviceNameView = (TextView) view.findViewById(R.id.device_name);
		deviceIpView = (TextView) view.findViewById(R.id.device_ip);
		deviceIdView = (TextView) view.findViewById(R.id.device_id);
        sysVerView = (TextView) view.findViewById(R.id.sysVer);
		deviceModelView = (TextView) view.findViewById(R.id.device_model);
		taxDeviceNoView = (TextView) view.findViewById(R.id.sksbbh);
		disconnectLayout = (RelativeLayout) view.findViewById(R.id.dis_connect_layout);
        disconnectLine = view.findViewById(R.id.dis_connect_line);
		qrCodeView = (ImageView) view.findViewById(R.id.device_ip_qr_code);
		qrCodeView.setOnClickListener(this);

		RelativeLayout deviceIPRLayout = (RelativeLayout) view.findViewById(R.id.device_url);
		LinearLayout  taxDiskLayout = (LinearLayout) view.findViewById(R.id.taxDisk_rl);
		taxDiskLayout.setOnClickListener(this);
		Button 	disConnectBtn = (Button) view.findViewById(R.id.dis_connect);
		disConnectBtn.setOnClickListener(this);
		deviceIPRLayout.setOnClickListener(this);
        connectButton = (Button) view.findViewById(R.id.connectDevice);
        connectButton.setOnClickListener(this);

        bindButton  = (Button) view.findViewById(R.id.bindDevice);
        bindButton.setOnClickListener(this);
		jksjInfoLayout = view.findViewById(R.id.jksjInfoLayout);
        // Kept hidden until showSksbbh reports a tax device number while connected.
        jksjInfoLayout.setVisibility(View.GONE);
        view.findViewById(R.id.jksjInfo).setOnClickListener(this);
		view.findViewById(R.id.netInfo).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so the presenter reloads the device each time
		// the page returns to the foreground; a null mPresenter here throws.
		mPresenter.start();
	}

	@Override
	public void setEnableManageDevice(boolean enable) {
		this.manageEnabled = enable;
	}

	@Override
	public void showDevice(DeviceInfo device, boolean connected) {
		// A null device cannot be shown, so the page toasts an error and closes its activity
		// instead.
		if(device == null){
			showShortToast("设备信息出错，请重新打开");
			finishActivity();
			return;
		}
		// The click handlers read remote, binding and debuggable flags from deviceInfo, so it is
		// replaced here on every refresh.
		this.deviceInfo = device.copy();
		StringBuilder sverBuilder = new StringBuilder();
		deviceNameView.setText(device.name);
		deviceIpView.setText(device.host);
		deviceIdView.setText(DeviceInfo.getHideId(device.id));
		sverBuilder.append( device.sver);
		if (device.debuggable) {
			sverBuilder.append(" (内测版)");
		}
		sysVerView.setText(sverBuilder.toString());

		deviceModelView.setText(device.model);
		deviceUrl = "http://" + device.host;

		taxDeviceNoView.setText("");
		// Only a gray placeholder code is drawn here; the real code for deviceUrl is built when
		// the user taps it.
		qrCodeView.setImageBitmap(QRCodeUtil.createQRCode("0", QRCodeUtil.COLOR_GRAY, 100, 100));
        boundDeviceId = device.id;
        this.connected = connected;

		lanDevice = device.isLanDevice();
		// Remote bound devices show an unbind button plus connect while disconnected; remote
		// unbound devices show bind only; local devices never show bind and show connect only
		// while disconnected.
		if(deviceInfo.isRemoteDevice()){
            bindButton.setVisibility(View.VISIBLE);
            if(deviceInfo.isBinding){
                bindButton.setText("解绑设备");
                connectButton.setVisibility(connected ? View.GONE : View.VISIBLE);
            }else {
                bindButton.setText("绑定设备");
                connectButton.setVisibility(View.GONE);
            }
        }else{
        	bindButton.setVisibility(View.GONE);
            connectButton.setVisibility(View.VISIBLE);
            connectButton.setVisibility(connected ? View.GONE : View.VISIBLE);
        }


		// The disconnect row appears only when connected, and even then the host is visible only
		// for LAN devices.
		if (connected) {
			disconnectLayout.setVisibility(View.VISIBLE);
			disconnectLine.setVisibility(View.VISIBLE);
			deviceIpView.setVisibility(lanDevice ? View.VISIBLE : View.INVISIBLE);
		} else {
			disconnectLayout.setVisibility(View.GONE);
			disconnectLine.setVisibility(View.GONE);
			deviceIpView.setVisibility(View.INVISIBLE);
        }
		// For example, a connected remote device gets false here, so the host stays invisible and
		// unclickable and the QR icon is hidden.
		deviceIpView.setEnabled(lanDevice && this.connected);
		qrCodeView.setVisibility(deviceIpView.isEnabled() ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void showSksbbh(String sksbbh) {
		taxDeviceNoView.setText(sksbbh);
		taxDeviceNoView.setTextColor(getResources().getColor(R.color.color_text_remark));
		// A tax device number alone does not reveal the jksj entry; the page must also be
		// connected.
		jksjInfoLayout.setVisibility(connected ? View.VISIBLE : View.GONE);
	}

	@Override
	public void showQuerySksbbhFailed(String errMsg) {
		taxDeviceNoView.setText(errMsg);
		taxDeviceNoView.setTextColor(getResources().getColor(R.color.colorAccent));
		// A failed query shows the error text in the accent color in place of the number and hides
		// the jksj entry.
		jksjInfoLayout.setVisibility(View.GONE);
	}

	@Override
	public void showConnectDeviceSuccess() {
		hideWaitingDialog();
		showLongToast("连接成功");
		// Posting queues the navigation behind the message being handled now, so the waiting
		// dialog is dismissed before enterMainPager closes the activity.
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				showShortToast("连接成功");
				enterMainPager();
			}
		});
	}

	@Override
	public void showConnectDeviceFailed(String errMsg) {
		hideWaitingDialog();
        // Re-enables the connect button so the user can retry after a failure.
        connectButton.setEnabled(true);
		showLongToast(errMsg);
	}

	@Override
	public void showBindDeviceSuccess() {
		hideWaitingDialog();
        showShortToast("绑定设备成功");
	}

	@Override
	public void showBindDeviceFailed(ErrorInfo error) {
		hideWaitingDialog();
        // Re-enables the bind button so the user can retry after a failure.
        bindButton.setEnabled(true);
        showLongToast(error.formatText());
	}

	@Override
	public void showForgetDeviceSuccess() {}

	@Override
	public void showForgetDeviceFailed() {}

	@Override
	public void showUnbindDeviceSuccess() {
		hideWaitingDialog();
        showShortToast("解绑设备成功");
	}

	@Override
	public void showUnbindDeviceFailed(ErrorInfo error) {
		hideWaitingDialog();
        bindButton.setEnabled(true);
        showLongToast(error.formatText());
	}

    @Override
	public void setPresenter(DeviceConfigContract.Presenter presenter) {
		mPresenter = presenter;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
        if(viewId == R.id.connectDevice){
            // Remote devices connect at once; local devices must pass the build check and then the
            // id confirmation.
            if(deviceInfo.isRemoteDevice()){
				startConnect();
			}else {
				// A debuggable device is refused on a release build, and a release device is
				// refused on a build that is neither release nor debug.
				if (deviceInfo.debuggable) {
					if (FlashConfig.IS_RELEASE_VERSION) {
						showLongToast("设备的系统是内测版，请使用测试版的e开票");
						return;
					}
				} else {
					if (!FlashConfig.IS_RELEASE_VERSION && !FlashConfig.IS_DEBUG_VERSION) {
						showLongToast("设备的系统是正式版，请使用正式版的e开票");
						return;
					}
				}
				showConfirmDialog(1);
			}
        }else if(viewId == R.id.bindDevice){
			// Binding and unbinding both need the account admin role, which the presenter reports
			// through setEnableManageDevice.
			if(!manageEnabled){
				showShortToast(String.format("当前用户没有权限使用此功能，如需使用请先切换用户的账号\n此功能需要[ %s ] 角色", RoleRegistry.ROLE_ACCOUNT_ADMIN.name));
                return;
			}
			if(deviceInfo.isBinding){
				showUnbindConfirm();
			}else{
				showConfirmDialog(0);
			}
		}else if (viewId == R.id.dis_connect) {
			// Confirming calls mPresenter.forgetDevice(); cancelling only closes the dialog.
			SimpleDialog dialog = new SimpleDialog(getActivity(), false, false);
			dialog.setTitle("断开此设备")
				.setContent("断开后将不会再自动连接此设备")
				.setContentGravity(Gravity.CENTER)
				.setButtonLeft("取消")
				.setButtonRight("确定")
				.setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
					@Override
					public void onButtonLeft(MaterialDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onButtonRight(MaterialDialog dialog) {
						mPresenter.forgetDevice();
						dialog.dismiss();
					}
				})
				.show();
		} else if (viewId == R.id.device_ip_qr_code) {
			// Shows a 600 by 600 code for deviceUrl in a dialog that closes when its content is
			// tapped.
			if(connected) {
				View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_device_ip_qr, null);
				ImageView qrCodeView = (ImageView) view.findViewById(R.id.qr_code);
				TextView remark = (TextView) view.findViewById(R.id.remark);
				remark.setText("扫一扫，进入e开票网页版");
				qrDialog = new AlertDialog.Builder(getActivity()).create();
				qrDialog.setView(view);
				qrDialog.show();
				qrCodeView.setImageBitmap(QRCodeUtil.createQRCode(deviceUrl, QRCodeUtil.COLOR_BLACK, 600, 600));
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						qrDialog.dismiss();
					}
				});
			}else{
				showLongToast(getString(R.string.connect_device_tips));
			}

		} else if (viewId == R.id.device_url) {
				// Remote devices are refused before the connected check, so a disconnected remote
				// device gets the remote tip rather than the connect tip.
				if(!lanDevice){
					showLongToast("远程设备暂不支持网页版");
					return;
				}
				if(connected) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri content_url = Uri.parse(deviceUrl);
					intent.setData(content_url);
					startActivity(intent);
				}else{
					showLongToast(getString(R.string.connect_device_tips));
				}
		} else if (viewId == R.id.taxDisk_rl) {
				if(connected) {
					startActivity(new Intent(getActivity(), TaxManagerActivity.class));
				}else{
					showLongToast(getString(R.string.connect_device_tips));
				}
		}else if(viewId == R.id.jksjInfo){
			if(connected) {
				startActivity(new Intent(getActivity(), JkSjInfoActivity.class));
			}else{
				showLongToast(getString(R.string.connect_device_tips));
			}
        }else if(viewId == R.id.netInfo){
			if(connected){
				showPage(ScanFragment.class, null, null);
			}else{
				showLongToast(getString(R.string.connect_device_tips));
			}
		}
	}

	/**
	 * Asks before unbinding, since an unbound device cannot be used until it is bound again; only
	 * the right button calls mPresenter.unbindDevice().
	 */
	private void showUnbindConfirm(){
		SimpleDialog dialog = new SimpleDialog(getActivity(), false, false);
		dialog.setTitle("解绑此设备")
				.setContent("解绑设备后将不能使用此设备，需要再次绑定才可以使用")
				.setContentGravity(Gravity.CENTER)
				.setButtonLeft("取消")
				.setButtonRight("确定")
				.setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
					@Override
					public void onButtonLeft(MaterialDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onButtonRight(MaterialDialog dialog) {
						mPresenter.unbindDevice();
						dialog.dismiss();
					}
				})
				.show();
	}

	/**
	 * For id "A12345" the user must type "12345". A match calls verifyDeviceId with boundDeviceId
	 * itself, which always passes and dismisses the dialog before binding starts; a mismatch only
	 * shows the error tip.
	 */
	private SimpleDialog.OnButtonClickListener  bindConfirmListener = new SimpleDialog.OnButtonClickListener() {
		@Override
		public void onButtonLeft(MaterialDialog dialog) {
			dialog.dismiss();
		}

		@Override
		public void onButtonRight(MaterialDialog dialog) {
            // the user types the device id without its first character
            String prefix = boundDeviceId.substring(1);
            if(deviceIdInput.getText().toString().equals(prefix)){
                if(verifyDeviceId(boundDeviceId)) {
                    startBind();
                }
            }else{
                errorTipsView.setVisibility(View.VISIBLE);
            }

		}
	};

    /**
     * Same check as the bind listener, but a match starts a connection instead of a bind.
     */
    private SimpleDialog.OnButtonClickListener  connectConfirmListener = new SimpleDialog.OnButtonClickListener() {
        @Override
        public void onButtonLeft(MaterialDialog dialog) {
            dialog.dismiss();
        }

        @Override
        public void onButtonRight(MaterialDialog dialog) {
            String prefix = boundDeviceId.substring(1);
            if(deviceIdInput.getText().toString().equals(prefix)){
                if(verifyDeviceId(boundDeviceId)) {
                    startConnect();
                }
            }else{
                errorTipsView.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * A new view is inflated for every call, and its input and error views replace the fields, so
     * the listeners and verifyDeviceId always work on the latest dialog. requestType 0 attaches
     * the bind listener and 1 the connect listener; any other value attaches none.
     */
    private void showConfirmDialog(int requestType){
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_confirm_device_id, null);
        devPrefixView = (TextView) view.findViewById(R.id.devPrefix);
        deviceIdInput = (EditText) view.findViewById(R.id.deviceId);
        errorTipsView = (TextView) view.findViewById(R.id.errorTips);
        view.findViewById(R.id.scanCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScanner();
            }
        });
        confirmDialog = new SimpleDialog(getActivity(), false, false);
        confirmDialog.setTitle(DeviceInfo.getHideId(boundDeviceId))
                .setContent(view)
                .setButtonLeft("取消")
                .setButtonRight("确定");
		if(requestType == 0){
			confirmDialog.setOnButtonClickListener(bindConfirmListener);
		}else if(requestType == 1){
			confirmDialog.setOnButtonClickListener(connectConfirmListener);
		}
		// Saved after the dialog is built so that a scan started from this dialog resumes the same
		// action in onActivityResult.
		this.requestType = requestType;
        confirmDialog.show();
    }

	private void openScanner(){
		Intent intent = new Intent(getActivity(), CaptureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("tip", "设备的机身编码印刷在机身的底部");
		bundle.putInt("decode", 1);
		intent.putExtras(bundle);
		// The request code REQ_QRCODE must match the check in onActivityResult, or the scan result is
		// ignored.
		startActivityForResult(intent, FlashConfig.REQ_QRCODE);
	}

    /**
     * Shows a waiting dialog that the presenter's success or failure callback hides.
     */
    private void startConnect(){
        showWaitingDialog("正在连接设备，请稍候...");
        mPresenter.connectDevice();
    }

	private void startBind(){
		showWaitingDialog("正在绑定设备，请稍候...");
		mPresenter.bindDevice();
	}

    /**
     * Fills the input with the id minus its first character, so a scanned id shows in the field,
     * then compares the full id with boundDeviceId. A mismatch shows the error tip, or a toast if
     * no confirmation dialog has been built yet, and returns false; a match dismisses any open
     * dialog and returns true.
     */
    private boolean verifyDeviceId(String deviceId){
        String hideChar = deviceId.substring(1);
        if(confirmDialog != null) {
            deviceIdInput.setText(hideChar);
        }
        if(!this.boundDeviceId.equals(deviceId)){
            if(errorTipsView != null) {
                errorTipsView.setVisibility(View.VISIBLE);
            }else{
                showShortToast("请输入正确的机身编码");
            }
            return false;
        }else{
            if(confirmDialog != null) {
                confirmDialog.dismiss();
            }
            return true;
        }
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results from other requests, and cancelled scans, are ignored.
		if(resultCode == FragmentActivity.RESULT_OK && requestCode == FlashConfig.REQ_QRCODE){
			if(data != null) {
				byte[] result = data.getByteArrayExtra("result");
				// An empty or missing payload is dropped without a message.
				if(result == null || result.length == 0) return;
				// Decodes the bytes with the platform default charset.
				String deviceId = new String(result);
				// The length check runs before verifyDeviceId, so codes of the wrong length never
				// reach the id comparison or touch the dialog.
				if(deviceId.length() != InvoiceConstants.JSBM_LENGTH){
					showShortToast("无效的机身编码，请重新扫描");
					return;
				}
                // A verified scan skips the dialog buttons and starts the remembered action
                // directly.
                if(verifyDeviceId(deviceId)){
					if(requestType == 0){
						startBind();
					}else if(requestType == 1) {
						startConnect();
					}else{
						showShortToast("未知动作");
					}
                }
			}
		}
	}

    /**
     * Starts as an empty DeviceInfo, not null, so the click handlers can read it before the first
     * showDevice.
     */
    private DeviceInfo deviceInfo = new DeviceInfo();
	public void enterMainPager(){
		// Opens the main page through the launcher by its key, then closes this activity so that
		// back navigation does not return here.
		AppController.getInstance().getLauncher().openFunction("page.main_page", null);
		finishActivity();
	}
}
