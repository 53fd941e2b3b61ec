/*
 * Shows the current user's profile (mobile, sex, nickname, birthday, photo) and starts edits to
 * it. InfoPageViewModel owns the data. This page observes its userInfo and toastMsg, asks it to
 * refresh on every resume, and passes it the values picked in the sex and birthday dialogs, the
 * album result and the nickname row tap. A successful edit makes the view model refetch, so the
 * screen is redrawn by the userInfo observer rather than from the edited value.
 */
package com.calnerio.ekaikai.account.page.info.ui;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageInfoBinding;
import com.calnerio.ekaikai.account.dialog.BirthDayDialog;
import com.calnerio.ekaikai.account.dialog.SexDialog;
import com.calnerio.ekaikai.account.model.UserInfoResponse;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.selvenia.media.config.AlbumConfig;
import com.selvenia.media.util.AlbumLauncher;

public class InfoPage extends ViewPage implements View.OnClickListener {
	@Override
	protected ViewModelHub createViewModelHub() {
		return createViewModelProvider();
	}

	protected InfoPageViewModelProvider createViewModelProvider() {
		return new InfoPageViewModelProvider();
	}

	private SexDialog sexDialog;

	private BirthDayDialog birthDayDialog;

	private String birthDay;

	/**
	 * Code of the current sex value, parsed from the server string. It preselects the sex dialog.
	 * If the string is not a number it keeps its previous value, which is 0 at start.
	 */
	private int sexIndex = 0;

	private PageInfoBinding binding;

	private InfoPageViewModel viewModel;

	@Override
	protected void onInflateView(View contentView) {
		super.onInflateView(contentView);
		// setupWindow must run before bindListeners, because it assigns viewModel and
		// bindListeners subscribes to viewModel's LiveData; swapping those two calls would throw a
		// NullPointerException.
		binding = DataBindingUtil.bind(contentView);
		setupWindow(contentView);
		bindListeners();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_info;
	}

	private void setupWindow(View contentView) {
		initToolbar(contentView, R.id.toolbar, true);
		viewModel =   ((InfoPageViewModelProvider) getViewModelHub()).getViewModel();
		getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
		// The light-status-bar flag only exists from API 23. It switches the status bar icons to
		// dark so they stay visible on the white bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = getActivity().getWindow().getDecorView();
			decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches on every resume, so coming back from the nickname page or the album shows the
		// saved values.
		viewModel.updateData();
	}

	private void bindUserInfo(UserInfoResponse user) {
		binding.infoMobile.setText(user.getMobile());
		String sex = user.getSex();
		if (sex != null) {
			// Code 1 gets the first label and codes 0 or 2 get the second; any other value leaves
			// the old text in place.
			if (sex.trim().equals("1")) {
				binding.infoSex.setText("男");
			} else if (sex.trim().equals("0") || sex.trim().equals("2")) {
				binding.infoSex.setText("女");
			}
			try {
				sexIndex = Integer.parseInt(sex.trim());
			} catch (NumberFormatException ignored) {
			}
		}
		// Empty fields leave the text already in the view instead of blanking it.
		if (!TextUtils.isEmpty(user.getNick_name())) {
			binding.infoNick.setText(user.getNick_name());
		}
		if (!TextUtils.isEmpty(user.getBirthday())) {
			birthDay = user.getBirthday();
			binding.infoBirth.setText(birthDay);
		}
		if (!TextUtils.isEmpty(user.getIcon())) {
			Glide.with(getActivity()).load(user.getIcon()).into(binding.infoPhoto);
		}
	}

	private void showSexDialog() {
		if (sexDialog == null) {
			sexDialog = new SexDialog(getActivity());
			// The dialog is created once and reused. Its listener records the choice in sexIndex
			// and sends it to the server.
			sexDialog.setOnSexSelectListener(this::modifySex);
		}
		sexDialog.show(sexIndex);
	}

	private void modifySex(int sex) {
		sexIndex = sex;
		viewModel.modify(sexIndex);
	}

	private void showBirthDayDialog() {
		if (birthDayDialog == null) {
			birthDayDialog = new BirthDayDialog(getActivity());
			birthDayDialog.setOnEnterListener(this::modifyBirthday);
		}
		// The dialog always gets a non-null string; an empty string means no birthday is known
		// yet.
		if (null == birthDay || birthDay.isEmpty()) {
			birthDay = "";
		}
		birthDayDialog.show(birthDay);
	}

	private void modifyBirthday(String birthDay) {
		// The birthDay field is not changed here. It is updated when the refetched profile arrives
		// through the userInfo observer.
		viewModel.modify(birthDay);
	}

	private void bindListeners() {
		binding.infoNickLayout.setOnClickListener(this);
		binding.infoPhotoLayout.setOnClickListener(this);
		binding.infoBirthLayout.setOnClickListener(this);
		binding.infoSexLayout.setOnClickListener(this);
		// Both observers are bound to this page's lifecycle, so they stop delivering once it is
		// destroyed.
		viewModel.toastMsg.observe(this, this::onToast);
		viewModel.userInfo.observe(this, this::onUserInfoChanged);
	}

	private void onToast(String toastMsg) {
		if (TextUtils.isEmpty(toastMsg)) {
			return;
		}
		showToast(toastMsg);
		// Resetting to an empty string keeps LiveData from showing the same message again when the
		// observer becomes active again. The empty value that this delivers is dropped by the
		// check above.
		viewModel.toastMsg.setValue("");
	}

	private void onUserInfoChanged(UserInfoResponse user) {
		if (user == null) {
			return;
		}
		bindUserInfo(user);
	}


	private void dismissDialogs() {
		// Only dialogs that are still showing are dismissed and dropped; a dialog that is not
		// showing keeps its reference.
		if (sexDialog != null && sexDialog.isShowing()) {
			sexDialog.dismiss();
			sexDialog = null;
		}
		if (birthDayDialog != null && birthDayDialog.isShowing()) {
			birthDayDialog.dismiss();
			birthDayDialog = null;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.info_photo_layout) {
			// Picks a single image with no camera and crops it on click. The result comes back
			// through onActivityResult.
			AlbumLauncher.openAlbum(this, new AlbumConfig.Builder().setLimitCount(1).showCamera(false).setClickToCrop(true).build());
		} else if (id == R.id.info_nick_layout) {
			viewModel.showModifyPhoto(2);/*昵称*/
		} else if (id == R.id.info_sex_layout) {
			showSexDialog();
		} else if (id == R.id.info_birth_layout) {
			showBirthDayDialog();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result carrying the album request code starts the upload; any other
		// result is ignored.
		if (requestCode == AlbumLauncher.REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
			viewModel.modifyIcon(AlbumLauncher.getResultPath(data));
		}
	}

	@Override
	protected PageRouter createPageRouter() {
		return new InfoPageRouter();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dismissDialogs();
	}

}
