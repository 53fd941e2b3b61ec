/*
 * Lets the user choose automatic or manual IP addressing and, when manual, enter an address,
 * gateway, netmask and two DNS servers. Both constructors end in bindViews, which fills the
 * assignment spinner and links each address field to a shared focus listener and to a pair of
 * hints. Spinner position 0 means automatic: it hides the manual fields, skips all validation and
 * makes getIpConfig return only the assignment. setIpConfig and getIpConfig copy data between the
 * form and an IpConfig, turning netmask text into a prefix length and back with the two static
 * helpers.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.discovery.model.IpConfig;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.flashdrawer.databinding.IpConfigViewBinding;
import com.bralevex.tcbox.flashdrawer.util.IpValidator;
import com.bralevex.tcbox.ui.base.ViewUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * IP信息输入表单
 */

public class IpConfigForm {
    private IpConfigViewBinding binding;
    private IpValidator ipValidator = new IpValidator();
    /**
     * Maps each address field to {emptyHint, errorHint}. An empty emptyHint marks the field as
     * optional. HashMap order is unspecified, so checkFields may test the fields in any order.
     */
    private Map<TextView, String[]> hintsByField = new HashMap<>();

    public IpConfigForm(View view) {
        this.binding = DataBindingUtil.bind(view);
        bindViews(binding);
    }

    public IpConfigForm(IpConfigViewBinding ipConfigViewBinding) {
        this.binding = ipConfigViewBinding;
        bindViews(binding);
    }

    private void bindViews(IpConfigViewBinding binding) {
        Context context = binding.getRoot().getContext();
        ArrayAdapter<String> ipAssignAdapter = new ArrayAdapter<>(context, R.layout.spinner_item_device_info);
        ipAssignAdapter.setDropDownViewResource(R.layout.spinner_item);
        ipAssignAdapter.addAll(context.getResources().getStringArray(R.array.ipAssignName));
        binding.ipAssign.setAdapter(ipAssignAdapter);
        binding.ipAssign.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is automatic assignment, the same test isAutoAssign and getIpConfig
                // use, so the manual fields show only for the other choices.
                IpConfigForm.this.binding.ipConfig.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Safe to use here because field initializers, focusListener's included, run before either
        // constructor body calls bindViews.
        binding.ipAddress.setOnFocusChangeListener(focusListener);
        binding.gateway.setOnFocusChangeListener(focusListener);
        binding.netMask.setOnFocusChangeListener(focusListener);
        binding.dns1.setOnFocusChangeListener(focusListener);
        binding.dns2.setOnFocusChangeListener(focusListener);

        // The first hint is toasted when the trimmed text is empty, the second when it is not a
        // valid IP.
        hintsByField.put(binding.ipAddress, new String[]{"请输入IP地址", "输入IP地址有误"});
        hintsByField.put(binding.gateway, new String[]{"请输入网关地址", "请输入网关地址"});
        hintsByField.put(binding.netMask, new String[]{"请输入网络掩码", "输入网络掩码有误"});
        hintsByField.put(binding.dns1, new String[]{"请输入主DNS地址", "请输入主DNS地址有误"});
        // The empty first hint lets dns2 stay blank in validateField; a non-blank value must still
        // be a valid IP.
        hintsByField.put(binding.dns2, new String[]{"", "请输入辅DNS地址有误"});
    }

    public View getView() {
        return binding.getRoot();
    }

    private boolean isAutoAssign() {
        return binding.ipAssign.getSelectedItemPosition() == 0;
    }

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Validation happens only when an EditText loses focus while manual assignment is
            // selected.
            if (!(view instanceof EditText)) return;
            if (hasFocus) return;
            if (isAutoAssign()) return;
            final TextView field = (TextView) view;
            String[] hints = hintsByField.get(view);
            if (field == null) return;
            validateField(field, hints[0], hints[1]);
        }
    };

    /**
     * In automatic mode this returns true without reading any field. Otherwise it stops at the
     * first field that fails, which has already shown its toast, and posts requestFocus so focus
     * moves to that field after the current event has been handled.
     */
    public boolean checkFields() {

        if (binding.ipAssign.getSelectedItemPosition() == 0) {
            return true;
        }
        for (Map.Entry<TextView, String[]> entry : hintsByField.entrySet()) {
            final TextView field = entry.getKey();
            String[] value = entry.getValue();
            if (!validateField(field, value[0], value[1])) {
                field.post(new Runnable() {
                    @Override
                    public void run() {
                        field.requestFocus();
                    }
                });
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the trimmed text. For an optional field (empty emptyHint), blank passes and anything
     * else must be a valid IP. For a required field, blank shows emptyHint and an invalid IP shows
     * errorHint. Each failure shows exactly one toast and returns false.
     */
    private boolean validateField(TextView field, String emptyHint, String errorHint) {
        String value = field.getText().toString().trim();
        if (emptyHint.isEmpty()) {
            if (value.isEmpty()) return true;
            if (!ipValidator.validateIP(value)) {
                showToast(errorHint);
                return false;
            }
            return true;
        }

        if (value.isEmpty()) {
            showToast(emptyHint);
            return false;
        }
        if (!ipValidator.validateIP(value)) {
            showToast(errorHint);
            return false;
        }
        return true;
    }

    private void showToast(String text) {
        ViewUtils.showShortToast(text);
    }

    public void setIpConfig(IpConfig ipConfig) {
        // A null config leaves the form unchanged.
        if (ipConfig == null) return;

        IpConfigViewBinding binding = this.binding;
        binding.ipAddress.setText(ipConfig.addr);
        binding.gateway.setText(ipConfig.gateway);
        // A prefix length of 0 or less leaves the netmask field blank instead of showing 0.0.0.0.
        binding.netMask.setText(ipConfig.prefixLength > 0 ? prefixLengthToNetMask(ipConfig.prefixLength) : "");
        binding.dns1.setText(ipConfig.dns1);
        binding.dns2.setText(ipConfig.dns2);
        // The selection listener then shows or hides the manual fields to match the assignment.
        binding.ipAssign.setSelection(ipConfig.assign);
    }

    public IpConfig getIpConfig() {
        IpConfig ipConfig = new IpConfig();
        IpConfigViewBinding binding = this.binding;
        ipConfig.assign = binding.ipAssign.getSelectedItemPosition();
        // In automatic mode the address fields stay at IpConfig's defaults and the form text is
        // ignored.
        if (ipConfig.assign == 0) return ipConfig;

        ipConfig.addr = binding.ipAddress.getText().toString().trim();
        ipConfig.gateway = binding.gateway.getText().toString().trim();
        // A blank or malformed netmask gives a prefix length of 0.
        ipConfig.prefixLength = netMaskToPrefixLength(binding.netMask.getText().toString().trim());
        ipConfig.dns1 = binding.dns1.getText().toString().trim();
        ipConfig.dns2 = binding.dns2.getText().toString().trim();
        return ipConfig;
    }

    /**
     * prefixLength转换成 H.H.H.H 格式
     */
    public static String prefixLengthToNetMask(int prefixLength) {
        // Meant for 0..32. For example, 20 gives fullBytes = 2 and remainingBits = 4 high bits
        // (0xF0), which is 255.255.240.0. With 32, all four bytes are filled and no remainder is
        // left.
        int[] netMaskBytes = new int[4];
        int fullBytes = prefixLength / 8;

        // 处理完整的字节(255)
        for (int i = 0; i < fullBytes; i++) {
            netMaskBytes[i] = 0xff;
        }

        // 处理最后一个字节
        int remainingBits = prefixLength % 8;
        // When remainingBits > 0, prefixLength is not a multiple of 8, so for 0..32 fullBytes is
        // at most 3 and netMaskBytes[fullBytes] is in range.
        if (remainingBits > 0) {
            int value = 0;
            // Sets the top remainingBits bits by moving a single-bit mask right from 0x80 and
            // ORing it in each pass.
            int v = 0x80;
            for (int i = 0; i < remainingBits; i++) {
                value |= v;
                v = v >> 1;
            }
            netMaskBytes[fullBytes] = value;
        }

        StringBuilder numBuilder = new StringBuilder();
        for (int i = 0; i < netMaskBytes.length; i++) {
            numBuilder.append(netMaskBytes[i]);
            numBuilder.append(".");
        }
        // Removes the dot added after the fourth byte.
        numBuilder.delete(numBuilder.length() - 1, numBuilder.length());

        return numBuilder.toString();
    }

    /**
     * 把 H.H.H.H 格式的netmask转换成从低位开始计数
     */
    public static int netMaskToPrefixLength(String netMask) {
        // A literal dot split; any count other than four, an empty string included, gives 0.
        String[] netMaskBytes = netMask.split("\\.");
        if (netMaskBytes.length != 4) {
            return 0;
        }

        // 凑整 ->二进制
        int result = 0;
        for (int i = 0; i < netMaskBytes.length; i++) {
            int numByte = DataUtils.parseInt(netMaskBytes[i]);
            result |= (numByte & 0xff) << (8 * (3 - i));
        }

        // 从最低位开始找第一个置位的比特
        int bit = 1;
        // Finds the lowest set bit at index i and returns 32 - i. For 0xFFFFF000 that index is 12,
        // which gives 20.
        for (int i = 0; i < 32; i++) {

            if ((bit & result) != 0) {
                return 32 - i;
            }

            bit = bit << 1;
        }
        // Reached only when all 32 bits are zero, as with 0.0.0.0.
        return 0;
    }

}
