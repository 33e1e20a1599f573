package com.sylarex.iptv.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.sylarex.iptv.R;
import com.sylarex.iptv.Utilities;
import com.sylarex.iptv.Volley.AppController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class LoginScreen extends AppCompatActivity {
    private static final String TAG = "LoginScreen";
    Button login_button;
    LinearLayout loginlay;
    EditText password;
    TextView register;
    LinearLayout splashlay;
    TextView title;
    EditText username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_screen);
        getSupportActionBar().hide();
        Typeface custom_font = Typeface.createFromAsset(getAssets(), "opensanssemibold.ttf");
        this.title = (TextView) findViewById(R.id.title);
        this.login_button = (Button) findViewById(R.id.login_button);
        this.username = (EditText) findViewById(R.id.username);
        this.password = (EditText) findViewById(R.id.password);
        this.register = (TextView) findViewById(R.id.register);
        this.register.setTypeface(custom_font);
        this.title.setTypeface(custom_font);
        this.login_button.setTypeface(custom_font);
        this.register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse(Utilities.getregisterurl());
                Intent launchBrowser = new Intent("android.intent.action.VIEW", uri);
                LoginScreen.this.startActivity(launchBrowser);
            }
        });
        this.register.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    LoginScreen.this.register.setBackgroundColor(-16776961);
                } else {
                    LoginScreen.this.register.setBackgroundColor(0);
                }
            }
        });
        this.login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LoginScreen.this.isEmpty(LoginScreen.this.username) || LoginScreen.this.isEmpty(LoginScreen.this.password)) {
                    Toast.makeText(LoginScreen.this.getApplicationContext(), "Userid and password cannot be empty", 0).show();
                } else {
                    LoginScreen.this.register(LoginScreen.this.username.getText().toString(), LoginScreen.this.password.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Utilities.isNetworkAvailable(getApplicationContext())) {
            startActivity(new Intent(this, ErrorActivity.class));
        }
        showloginlay();
        Boolean regstatus = Boolean.valueOf(getSharedPreferences("app_data", 0).getBoolean("reg", false));
        if (regstatus.booleanValue()) {
            showsplashlay();
            Log.d(TAG, "reg status true authenticating");
            if (Utilities.isNetworkAvailable(getApplicationContext())) {
                authenticate("username", "password");
            } else {
                Toast.makeText(getApplicationContext(), "Network not available", 0).show();
            }
        }
    }

    private void showloginlay() {
        this.loginlay = (LinearLayout) findViewById(R.id.loginlay);
        this.loginlay.setVisibility(0);
        this.splashlay = (LinearLayout) findViewById(R.id.splashlay);
        this.splashlay.setVisibility(8);
    }

    private void showsplashlay() {
        this.loginlay = (LinearLayout) findViewById(R.id.loginlay);
        this.loginlay.setVisibility(8);
        this.splashlay = (LinearLayout) findViewById(R.id.splashlay);
        this.splashlay.setVisibility(0);
    }

    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() <= 0;
    }

    private void register(final String username, final String password) {
        String tag_string_req = "string_req";
        String url = "https://" + Utilities.getdomain() + "/feeds/iptv.php?action=register&responsetype=json&mac=" + Utilities.getmacaddress(getApplicationContext());
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Registering Device...");
        pDialog.show();
        // The credentials go in the POST body, not in the URL.
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(LoginScreen.TAG, response.toString());
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    JSONObject boxapi = jObj.getJSONObject("boxapi");
                    if (boxapi.getString("result").contains("success")) {
                        LoginScreen.this.authenticate(username, password);
                        LoginScreen.this.showsplashlay();
                    } else {
                        Toast.makeText(LoginScreen.this.getApplicationContext(), boxapi.getString("message"), 0).show();
                        LoginScreen.this.revokereg();
                        LoginScreen.this.showloginlay();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                }
                pDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(LoginScreen.TAG, "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("username", username);
                params.put("password", password);
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    private void saveregstate() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_data", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("reg", true);
        editor.commit();
    }

    public void revokereg() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_data", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("reg", false);
        editor.commit();
    }

    private void authenticate(String username, String password) {
        String tag_string_req = "authreq";
        String url = "https://" + Utilities.getdomain() + "/feeds/iptv.php?action=authenticate&responsetype=json&mac=" + Utilities.getmacaddress(getApplicationContext());
        StringRequest strReq = new StringRequest(0, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(LoginScreen.TAG, response.toString());
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    JSONObject boxapi = jObj.getJSONObject("boxapi");
                    if (boxapi.getString("result").contains("true")) {
                        LoginScreen.this.saveregstate();
                        Toast.makeText(LoginScreen.this.getApplicationContext(), "Device Authenticated", 0).show();
                        LoginScreen.this.startActivity(new Intent(LoginScreen.this, CategoryScreen.class));
                        LoginScreen.this.finish();
                        Utilities.updatestbinfo(LoginScreen.this.getApplicationContext(), "Authenticated");
                    } else {
                        LoginScreen.this.showloginlay();
                        Toast.makeText(LoginScreen.this.getApplicationContext(), "Authentication failed", 0).show();
                        LoginScreen.this.revokereg();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    LoginScreen.this.showloginlay();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(LoginScreen.TAG, "Error: " + error.getMessage());
                LoginScreen.this.showloginlay();
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
