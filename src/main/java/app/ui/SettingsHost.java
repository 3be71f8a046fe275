/*
 * Builds its view in code with no layout file: a two-button radio group and a numeric text field,
 * both filled from the SETTING MMKV store. The fragment itself listens to both widgets and sends
 * each accepted value to save. When nothing is stored, the view falls back to VPN mode and port
 * 10809. The widgets are fields because the listeners must look them up after onCreateView.
 */
package app.ui;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.mmkv.MMKV;

import app.server.SubscriptionImporter;
import app.settings.SettingsSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

import vpn.proxy.fastray.R;

/**
 * The settings screen's fragment: connection mode (pref_mode, "VPN" or "Proxy only") and local HTTP proxy port
 * (pref_http_port, saved only when 1..65535). Each change goes to its SharedPreferences and to the SETTING store,
 * where MainClickListener and SubscriptionImporter read them.
 */
public final class SettingsHost extends Fragment implements RadioGroup.OnCheckedChangeListener, TextWatcher {
    /**
     * Obtained lazily through SettingsSupplier kind 7 and first touched by the first save.
     */
    public final Lazy defaultSharedPreferences = LazyKt.lazy(new SettingsSupplier(this, 7));
    /**
     * Assigned only in onCreateView, which onCheckedChanged depends on to compare ids.
     */
    public RadioButton vpnButton;
    public RadioButton proxyButton;
    public EditText portEdit;

    public final Context requireContext() {
        Context context = getContext();
        // Throws instead of returning null when the fragment is not attached, so the widgets
        // always get a context.
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        // The store may be null, in which case both values stay null and the defaults below apply.
        MMKV settings = (MMKV) SubscriptionImporter.settingStore.getValue();
        String mode = settings != null ? settings.e("pref_mode") : null;
        String port = settings != null ? settings.e("pref_http_port") : null;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        RadioGroup modeGroup = new RadioGroup(context);
        vpnButton = new RadioButton(context);
        // Generated ids let the group track which button is checked and let onCheckedChanged tell
        // the two apart.
        vpnButton.setId(View.generateViewId());
        vpnButton.setText(R.string.screen_mode_vpn);
        proxyButton = new RadioButton(context);
        proxyButton.setId(View.generateViewId());
        proxyButton.setText(R.string.screen_mode_proxy);
        modeGroup.addView(vpnButton);
        modeGroup.addView(proxyButton);
        // Only a missing value or exactly "VPN" checks the VPN button, and any other stored text
        // checks proxy. This happens before the listener is attached, so building the view saves
        // nothing.
        modeGroup.check(mode == null || mode.equals("VPN") ? vpnButton.getId() : proxyButton.getId());
        modeGroup.setOnCheckedChangeListener(this);
        TextView portLabel = new TextView(context);
        portLabel.setText(R.string.screen_http_port);
        portEdit = new EditText(context);
        portEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The text is set before the watcher is added, so the initial value is not written back.
        portEdit.setText(port != null ? port : "10809");
        portEdit.addTextChangedListener(this);
        root.addView(modeGroup);
        root.addView(portLabel);
        root.addView(portEdit);
        return root;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the VPN button's saves "Proxy only".
        save("pref_mode", checkedId == vpnButton.getId() ? "VPN" : "Proxy only");
    }

    @Override
    public void afterTextChanged(Editable text) {
        String port = text.toString();
        // The pattern first limits input to one to five digits, so parseInt cannot throw. For
        // example, "8080" is saved while "0", "70000" and an empty field are not. Rejected text
        // stays in the field, but the last saved value remains in place.
        if (port.matches("[0-9]{1,5}") && Integer.parseInt(port) >= 1 && Integer.parseInt(port) <= 65535) {
            save("pref_http_port", port);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    public final void save(String key, String value) {
        ((SharedPreferences) defaultSharedPreferences.getValue()).edit().putString(key, value).apply();
        MMKV settings = (MMKV) SubscriptionImporter.settingStore.getValue();
        // When the store is null, only SharedPreferences receive the value.
        if (settings != null) {
            settings.i(key, value);
        }
    }
}
