// Stand-in for the uLogin SDK's sign-in screen (ru.pridavan.sdk), a social sign-in service that
// is not served. It lists the requested providers with the SDK's ProviderArrayAdapter; the user
// picks one and types what the network would have told (profile address and the requested
// fields), and the screen returns it as uLogin's user data. Leaving it answers RESULT_CANCELED
// with the error "canceled".
package ru.pridavan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class UloginAuthActivity extends Activity {
    private static final String EXTRA_PROVIDERS = "com.ulogin.sdk.providers";
    private static final String EXTRA_FIELDS = "com.ulogin.sdk.fields";
    private static final String EXTRA_OPTIONAL = "com.ulogin.sdk.optional";
    private static final String EXTRA_USER_DATA = "com.ulogin.sdk.userdata";

    private static final String FIELD_NETWORK = "network";
    private static final String FIELD_IDENTITY = "identity";

    private ProviderArrayAdapter adapter;
    private String network;
    private ArrayList<String> requiredFields;
    private final Map<String, EditText> fieldViews = new LinkedHashMap<>();
    private LinearLayout form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        HashMap<String, Object> canceled = new HashMap<>();
        canceled.put("error", "canceled");
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_USER_DATA, canceled));

        ArrayList<String> providers = stringList(EXTRA_PROVIDERS);
        requiredFields = stringList(EXTRA_FIELDS);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        adapter = new ProviderArrayAdapter(this, providers);
        ListView providerList = new ListView(this);
        providerList.setAdapter(adapter);
        providerList.setOnItemClickListener((parent, view, position, id) ->
                selectProvider((String) ((ProviderArrayAdapter.ViewHolder) view.getTag()).textView.getTag()));
        root.addView(providerList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        form.setPadding(padding, padding, padding, padding);
        form.setVisibility(View.GONE);
        addField(FIELD_IDENTITY, "Адрес профиля", InputType.TYPE_TEXT_VARIATION_URI);
        for (String field : requiredFields) {
            addField(field, hintOf(field), inputTypeOf(field));
        }
        for (String field : stringList(EXTRA_OPTIONAL)) {
            addField(field, hintOf(field), inputTypeOf(field));
        }
        Button signIn = new Button(this);
        signIn.setText("Войти");
        signIn.setOnClickListener(v -> submit());
        form.addView(signIn);
        root.addView(form);

        setContentView(root);

        // Linking one network needs no choice.
        if (providers.size() == 1 && adapter.getCount() == 1) {
            selectProvider(providers.get(0));
        }
    }

    private void selectProvider(String code) {
        network = code;
        adapter.setSelectedId(code);
        adapter.notifyDataSetChanged();
        form.setVisibility(View.VISIBLE);
    }

    private void submit() {
        HashMap<String, Object> userData = new HashMap<>();
        userData.put(FIELD_NETWORK, network);
        for (Map.Entry<String, EditText> entry : fieldViews.entrySet()) {
            String value = entry.getValue().getText().toString().trim();
            boolean required = entry.getKey().equals(FIELD_IDENTITY) || requiredFields.contains(entry.getKey());
            if (required && value.isEmpty()) {
                entry.getValue().setError("Обязательное поле");
                entry.getValue().requestFocus();
                return;
            }
            userData.put(entry.getKey(), value);
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_USER_DATA, userData));
        finish();
    }

    private void addField(String name, String hint, int inputType) {
        if (fieldViews.containsKey(name)) {
            return;
        }
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setSingleLine(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | inputType);
        fieldViews.put(name, editText);
        form.addView(editText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static String hintOf(String field) {
        switch (field) {
            case "email":
                return "Эл. почта";
            case "first_name":
                return "Имя";
            case "last_name":
                return "Фамилия";
            default:
                return field;
        }
    }

    private static int inputTypeOf(String field) {
        return field.equals("email") ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : 0;
    }

    private ArrayList<String> stringList(String extra) {
        ArrayList<String> list = getIntent().getStringArrayListExtra(extra);
        return list != null ? list : new ArrayList<>();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
