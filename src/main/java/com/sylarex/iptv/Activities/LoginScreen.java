/*
 * Handles device login in two ways: a form that registers the device with a username and password,
 * and automatic authentication for a device already marked as registered. Both calls go through
 * the shared Volley queue to an iptv.php endpoint on Utilities.getdomain(), with the device MAC
 * address in the query string. A successful register call leads into authenticate. A successful
 * authenticate stores the "reg" flag in "app_data", opens CategoryScreen and finishes this screen,
 * while a rejected one clears the flag and shows the form again. onResume reads that flag to
 * choose between the login layout and the splash layout.
 */
package com.sylarex.iptv.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
        title = (TextView) findViewById(R.id.title);
        login_button = (Button) findViewById(R.id.login_button);
        username = (EditText) findViewById(R.id.username);
        password = (EditText) findViewById(R.id.password);
        register = (TextView) findViewById(R.id.register);
        register.setTypeface(custom_font);
        title.setTypeface(custom_font);
        login_button.setTypeface(custom_font);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the URL from Utilities.getregisterurl in whatever app handles ACTION_VIEW
                // for it.
                Uri uri = Uri.parse(Utilities.getregisterurl());
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(launchBrowser);
            }
        });
        // Colours the register link blue while it has focus and clears the colour otherwise, so
        // focus is visible when moving between views with keys.
        register.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    register.setBackgroundColor(Color.BLUE);
                } else {
                    register.setBackgroundColor(Color.TRANSPARENT);
                }
            }
        });
        login_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whitespace-only input counts as empty because isEmpty trims first: "  " trims to
                // length 0, so a toast appears and no request is sent.
                if (isEmpty(username) || isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "Userid and password cannot be empty", Toast.LENGTH_SHORT).show();
                } else {
                    // Calls the network registration method below, which posts the typed
                    // credentials to the server.
                    register(username.getText().toString(), password.getText().toString());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ErrorActivity opens on top of this screen, but this method keeps running, so the login
        // layout is still prepared underneath for when the user comes back.
        if (!Utilities.isNetworkAvailable(getApplicationContext())) {
            startActivity(new Intent(this, ErrorActivity.class));
        }
        // The login layout is shown by default and is replaced by the splash only when a previous
        // authentication stored reg = true.
        showloginlay();
        boolean regstatus = getSharedPreferences("app_data", MODE_PRIVATE).getBoolean("reg", false);
        if (regstatus) {
            showsplashlay();
            Log.d(TAG, "reg status true authenticating");
            if (Utilities.isNetworkAvailable(getApplicationContext())) {
                // authenticate never reads its parameters; it builds its GET URL from the domain
                // and MAC address only.
                authenticate("username", "password");
            } else {
                Toast.makeText(getApplicationContext(), "Network not available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Both layout fields are looked up again on every call, so loginlay and splashlay stay null
     * until one of these two helpers has run.
     */
    private void showloginlay() {
        loginlay = (LinearLayout) findViewById(R.id.loginlay);
        loginlay.setVisibility(View.VISIBLE);
        splashlay = (LinearLayout) findViewById(R.id.splashlay);
        splashlay.setVisibility(View.GONE);
    }

    private void showsplashlay() {
        loginlay = (LinearLayout) findViewById(R.id.loginlay);
        loginlay.setVisibility(View.GONE);
        splashlay = (LinearLayout) findViewById(R.id.splashlay);
        splashlay.setVisibility(View.VISIBLE);
    }

    /**
     * True when the trimmed text has length zero.
     */
    private boolean isEmpty(EditText etText) {
        return etText.getText().toString().trim().length() <= 0;
    }

    private void register(final String username, final String password) {
        String tag_string_req = "string_req";
        // The MAC address goes into the URL, while username and password are sent separately as
        // form fields through getParams.
        String url = "https://" + Utilities.getdomain() + "/feeds/iptv.php?action=register&responsetype=json&mac=" + Utilities.getmacaddress(getApplicationContext());
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setMessage("Registering Device...");
        // Both the success and error listeners dismiss this dialog, so it stays up until the
        // server answers or Volley reports a failure.
        pDialog.show();
        // The credentials go in the POST body, not in the URL.
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(LoginScreen.TAG, response.toString());
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    JSONObject boxapi = jObj.getJSONObject("boxapi");
                    // Any result text that contains "success" counts; authentication is queued and
                    // the splash layout is shown while it runs.
                    if (boxapi.getString("result").contains("success")) {
                        authenticate(username, password);
                        showsplashlay();
                    } else {
                        Toast.makeText(getApplicationContext(), boxapi.getString("message"), Toast.LENGTH_SHORT).show();
                        // A rejected registration clears any stored reg flag, so the next onResume
                        // does not try automatic authentication.
                        revokereg();
                        showloginlay();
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
        SharedPreferences sharedPreferences = getSharedPreferences("app_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("reg", true);
        // commit writes to disk before returning, so the flag is saved before CategoryScreen
        // starts.
        editor.commit();
    }

    public void revokereg() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_data", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("reg", false);
        editor.commit();
    }

    private void authenticate(String username, String password) {
        String tag_string_req = "authreq";
        String url = "https://" + Utilities.getdomain() + "/feeds/iptv.php?action=authenticate&responsetype=json&mac=" + Utilities.getmacaddress(getApplicationContext());
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d(LoginScreen.TAG, response.toString());
                try {
                    JSONObject jObj = new JSONObject(response.toString());
                    JSONObject boxapi = jObj.getJSONObject("boxapi");
                    // Any result containing "true" counts. On success the steps run in order: save
                    // reg, show a toast, start CategoryScreen, finish this screen, then report the
                    // status through Utilities.updatestbinfo with the application context.
                    if (boxapi.getString("result").contains("true")) {
                        saveregstate();
                        Toast.makeText(getApplicationContext(), "Device Authenticated", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(LoginScreen.this, CategoryScreen.class));
                        finish();
                        Utilities.updatestbinfo(getApplicationContext(), "Authenticated");
                    } else {
                        showloginlay();
                        Toast.makeText(getApplicationContext(), "Authentication failed", Toast.LENGTH_SHORT).show();
                        // With the flag cleared, the next onResume shows the login form instead of
                        // trying authentication again.
                        revokereg();
                    }
                } catch (JSONException je) {
                    je.printStackTrace();
                    showloginlay();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(LoginScreen.TAG, "Error: " + error.getMessage());
                // A network or HTTP error leaves reg unchanged, so the next resume tries
                // authentication again.
                showloginlay();
            }
        });
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
