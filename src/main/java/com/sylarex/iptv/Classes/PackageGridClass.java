/*
 * Plain holder of four strings for a package row: name, postal code, country and last login. Each
 * starts null and is stored as given; last_login is kept as text, not parsed into a time.
 */
package com.sylarex.iptv.Classes;

public class PackageGridClass {
    String package_name;
    String postal_code;
    String country;
    String last_login;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPostal_code() {
        return postal_code;
    }

    public void setPostal_code(String postal_code) {
        this.postal_code = postal_code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getLast_login() {
        return last_login;
    }

    public void setLast_login(String last_login) {
        this.last_login = last_login;
    }
}
