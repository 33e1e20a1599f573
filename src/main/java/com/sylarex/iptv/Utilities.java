package com.sylarex.iptv;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.sylarex.iptv.Volley.AppController;

public class Utilities {

    /**
     * The portal's host[:port], from the portal_domain setting.
     */
    public static String getdomain() {
        return AppController.getInstance().getString(R.string.portal_domain);
    }

    /**
     * The box's MAC address, which the portal knows the box by.
     */
    public static String getmacaddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifiManager.getConnectionInfo().getMacAddress();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * The portal's page where a new subscriber registers.
     */
    public static String getregisterurl() {
        return "https://" + getdomain() + "/register.php";
    }

    /**
     * Tells the portal what the box is doing now; the answer is not read.
     */
    public static void updatestbinfo(Context context, String info) {
        String url = "https://" + getdomain() + "/feeds/iptv.php?action=updatestbinfo&responsetype=json&mac=" + getmacaddress(context) + "&info=" + Uri.encode(info);
        AppController.getInstance().addToRequestQueue(new StringRequest(Request.Method.GET, url, null, null), "stbinfo");
    }
}
